package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item state listener that routes state changes through a single
 * dispatcher method of the owner.
 *
 * @see SettingsPanel
 */
class ItemStateDelegate implements ItemListener {

    final SettingsPanel owner;

    ItemStateDelegate(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        owner.itemStateChanged(event);
    }
}
