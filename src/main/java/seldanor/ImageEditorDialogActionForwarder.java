package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageEditorDialogActionForwarder implements ActionListener {
   final ImageEditorDialog target;
   ImageEditorDialogActionForwarder(ImageEditorDialog target){this.target=target;}
   public void actionPerformed(ActionEvent ev){ ImageEditorDialog.forwardInsertSorted(target, ev); }
}
