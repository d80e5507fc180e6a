/*
 * Builds a string snapshot of one Equipment record, plus the current user's name and group from
 * AppConfig, with each value keyed by an entry of the strings table. Dates go through the shared
 * AppConfig.dateFormat, and numbers become strings by concatenation. The constructor also reads
 * the shared AppConfig.snapshotCount, and advances it when MainFrame.logSnapshots is set; that
 * counter decides whether the active flag entry is added.
 */
package seldanor;

import java.util.HashMap;

// String values taken from an Equipment record and the AppConfig user
class SnapshotMap extends HashMap<String, String> {
  final Equipment equipment;
  final AppConfig settings;

    /**
     * Map keys, decoded once when the class loads. The put calls use them in their own index
     * order, not 0 to 20.
     */
    private static final String[] strings = new String[21];
    static {
        String[] literals = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        for (int first = 0; first < literals.length; first++) {
            strings[first] = decode(literals[first]);
        }
    }

    // Undoes the XOR cipher applied to the literals above
    private static String decode(String literal) {
        // The key depends on position modulo 5; for example, the char at index 7 uses the key for
        // case 2.
        char[] chars = literal.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    SnapshotMap(AppConfig config, Equipment equipment) {
        // The counter is read before any put, so the flag decision uses its value as this snapshot
        // began.
        int count = AppConfig.snapshotCount;
        this.settings = config;
        this.equipment = equipment;
        put(SnapshotMap.strings[2], settings.getUser().name);
        put(SnapshotMap.strings[20], settings.getUser().group);
        // Concatenating with "" turns the numeric id into its decimal text.
        put(SnapshotMap.strings[12], equipment.getId() + "");
        put(SnapshotMap.strings[8], equipment.getName());
        put(SnapshotMap.strings[9], equipment.getType());
        put(SnapshotMap.strings[6], equipment.getDescription());
        // Every date field is passed through getTime() to the one shared dateFormat, so all date
        // entries share a single format.
        put(SnapshotMap.strings[0], AppConfig.dateFormat.format(equipment.getPrimaryDate().getTime()));
        put(SnapshotMap.strings[13], equipment.getPrimaryText());
        put(SnapshotMap.strings[5], equipment.getPrimaryInfo());
        put(SnapshotMap.strings[1], equipment.getPrimaryNote());
        put(SnapshotMap.strings[16], AppConfig.dateFormat.format(equipment.getSecondaryDate().getTime()));
        put(SnapshotMap.strings[14], equipment.getSecondaryText());
        put(SnapshotMap.strings[3], equipment.getSecondaryInfo());
        put(SnapshotMap.strings[15], equipment.getSecondaryNote());
        put(SnapshotMap.strings[11], AppConfig.dateFormat.format(equipment.getTertiaryDate().getTime()));
        put(SnapshotMap.strings[10], equipment.getTertiaryText());
        put(SnapshotMap.strings[18], equipment.getTertiaryNote());
        put(SnapshotMap.strings[4], AppConfig.dateFormat.format(equipment.getReferenceDate().getTime()));
        put(SnapshotMap.strings[19], AppConfig.dateFormat.format(equipment.getFinalDate().getTime()));
        put(SnapshotMap.strings[7], equipment.getCount() + "");
        // the flag entry is only added while the counter is still zero
        if (count == 0) {
            put(SnapshotMap.strings[17], equipment.isActive() ? "" : "");
        }
        // With logging on, the first snapshot sees count 0, gets the flag entry and raises the
        // counter to 1, so later snapshots omit the flag. With logging off, the counter never
        // changes here.
        if (MainFrame.logSnapshots) {
            count++;
            AppConfig.snapshotCount = count;
        }
    }
}
