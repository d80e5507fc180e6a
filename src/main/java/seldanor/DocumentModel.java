/*
 * Holds a project value, a list of ConfigData tables and five public string-keyed maps of
 * ProfileEntry, ConfigSettings, SettingRecord, Record and EntryData values. All of these fields
 * are mutable, and toString renders them between labels taken from a static string table.
 */
package seldanor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentModel {
   public IntPair project;

   public List<ConfigData> tables = new ArrayList<ConfigData>();

   public Map<String, ProfileEntry> tableMap = new HashMap<String, ProfileEntry>();

   public Map<String, ConfigSettings> viewMap = new HashMap<String, ConfigSettings>();

   public Map<String, SettingRecord> triggerMap = new HashMap<String,
                                                 SettingRecord>();

   public Map<String, Record> indexMap = new HashMap<String, Record>();

   public Map<String, EntryData> routineMap = new HashMap<String, EntryData>();

   @Override
   public String toString() {

      // Index 0 is used twice in a row, so that label appears twice before viewMap. A null field
      // prints as null through string concatenation.
      return s(2) + project + s(6) + tables + s(1) + tableMap + s(0) +
         s(0) + viewMap + s(4) + triggerMap + s(5) + indexMap +
         s(3) + routineMap;
   }

   /**
    * Filled once by the static initializer. s(i) indexes it directly, so any index outside 0 to 6
    * throws ArrayIndexOutOfBoundsException.
    */
   private static final String[] strings;

   static {
      String[] encoded = { "", "", "", "", "", "", "" };
      // each character is XOR-ed with a rolling five-value key
      int[] key = { 112, 22, 72, 28, 88 };
      strings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] data = encoded[index].toCharArray();
         for (int pos = 0; pos < data.length; pos++) {
            data[pos] = (char)(data[pos] ^ key[pos % 5]);
         }
         // Interning makes equal decoded labels share one instance.
         strings[index] = new String(data).intern();
      }
   }

   private static String s(int i) {
      return strings[i];
   }
}
