package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions back to the hosting CommandPanel.
 */
class ActionForwarder implements ActionListener {
  final CommandPanel owner;    // reference back to CommandPanel
  ActionForwarder(CommandPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    CommandPanel.handleAction(owner, e);
  }
}
