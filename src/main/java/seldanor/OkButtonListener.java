package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The OK button of the key entry dialog and of the settings dialog.
class OkButtonListener implements ActionListener {
   final KeyEntryDialog keyDialog;
   final SettingsDialog4 settingsDialog;

   OkButtonListener(KeyEntryDialog owner) {
      keyDialog = owner;
      settingsDialog = null;
   }

   OkButtonListener(SettingsDialog4 owner) {
      keyDialog = null;
      settingsDialog = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (keyDialog != null)
         KeyEntryDialog.buttonActionFor(keyDialog, e);
      else
         SettingsDialog4.close(settingsDialog);
   }
}
