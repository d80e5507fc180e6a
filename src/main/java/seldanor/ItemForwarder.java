/*
 * Sends every item event, together with its owning PortDialog, to the static
 * PortDialog.updateModeItems, which handles the change.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection changes into PortDialog.
 */
class ItemForwarder implements ItemListener {
  final PortDialog owner;
  ItemForwarder(PortDialog owner) {
    this.owner = owner;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    PortDialog.updateModeItems(owner, e);
  }
}
