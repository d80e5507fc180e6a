/*
 * Passes each item-state change on to the owning SettingsPanel's own itemStateChanged method, so
 * the panel handles the event itself.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener implements ItemListener
{
    final SettingsPanel owner;
    
    ItemChangeListener(final SettingsPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        this.owner.itemStateChanged(itemEvent);
    }
}
