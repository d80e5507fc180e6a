/*
 * Relays every action event it receives to PathSettingsDialog.onFileAction, together with the
 * dialog instance supplied at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {
  final PathSettingsDialog controller;

  ActionDispatcher(PathSettingsDialog controller) {
    this.controller = controller;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    PathSettingsDialog.onFileAction(controller, e);
  }
}
