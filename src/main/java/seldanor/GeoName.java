/*
 * Holds one place record that Jackson fills from JSON by matching property names to the annotated
 * private fields, so no setters are needed. Only the name has a getter, and toString joins every
 * field behind a label from a static table built once when the class loads.
 */
package seldanor;

import org.codehaus.jackson.annotate.JsonProperty;

final class GeoName {

	@JsonProperty private String countryName;
	@JsonProperty private String countryCode;
	@JsonProperty private String adminCode1;
	@JsonProperty private String toponymName;
	@JsonProperty private String fcl;
	@JsonProperty private String name;
	@JsonProperty private String fcode;
	@JsonProperty private String adminName1;
	@JsonProperty private String fclName;
	@JsonProperty private String fcodeName;
	@JsonProperty private int geonameId;
	@JsonProperty private int population;
	@JsonProperty private double lng;
	@JsonProperty private double lat;
	@JsonProperty private double distance;

	private static final String[] strings;

	// XOR-decodes the labels used by toString
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int m = 0; m < chars.length; m++)
			{
				int key;
				// Each character is XORed with a key chosen by its position modulo 5, so the five
				// keys repeat every five characters and the same pass applied twice gives back its
				// input.
				switch (m % 5)
				{
				case 0:
					key = 118;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 54;
					break;
				}
				chars[m] = (char) (chars[m] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

	public String  getName() { return name; }

	@Override
	public String toString() 
	{
	    // Labels are taken out of index order (2, 14, 11, 0, ...), so reordering the table means
	    // remapping these indices.
	    return strings[2] + countryName + strings[14] + countryCode + strings[11] + adminCode1 + strings[0] + toponymName + strings[5] + fcl + strings[3]
	    		+ name + strings[7] + fcode + strings[9] + adminName1 + strings[6] + fclName + strings[8] + fcodeName + strings[12] + geonameId + strings[4]
	    		+ population + strings[13] + lng + strings[10] + lat + strings[1] + distance;
	  }
}
