/*
 * Rewrites a MainFrame2's row-count label whenever a watched property changes. The label text is a
 * number followed by one of three strings that the static block builds once.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

class RowCountLabelUpdater implements PropertyChangeListener {
    final MainFrame2 owner;

    RowCountLabelUpdater(MainFrame2 owner) {
        this.owner = owner;
    }

    /**
     * The new value must be a non-null Integer, or the cast and unboxing throw. A value above 1 is
     * shown directly. Otherwise the table's current row count is shown, with its own suffix when
     * it is exactly 1. Example: value 5 gives 5 + strings[1], and value 0 with 3 table rows gives
     * 3 + strings[0].
     */
    public void propertyChange(PropertyChangeEvent evt) {
        JLabel label = MainFrame2.getRowCountLabel(owner);
        String text;
        if (((Integer) evt.getNewValue()).intValue() > 1) {
            text = ((Integer) evt.getNewValue()) + strings[1];
        } else {
            StringBuilder sb = new StringBuilder().append(ServiceLocator.getTable().getRowCount());
            String suffix = (ServiceLocator.getTable().getRowCount() == 1)
                    ? strings[2]
                    : strings[0];
            text = sb.append(suffix).toString();
        }

        label.setText(text);
    }

    /**
     * Indexes 0 to 2 are filled by the static block below, and only propertyChange reads them.
     */
    private static final String[] strings;

    // decodes the label texts with a five-value XOR key
    static {
        String[] a = new String[3];
        int idx = 0;
        String current = "";
        int state = -1;

        // Runs exactly three passes: state -1 fills index 0, state 0 fills index 1, and state 1
        // fills index 2 and leaves the loop.
        label: while (true) {
            char[] chars = current.toCharArray();
            int pos = 0;

            while (pos < chars.length) {
                int mask;
                switch (pos % 5) {
                    case 0 :
                        mask = 67;
                        break;
                    case 1 :
                        mask = 124;
                        break;
                    case 2 :
                        mask = 26;
                        break;
                    case 3 :
                        mask = 61;
                        break;
                    default :
                        mask = 63;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }

            String decoded = new String(chars).intern();
            switch (state) {
                case 0 :
                    a[idx] = decoded;
                    idx = 2;
                    current = "";
                    state = 1;
                    continue label;
                case 1 :
                    a[idx] = decoded;
                    break label;
                default :
                    a[idx] = decoded;
                    idx = 1;
                    current = "";
                    state = 0;
                    continue label;
            }
        }
        strings = a;
    }
}
