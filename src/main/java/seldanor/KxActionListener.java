package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KxActionListener implements ActionListener {
    
    final RecordEditDialog owner;
    
    KxActionListener(RecordEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecordEditDialog.buttonClicked(owner, e);
    }
}
