/*
 * Forwards each action event to the static SettingsDialog4.browseDirectory, passing along the
 * dialog given at construction with the event.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener
{
    final SettingsDialog4 owner;
    
    BrowseButtonListener(final SettingsDialog4 owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        SettingsDialog4.browseDirectory(this.owner, actionEvent);
    }
}
