/*
 * Stores a row, column, start and end, passes the same four numbers to the AbsoluteConstraints
 * parent, and exposes start and end through getters. Constructing a Range and calling toString
 * also flip shared static flags. A new Range flips Range.toggled when MainFrame2.flagEnabled is
 * set. toString flips MainFrame2.flagEnabled when toggled was set on entry. The text from toString
 * is the parent's text followed by the four fields, separated by entries of the static string
 * table.
 */
package seldanor;

import java.io.Serializable;
import org.netbeans.lib.awtextra.AbsoluteConstraints;

public class Range extends AbsoluteConstraints implements Serializable {
    static final long serialVersionUID = 5261460716622152494L;
    public int row;
    public int column;
    public int start;
    public int end;
    public static boolean toggled;
    private static final String[] strings;

    public Range(int row, int column, int start, int end) {
        super(row, column, start, end);
        // The flag is captured before anything else, so the flip depends on its value on entry.
        // For example, toggled false with flagEnabled true becomes true.
        boolean wasToggled = toggled;
        // start and end are set to -1 and then overwritten, so after construction they always hold
        // the passed arguments.
        this.start = -1;
        this.end = -1;
        this.row = row;
        this.column = column;
        this.start = start;
        this.end = end;
        if (MainFrame2.flagEnabled) {
            toggled = !wasToggled;
        }

    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    @Override
    public String toString() {
        boolean wasToggled = toggled;
        // The separators come from the string table in the order 2, 1, 3, 0, and the trailing
        // empty string adds nothing to the text.
        String text = super.toString() + strings[2] + this.row + strings[1] + this.column + strings[3] + this.start + strings[0] + this.end + "";
        if (wasToggled) {
            MainFrame2.flagEnabled = !MainFrame2.flagEnabled;
        }

        return text;
    }

    static {
        // Decodes the string table used by this class.
        String[] encoded = {"", "", "", ""};
        String[] table = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                // The XOR key cycles through five values by position, so the characters at
                // positions 0, 5 and 10 all share the key 95.
                switch (pos % 5) {
                    case 0:
                        key = 95;
                        break;
                    case 1:
                        key = 19;
                        break;
                    case 2:
                        key = 99;
                        break;
                    case 3:
                        key = 58;
                        break;
                    default:
                        key = 119;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            table[slot] = new String(chars).intern();
        }
        strings = table;
    }
}
