package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that delegates to
 * {@link SettingsDialog4#chooseFont(SettingsDialog4, ActionEvent)}
 * on the parent settings dialog.
 *
 * @see SettingsDialog4
 */
class FontButtonListener implements ActionListener {

    /** Parent settings dialog that handles the action. */
    final SettingsDialog4 dialog;

    /**
     * Constructs a new action listener for the settings dialog.
     *
     * @param dialog  the parent settings dialog that handles the action
     */
    FontButtonListener(SettingsDialog4 dialog) {
        this.dialog = dialog;
    }

    /**
     * Delegates to {@link SettingsDialog4#chooseFont(SettingsDialog4, ActionEvent)}.
     *
     * @param e  the action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog4.chooseFont(dialog, e);
    }
}
