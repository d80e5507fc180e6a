package seldanor;

import java.util.Date;
import java.util.List;

// One table entry of the data file, as ConfigXmlHandler reads it.
public class ConfigData {
    int id;
    Date date;
    String title;
    String description;
    String comment;
    int count;
    int limit;
    boolean enabled;
    int level;
    boolean empty;
    String reference;
    String encodedData;
    byte[] data;
    String extra;
    Date timestamp;
    List<String> items;
}
