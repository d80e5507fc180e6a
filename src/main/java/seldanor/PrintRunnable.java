/*
 * Prints the ColumnTablePanel singleton's table after showing a message on the MainFrame2. Any
 * PrinterException is logged as a severe entry and a throwing record, and the frame's busy state
 * is cleared in finally. The four strings it shows and logs come from messages, decoded once at
 * class initialisation.
 */
package seldanor;

import java.awt.print.PrinterException;

class PrintRunnable implements Runnable {

    final MainFrame2 owner;

    PrintRunnable(MainFrame2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The message goes up before print, which blocks until printing ends or the user
            // cancels the print dialog.
            owner.showMessage(true,
                messages[2]);
            ColumnTablePanel.getInstance().getTable().print();
        } catch (PrinterException ex) {
            // messages[1] prefixes the exception text in the severe entry, while messages[0] and
            // messages[3] are the two name arguments of throwing.
            AppLogger.getLogger().severe(messages[1] + ex);
            AppLogger.getLogger().throwing(messages[0],
                messages[3], ex);
        } finally {
            // Runs whether printing succeeds, fails with PrinterException or throws something
            // unchecked, so the frame does not stay busy after this task.
            owner.setBusy(false);
        }
    }
    private static final String[] messages = {
        decode(""),
        decode(""),
        decode(""),
        decode("")};

    // XOR each character with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
