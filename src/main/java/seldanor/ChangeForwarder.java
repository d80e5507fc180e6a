/*
 * Passes each state change, with its owning MainFrame, to the static MainFrame.handleStateChange,
 * so one handler serves every frame.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Routes state changes to the main frame.
 */
class ChangeForwarder implements ChangeListener {
  final MainFrame owner;
  ChangeForwarder(MainFrame owner) {
    this.owner = owner;
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    MainFrame.handleStateChange(owner, e);
  }
}
