/*
 * A TextAction that chooses between two actions on each event. thenAction runs only when
 * ComboBoxHelper.nestingCount is zero and the AutoCompleteModel reports containsItem; in every
 * other case elseAction runs. The action name handed to TextAction comes from decode at class
 * initialisation.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.TextAction;

class ConditionalAction extends TextAction {

    /**
     * Runs whenever nesting is active or the condition fails, and is called without a null check,
     * so it must be set.
     */
    Action elseAction;

    Action thenAction;

    /**
     * Consulted only when no nesting is active, so containsItem is never called during nested
     * handling.
     */
    AutoCompleteModel condition;
    private static final String tag = 
            decode("");

    public ConditionalAction(Action elseAction, Action thenAction,
        AutoCompleteModel condition) {
        super(tag);
        this.elseAction = elseAction;
        this.thenAction = thenAction;
        this.condition = condition;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any nonzero count, including a negative one, counts as nesting and sends the event
        // straight to elseAction.
        boolean noNest = 0 == ComboBoxHelper.nestingCount;
        if (noNest) {
            if (condition.containsItem()) {
                thenAction.actionPerformed(e);
            } else {
                elseAction.actionPerformed(e);
            }
        } else {
            elseAction.actionPerformed(e);
        }
    }

    // XOR each character with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
