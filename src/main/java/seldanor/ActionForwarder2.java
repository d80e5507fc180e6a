package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {

    final OptionsDialog3 owner;

    ActionForwarder2(OptionsDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog3.onAction(owner, e);
    }
}
