package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeHandler2 implements ChangeListener {
  final ActionHandler3 controller;

  StateChangeHandler2(ActionHandler3 controller) {
    this.controller = controller;
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    ActionHandler3.invokeStateChanged(controller, e);
  }
}
