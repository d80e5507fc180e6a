/*
 * Sends every action event, with the file chooser dialog given at construction, to the static
 * FileChooserDialog.handleAction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooserActionListener implements ActionListener {
    final FileChooserDialog owner;

    ChooserActionListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FileChooserDialog.handleAction(owner, e);
    }
}
