/*
 * An action owned by a SettingsPanel. When it fires, it broadcasts a property change through the
 * ChangeNotifier singleton, with this action as the source, actionName as the property and the
 * value 1.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DispatchAction extends AbstractAction {
  final SettingsPanel owner;
  private static final String actionName;

    static {
        // Each char is XORed with a key picked by its index modulo 5, and the interned result
        // becomes the property name for every dispatch.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        actionName = new String(chars).intern();
    }

    DispatchAction(SettingsPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ChangeNotifier.getInstance().firePropertyChange(this, DispatchAction.actionName, Integer.valueOf(1));
    }
}
