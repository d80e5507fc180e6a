package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FlagAction extends AbstractAction {

    final OptionsDialog3 owner;

    FlagAction(OptionsDialog3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog3.invokeSaveSettings(owner, false);
    }
}
