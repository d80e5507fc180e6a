package seldanor;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Collects the text of every element whose name matches tagName.
 */
public class ListXmlHandler extends XmlElementAdapter {
  List<String> items;
  private static final String tagName;

  static {
    char[] chars = "".toCharArray();
    // Each character is XORed with a repeating five-value key
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 21;
          break;
        case 1:
          mask = 100;
          break;
        case 2:
          mask = 34;
          break;
        case 3:
          mask = 20;
          break;
        default:
          mask = 9;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    tagName = new String(chars).intern();
  }

  /**
   * Starts a fresh list for the collected values.
   */
  @Override
  public void startElement(String name, Attributes attributes) {
    items = new ArrayList<>();
  }

  /**
   * Stores the text of each matching element.
   */
  @Override
  public void endElement(String name, String text) {
    if (name.equals(tagName)) {
      items.add(text);
    }
  }
}
