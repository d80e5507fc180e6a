package seldanor;

public class SettingRecord {
  public String key;
  public String value;
  public boolean enabled;
  public boolean visible;

  private static final String[] labels = { decode(""), decode(""), decode(""),
      decode("") };

  // Labels are stored XOR-ed with a repeating five-value key.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 116;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 93;
          break;
        case 3:
          key = 2;
          break;
        default:
          key = 108;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs).intern();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Labels go before each field in the order labels[1] key, labels[0] value, labels[3] enabled,
    // labels[2] visible. A null key or value is appended as the text null, and the flags print as
    // true or false.
    sb.append(labels[1]).append(key).append(labels[0]);
    sb.append(value).append(labels[3]).append(enabled).append(labels[2]);
    sb.append(visible);
    
    return sb.toString();
  }
}
