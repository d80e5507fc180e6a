package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateRelay implements ItemListener {

    final OptionsDialog3 dialog;

    ItemStateRelay(OptionsDialog3 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        OptionsDialog3.invokeCheckBoxUpdate(dialog, ie);
    }
}
// EOF
