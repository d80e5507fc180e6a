/*
 * Shows a warning message box over a SettingsDialog2 when run. Wrapping the call in a Runnable
 * lets it be scheduled to run later instead of being shown inline. The message and title come from
 * a static table that the static initializer fills.
 */
package seldanor;

import javax.swing.JOptionPane;

class ErrorDialogRunnable implements Runnable
{
    final SettingsDialog2 owner;
    private static final String[] strings;
    
    ErrorDialogRunnable(final SettingsDialog2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // The call blocks until the user dismisses the dialog; strings[1] is the message,
        // strings[0] the title, and the owner is the parent component.
        JOptionPane.showMessageDialog(this.owner, ErrorDialogRunnable.strings[1], ErrorDialogRunnable.strings[0], JOptionPane.WARNING_MESSAGE);
    }
    
    static {
        // Sized to match encoded so each decoded text keeps its index.
        final String[] array = new String[2];
        final String[] encoded = { "", "" };
        for (int index = 0; index < encoded.length; ++index) {
            final char[] chars = encoded[index].toCharArray();
            int counter = 0;
            // each character is XORed with a key cycling over five values
            while (counter < chars.length) {
                int offset;
                switch (counter % 5) {
                    case 0: {
                        offset = 81;
                        break;
                    }
                    case 1: {
                        offset = 49;
                        break;
                    }
                    case 2: {
                        offset = 56;
                        break;
                    }
                    case 3: {
                        offset = 47;
                        break;
                    }
                    default: {
                        offset = 99;
                        break;
                    }
                }
                // XOR with a key cycling by position mod 5, so position 5 uses the same key as
                // position 0.
                chars[counter] = (char)(chars[counter] ^ offset);
                ++counter;
            }
            // Interned so equal decoded texts share one instance.
            array[index] = new String(chars).intern();
        }
        strings = array;
    }
}
