package seldanor;

import javax.swing.JOptionPane;

class ErrorDialogTask implements Runnable {
  final ConnectionDialog window;

  private static final String[] labels = { decode(""), decode("") };

  // Labels are stored XOR-ed with a repeating five-value key.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 78;
          break;
        case 1:
          key = 82;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 69;
          break;
        default:
          key = 119;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs).intern();
  }

  ErrorDialogTask(ConnectionDialog window) {
    this.window = window;
  }

  @Override
  public void run() {
    // labels[1] is the message and labels[0] the title, and the call blocks until the user
    // dismisses the dialog.
    JOptionPane.showMessageDialog(window, labels[1], labels[0],
        JOptionPane.WARNING_MESSAGE);
  }
}
