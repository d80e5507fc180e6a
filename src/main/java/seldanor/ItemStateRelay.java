/*
 * Hands each item state change, selection and deselection alike, to PortDialog.updateCheckBoxState
 * together with the dialog it was built for.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateRelay implements ItemListener {

    final PortDialog dialog;

    ItemStateRelay(PortDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        PortDialog.updateCheckBoxState(dialog, ie);
    }
}
// EOF
