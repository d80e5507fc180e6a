/*
 * Forwards each item state change, selection and deselection alike, to
 * SettingsDialog3.forwardModeChanged with the owning dialog, without filtering by state.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateForwarder implements ItemListener {

    final SettingsDialog3 owner;

    ItemStateForwarder(SettingsDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        SettingsDialog3.forwardModeChanged(owner, event);
    }
}
