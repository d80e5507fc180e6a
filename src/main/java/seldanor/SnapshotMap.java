package seldanor;

import java.util.HashMap;

// String values taken from an Equipment record and the AppConfig user
class SnapshotMap extends HashMap<String, String> {
  final Equipment stats;
  final AppConfig settings;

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

    SnapshotMap(AppConfig config, Equipment stats) {
        int count = AppConfig.snapshotCount;
        this.settings = config;
        this.stats = stats;
        put(SnapshotMap.strings[2], settings.getUser().name);
        put(SnapshotMap.strings[20], settings.getUser().group);
        put(SnapshotMap.strings[12], stats.getId() + "");
        put(SnapshotMap.strings[8], stats.getName());
        put(SnapshotMap.strings[9], stats.getType());
        put(SnapshotMap.strings[6], stats.getDescription());
        put(SnapshotMap.strings[0], AppConfig.dateFormat.format(stats.getPrimaryDate().getTime()));
        put(SnapshotMap.strings[13], stats.getPrimaryText());
        put(SnapshotMap.strings[5], stats.getPrimaryInfo());
        put(SnapshotMap.strings[1], stats.getPrimaryNote());
        put(SnapshotMap.strings[16], AppConfig.dateFormat.format(stats.getSecondaryDate().getTime()));
        put(SnapshotMap.strings[14], stats.getSecondaryText());
        put(SnapshotMap.strings[3], stats.getSecondaryInfo());
        put(SnapshotMap.strings[15], stats.getSecondaryNote());
        put(SnapshotMap.strings[11], AppConfig.dateFormat.format(stats.getTertiaryDate().getTime()));
        put(SnapshotMap.strings[10], stats.getTertiaryText());
        put(SnapshotMap.strings[18], stats.getTertiaryNote());
        put(SnapshotMap.strings[4], AppConfig.dateFormat.format(stats.getReferenceDate().getTime()));
        put(SnapshotMap.strings[19], AppConfig.dateFormat.format(stats.getFinalDate().getTime()));
        put(SnapshotMap.strings[7], stats.getCount() + "");
        // the flag entry is only added while the counter is still zero
        if (count == 0) {
            put(SnapshotMap.strings[17], stats.isActive() ? "" : "");
        }
        if (MainFrame.logSnapshots) {
            count++;
            AppConfig.snapshotCount = count;
        }
    }
}
