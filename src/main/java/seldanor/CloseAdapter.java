package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseAdapter extends WindowAdapter {
   CloseAdapter( ImageEditorDialog owner) {
      this.owner = owner;
   }

   public void windowClosing( WindowEvent e) {
      ImageEditorDialog.forwardWindowClosing( owner, e);
   }

   final ImageEditorDialog owner;
}
