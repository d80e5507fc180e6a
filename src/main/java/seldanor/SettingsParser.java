/*
 * Builds a SettingRecord from XML callbacks: every start tag replaces the record with a new one,
 * and each end tag writes its text into the field chosen by the element name.
 */
package seldanor;

import org.xml.sax.Attributes;

public class SettingsParser extends XmlElementAdapter {
	SettingRecord record;

	@Override
	public void startElement(String name, Attributes attributes) {
		record = new SettingRecord();
	}

	@Override
	public void endElement(String name, String text) {
		// An element name that matches no entry leaves the record unchanged; enabled and visible
		// are set true only when the element text is empty.
		if (name.equals(strings[1]))
			record.key = text;
		else if (name.equals(strings[0]))
			record.value = text;
		else if (name.equals(strings[2]))
			record.enabled = text.equals("");
		else if (name.equals(strings[3]))
			record.visible = text.equals("");
	}

	// Decodes the obfuscated string table.
	private static final String[] strings=strInit();
	private static String[] strInit(){String[] table=new String[4];
	char[] c;int n=-1,i,l;outer:do{n++;c="".toCharArray();l=c.length;i=0;do{if(i==l){table[n]=new String(c).intern();if(n>=(table.length-1))break outer;continue outer;}
	c[i]=(char)(c[i]^"_\b*X\021".charAt(i%5));i++;}while(l!=0);}while(true);return table;}
}
