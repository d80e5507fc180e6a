package seldanor;

import java.util.HashMap;

class ParamMap extends HashMap<String, String> {
	ParamMap(AppConfig config, Session session) {
		owner = config;
		source = session;

		put(strings[2], owner.getProfile().number + "");
		put(strings[4], owner.getProfile().name);

		put(strings[0], source.id + "");
		put(strings[1], strings[3]);
	}

	final Session source;
	final AppConfig owner;

	// Decodes the obfuscated string table.
	private static final String[] strings=strInit();
	private static String[] strInit(){String[] table=new String[5];
	char[] c;int n=-1,i,l;outer:do{n++;c="".toCharArray();l=c.length;i=0;do{if(i==l){table[n]=new String(c).intern();if(n>=(table.length-1))break outer;continue outer;}
	c[i]=(char)(c[i]^"\u0004[INi".charAt(i%5));i++;}while(l!=0);}while(true);return table;}
}
