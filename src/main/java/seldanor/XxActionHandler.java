package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class XxActionHandler implements ActionListener {

    final KeyEntryDialog owner;

    XxActionHandler(KeyEntryDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        KeyEntryDialog.buttonActionFor(owner, event);
    }
}
