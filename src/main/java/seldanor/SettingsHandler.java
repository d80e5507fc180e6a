/*
 * Turns one XML settings element into an EntryData. startElement begins a fresh entry, openChild
 * hands two nested element names to reusable child handlers, addChild stores what they collected,
 * and endElement copies element text into fields chosen by tag name.
 */
package seldanor;

import java.text.ParseException;

import org.xml.sax.Attributes;

public class SettingsHandler extends XmlElementAdapter {
/**
 * The same child handler instances serve every element this handler parses.
 */
protected RecordListParser linksHandler = new RecordListParser();
protected XmlListHandler childrenHandler = new XmlListHandler();
EntryData settings;


private static final String [] strings = decode (new String [] { 
 "ProTg&kuf]F", "to", "prQ%bL_\uff70", "vifm\00378", 
 "rx$Or@Cx", "tp", "~ei6:", "u|iQqazaP]z"

});

// Strings are stored XOR-masked with a repeating five-step key.
private static String [] decode (String [] encoded)
{
	for (int i = 0; i < encoded.length; i++){
		char [] chars = encoded[i].toCharArray ();
		for (int j = 0; j < chars.length; j++){
			chars[j] ^= mask (j % 5);
		}
		encoded[i] = new String (chars).intern ();
	}
	return encoded;
}

private static int mask (int position)
{
	switch (position){
		case 0: return 1;
		case 1: return 41;
		case 2: return 49;
		case 3: return 10;
		default: return 78;
	}
}

@Override
public void startElement (String name, Attributes atts)
{
	// Replaces any earlier entry, so the handler holds one entry at a time.
	settings = new EntryData ();
}

@Override
public XmlHandler openChild (String name, Attributes atts)
{
	// An unrecognised child name returns null.
	if (name.equals (strings[7])){
		return childrenHandler;
	}
	else if (name.equals (strings[6])){
		return linksHandler;
	}
	else{
		return null;
	}
}

@Override
public void addChild (String name, XmlHandler childHandler)
{
	// Matched by identity against the two handler fields, not by element name.
	if (childHandler == childrenHandler){
		settings.children = childrenHandler.results;
	}
	else if (childHandler == linksHandler){
		settings.links = linksHandler.items;
	}
}

@Override
public void endElement (String name, String text)
{
	// Each of the three flags becomes true only when its element text is empty.
	if (name.equals (strings[2]))
		settings.name = text;
	else if (name.equals (strings[5]))
		settings.description = text;
	else if (name.equals (strings[4]))
		settings.enabled = text.equals ("");
	else if (name.equals (strings[1]))
		settings.visible = text.equals ("");
	else if (name.equals (strings[3]))
		settings.editable = text.equals ("");
	else if (name.equals (strings[0]))
	{
		// If parsing fails, createdDate keeps its previous value.
		try { settings.createdDate = IsoDates.parseDate (text); } 
		catch (ParseException pe) {}
	}
}

}
