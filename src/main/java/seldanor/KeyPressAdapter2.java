package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressAdapter2 extends KeyAdapter {
  final FieldFocusHandler controller;

  KeyPressAdapter2(FieldFocusHandler controller) {
    this.controller = controller;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    FieldFocusHandler.invokeKeyPress(controller, e);
  }
}
