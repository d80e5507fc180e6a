package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionForwarder implements ActionListener {

    final ImageEditorDialog owner;

    DialogActionForwarder(ImageEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ImageEditorDialog.onAction(owner, event);
    }
}
