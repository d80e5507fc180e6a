package seldanor;

import java.util.HashMap;

class SummaryMap4 extends HashMap<String, String>
{
    final FlightLog stats;
    final AppConfig context;

    SummaryMap4(AppConfig context, FlightLog stats)
    {
        this.context = context;
        this.stats = stats;

        put(strings[4], context.getOwner().name);
        put(strings[1], context.getOwner().info);

        put(strings[15], stats.getNumber() + "");
        put(strings[7], AppConfig.dateFormat.format(stats.getDate()));
        put(strings[10], stats.getExit() + "");
        put(strings[12], stats.getOpen() + "");
        put(strings[2], stats.getFreefallTime() + "");
        put(strings[9], stats.getCanopyTime() + "");
        put(strings[5], stats.getMaxSpeed() + "");
        put(strings[18], stats.getAvgSpeed() + "");
        put(strings[11], stats.getMode().toString());
        put(strings[17], stats.getDescription());
        put(strings[23], stats.getAircraft());
        put(strings[8], stats.getType());
        put(strings[13], stats.getLanding());

        put(strings[0], stats.getWind() != null ? stats.getWind().getValue() + "" : "");

        put(strings[6], stats.getSize() + "");
        put(strings[21], stats.getPoints() + "");
        put(strings[16], stats.getTeam() + "");

        put(strings[19], (stats.getEquipmentItem() != null ? stats.getEquipmentItem().getId() + "" : ""));

        put(strings[20], stats.getEquipmentName());
        put(strings[3], stats.getMalfunction());
        put(strings[14], stats.matchesMalfunction() ? "" : "");

        put(strings[22], stats.getNoteText(false));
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
