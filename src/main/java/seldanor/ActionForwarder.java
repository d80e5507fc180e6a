package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the auto check box's actions back to the hosting SettingsDialog3.
 */
class ActionForwarder implements ActionListener {
  final SettingsDialog3 owner;    // reference back to SettingsDialog3
  ActionForwarder(SettingsDialog3 owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    SettingsDialog3.forwardAutoAction(owner, e);
  }
}
