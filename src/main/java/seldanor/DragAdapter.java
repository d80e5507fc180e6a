package seldanor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragAdapter extends MouseMotionAdapter {
   DragAdapter( ImageEditorDialog owner) {
      this.owner = owner;
   }

   public void mouseDragged( MouseEvent e) {
      ImageEditorDialog.forwardMouseDragged( owner, e);
   }

   final ImageEditorDialog owner;
}
