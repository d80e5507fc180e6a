package seldanor;

import java.util.LinkedHashMap;
import java.util.Map;

// One element of an item list: its attributes and the text of its child elements, by name.
public class Item {
    final Map<String, String> values = new LinkedHashMap<String, String>();
}
