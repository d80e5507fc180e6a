/*
 * Sends every action event to the static ActionController.forwardInsertSorted, together with the
 * controller given at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageEditorDialogActionForwarder implements ActionListener {
   final ActionController target;
   ImageEditorDialogActionForwarder(ActionController target){this.target=target;}
   public void actionPerformed(ActionEvent ev){ ActionController.forwardInsertSorted(target, ev); }
}
