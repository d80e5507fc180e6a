/*
 * Runs AppConfig.load on a worker thread, then sets the main frame's buttons and state from what
 * was loaded. If loading fails, the error is logged and its message is shown in the main frame's
 * status label. done() then reads the owner's state index and size to choose a button setup and an
 * updateState call. The static initializer fills the class's string table once, before any
 * instance can use it.
 */
package seldanor;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

class BackgroundTask extends SwingWorker {
    final AppConfig owner;
    int status;
    private static final String[] strings;

    BackgroundTask(AppConfig owner) {
        this.status = -2;
        this.owner = owner;
    }

    @Override
    protected Object doInBackground() {
        // The exception from load is handled here rather than passed on to get(). The worker still
        // returns itself as its result, and done() runs afterwards either way.
        try {
            this.owner.load();
        } catch (Exception e) {
            AppLogger.getLogger().throwing(BackgroundTask.strings[3], BackgroundTask.strings[2], e);
            JLabel statusLabel = MainFrame2.getInstance().statusLabel;
            StringBuilder text = new StringBuilder().append(BackgroundTask.strings[1]);
            Object message = e.getMessage();
            // When guard is zero, a null message falls back to the exception object itself, so the
            // label shows the exception's toString text.
            if (AppConfig.guard == 0) {
                message = message != null ? e.getMessage() : e;
            }
            statusLabel.setText(text.append(message).toString());
        }

        return this;
    }

    @Override
    protected void done() {
        boolean guarded = AppConfig.guard != 0;
        if (!guarded) {
            // A missing or negative index, or a missing size, sends both buttons to
            // Actions.action. The primary button's label is taken from that action's value under
            // strings[0], and then updateState(true, false) is called.
            if (this.owner.getState().index == null
                    || this.owner.getState().index.intValue() < 0
                    || this.owner.getState().size == null) {
                MainFrame2.getInstance().primaryButton.setAction(Actions.action);
                ((PrimaryButton) MainFrame2.getInstance().primaryButton)
                        .setLabel((String) Actions.action.getValue(BackgroundTask.strings[0]));
                MainFrame2.getInstance().secondaryButton.setAction(Actions.action);
                MainFrame2.getInstance().updateState(true, false);
                return;
            }
        }

        // With guard zero, the index is used only to pick a path. An index of 0 or less ends with
        // updateState(false, false). A positive index is replaced by size before the check below.
        int value = this.owner.getState().index;
        if (!guarded) {
            if (value <= 0) {
                MainFrame2.getInstance().updateState(false, false);
                return;
            }
            value = this.owner.getState().size;
        }

        // A size of -1 or more enables both flags. For example, index 3 with size 0 gives
        // updateState(true, true). Smaller values, such as size -5, fall through to
        // updateState(false, false).
        if (value >= -1) {
            MainFrame2.getInstance().updateState(true, true);
            if (!guarded) {
                return;
            }
        }

        MainFrame2.getInstance().updateState(false, false);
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
                // positions 0, 5 and 10 all share the key 34.
                switch (pos % 5) {
                    case 0:
                        key = 34;
                        break;
                    case 1:
                        key = 77;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 13;
                        break;
                    default:
                        key = 108;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            // Interning makes equal table entries share one String instance.
            table[slot] = new String(chars).intern();
        }
        strings = table;
    }
}
