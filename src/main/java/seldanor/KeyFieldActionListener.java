package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards events to the options dialog.
 *
 * @see OptionsDialog2
 * @see OptionsDialog2#insertFor(OptionsDialog2, ActionEvent)
 */
class KeyFieldActionListener implements ActionListener {

    /** Reference to the parent options dialog that handles all actions. */
    final OptionsDialog2 dialog;

    /**
     * Constructs a new action listener for the options dialog.
     *
     * @param dialog  the parent options dialog that handles actions
     */
    KeyFieldActionListener(OptionsDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Forwards the action event to the parent dialog's
     * {@link OptionsDialog2#insertFor(OptionsDialog2, ActionEvent)} method.
     *
     * @param e  the action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog2.insertFor(dialog, e);
    }
}
