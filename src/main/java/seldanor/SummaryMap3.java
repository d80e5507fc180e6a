/*
 * A string map holding three entries: the id and name of the config's current item and the group
 * index, all set in the constructor.
 */
package seldanor;

import java.util.HashMap;

class SummaryMap3 extends HashMap<String,String>
{
final AppConfig source;
final int index;


private static final String [] strings = decode (new String [] { "8m3?>;4'", "qw%?!`", "y|\u207c76y" 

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
		case 0: return 92;
		case 1: return 24;
		case 2: return 68;
		case 3: return 92;
		default: return 67;
	}
}

SummaryMap3 (AppConfig appConfig, int groupIndex) 
{
	super ();
	source = appConfig;
	index = groupIndex;
	// The id becomes text through concatenation with an empty string.
	put (strings[0], source.getCurrent ().id + "");
	put (strings[1], source.getCurrent ().name);
	// The index is stored as decimal text, so 3 becomes "3".
	put (strings[2], index + "");
}

}
