package seldanor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/* Ordered key/value settings read through a PreferenceReader. */
public class Settings2 {

  // keys (names) in collection of settings in their order when listed
  private List<String> keys = new ArrayList<>();
  private Properties properties = new Properties();
  public String text;
  public String title;

  private static final String[] encodedNames;

  static {
    String[] encoded = {"", "", "", ""};
    encodedNames = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      encodedNames[index] = decode(encoded[index]);
    }
  }

  // Each character is XORed with a repeating five-value key
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 117;
          break;
        case 1:
          mask = 44;
          break;
        case 2:
          mask = 46;
          break;
        case 3:
          mask = 2;
          break;
        default:
          mask = 113;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  private Settings2() {
  }

  // creates an instance and reads its settings
  static Settings2 load() throws SettingsException {
    Settings2 config = new Settings2();
    config.readFile();
    return config;
  }

  // Lists the non-empty keys, except encodedNames[1], as key=value lines and keeps the result in text
  public String buildText() {
    StringBuilder sb = new StringBuilder();

    for (String key : keys) {
      if (key.isEmpty()) {   // skip blank keys
        continue;
      } else if (!key.equals(encodedNames[1])) {
        sb.append(key).append('=').append(properties.getProperty(key)).append('\n');
      }
    }
    text = sb.toString();

    return text;
  }

  Properties getProperties() {
    return properties;
  }

  String getProperty(String key) {
    return this.getProperty(key, "");
  }

  /* Retrieves a property from the settings set and falls back to the default value when the property is absent. */
  String getProperty(String name, String defaultValue) {
    return properties.getProperty(name, defaultValue);
  }

  String[] getValues(String key) {
    String values = null;
    if (properties.getProperty(key) == null) {
      return null;
    }
    values = properties.getProperty(key);
    return values.split("");
  }

  String getPath() {
    return getProperty(encodedNames[2]);
  }

  String getVersion() {
    return getProperty(encodedNames[3]);
  }

  String loadTitle() {
    title = getProperty(encodedNames[1]);
    return title;
  }

  private void readFile() throws SettingsException {
    try {
      PreferenceReader reader = new PreferenceReader(encodedNames[0]);
      reader.readProperties(keys, properties);

    } catch (IOException e) {
      throw new SettingsException();
    }

  }
}
