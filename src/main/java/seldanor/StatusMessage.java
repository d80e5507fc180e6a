package seldanor;

import org.codehaus.jackson.annotate.JsonProperty;

final class StatusMessage {
  @JsonProperty
  private String message;

  @JsonProperty
  private int value;

  private static final String[] labels = { decode(""), decode("") };

  // Labels are stored XOR-ed with a repeating five-value key.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 38;
          break;
        case 3:
          key = 110;
          break;
        default:
          key = 92;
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
    // Produces labels[0], the message, labels[1], then the value; a null message is appended as
    // the text null.
    sb.append(labels[0]).append(message).append(labels[1]).append(value);
    return sb.toString();
  }
}
