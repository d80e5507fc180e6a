/*
 * Builds, in its constructor, a string-to-string map that summarizes one FlightLog entry together
 * with the owner of the AppConfig. Each key comes from the strings table by index, so the order of
 * the encoded array decides which value lands under which key. Numbers become text by
 * concatenation with "", so a jump number of 42 is stored as "42". Keys must stay distinct, since
 * a repeated key keeps only the last value put.
 */
package seldanor;

import java.util.HashMap;

class SummaryMap4 extends HashMap<String, String>
{
    final FlightLog entry;
    final AppConfig context;

    SummaryMap4(AppConfig context, FlightLog entry)
    {
        this.context = context;
        this.entry = entry;

        put(strings[4], context.getOwner().name);
        put(strings[1], context.getOwner().info);

        put(strings[15], entry.getNumber() + "");
        // Formats the date with the shared static formatter in AppConfig.
        put(strings[7], AppConfig.dateFormat.format(entry.getDate()));
        put(strings[10], entry.getExit() + "");
        put(strings[12], entry.getOpen() + "");
        put(strings[2], entry.getFreefallTime() + "");
        put(strings[9], entry.getCanopyTime() + "");
        put(strings[5], entry.getMaxSpeed() + "");
        put(strings[18], entry.getAvgSpeed() + "");
        put(strings[11], entry.getMode().toString());
        put(strings[17], entry.getDescription());
        put(strings[23], entry.getAircraft());
        put(strings[8], entry.getType());
        put(strings[13], entry.getLanding());

        // A missing wind value is stored as an empty string rather than the text "null".
        put(strings[0], entry.getWind() != null ? entry.getWind().getValue() + "" : "");

        put(strings[6], entry.getSize() + "");
        put(strings[21], entry.getPoints() + "");
        put(strings[16], entry.getTeam() + "");

        // Stores the equipment item's id as text, or an empty string when the entry has no
        // equipment item.
        put(strings[19], (entry.getEquipmentItem() != null ? entry.getEquipmentItem().getId() + "" : ""));

        put(strings[20], entry.getEquipmentName());
        put(strings[3], entry.getMalfunction());
        put(strings[14], entry.matchesMalfunction() ? "" : "");

        put(strings[22], entry.getNoteText(false));
    }

    private static final String[] strings;

    // The map keys are stored XOR-encoded and decoded once when the class loads.
    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];

        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    /**
     * Each character is XORed with a key picked by its position modulo 5, so the five keys repeat
     * in a cycle: index 7 uses the key of slot 2. The result is interned, so equal keys share one
     * String instance.
     */
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();

        for (int k = 0; k < cs.length; k++)
        {
            int key;
            switch (k % 5)
            {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 125;
            }

            cs[k] = (char) (cs[k] ^ key);
        }

        return new String(cs).intern();
    }
}
