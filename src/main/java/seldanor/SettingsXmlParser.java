package seldanor;

import org.xml.sax.Attributes;

public class SettingsXmlParser extends XmlElementAdapter {
  ConfigSettings config;

  private static final String[] labels = { decode(""), decode(""), decode(""),
      decode("") };

  // Element names are stored XOR-ed with a repeating five-value key.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 51;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 80;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 78;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs).intern();
  }

  @Override
  public void startElement(String element, Attributes attributes) {
    // A new object is made on every element start; endElement needs startElement to have run
    // first, or config is still null.
    config = new ConfigSettings();
  }

  @Override
  public void endElement(String element, String value) {
    if (element.equals(labels[0])) {
      config.name = value;
    } else if (element.equals(labels[2])) {
      config.value = value;
    } else if (element.equals(labels[3])) {
      config.text = value;
    } else {
      if (element.equals(labels[1])) {
        // For this element only emptiness is kept: empty is true when the text is the empty string
        // and false otherwise. Element names matching no label are ignored.
        config.empty = value.equals("");
      }
    }
  }
}
