/*
 * SAX element handler that collects settings into a SettingsData object. startElement creates a
 * fresh object; openChild copies four attributes from one named child element into it, and
 * endElement stores the character data of two other named elements as text and content.
 * startElement must run before the other two callbacks, because they write into the object it
 * creates.
 */
package seldanor;

import org.xml.sax.Attributes;

public class SettingsSaxHandler extends XmlElementAdapter {
  SettingsData settings;
  private static final String[] strings;

  static {
    // the strings are stored masked and unmasked on class load
    String[] masked = {"", "", "", "", "", "", ""};
    String[] plain = new String[masked.length];
    for (int n = 0; n < masked.length; n++) {
      char[] chars = masked[n].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int key;
        switch (pos % 5) {
          case 0:
            key = 92;
            break;
          case 1:
            key = 47;
            break;
          case 2:
            key = 43;
            break;
          case 3:
            key = 29;
            break;
          default:
            key = 112;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
      }
      plain[n] = new String(chars).intern();
    }
    strings = plain;
  }
  
  
  @Override
  public void startElement(String elementName, Attributes attrs) {
    // Each start replaces the object, so data gathered from an earlier element is dropped.
    settings = new SettingsData();
  }
  
  
  @Override
  public XmlHandler openChild(String elementName, Attributes attrs) {
    if (elementName.equals(strings[0])) {
      // Attributes are looked up with an empty namespace URI; an absent attribute yields null,
      // which is passed on as it is.
      settings.setSource(attrs.getValue("", strings[2]));
      settings.setLicenseKey(attrs.getValue("", strings[1]));
      settings.setKeyBytes(attrs.getValue("", strings[3]));
    }else {
      return null;
    }
    // Reached only for the matching element, since every other name returns before this line.
    settings.setEncodedStrings(attrs.getValue("", strings[4]));
    return null;
  }
  
  
  @Override
  public void endElement(String elementName, String characterData) {
    // End tags with any other name leave the settings unchanged.
    if(elementName.equals(strings[5]))
      settings.setText(characterData);
    else if(elementName.equals(strings[6]))  
      settings.setContent(characterData);
  }
  
}
