package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowLifecycleAdapter extends WindowAdapter {
  final HelpDialog controller;

  WindowLifecycleAdapter(HelpDialog controller) {
    this.controller = controller;
  }

  @Override
  public void windowOpened(WindowEvent e) {
    HelpDialog.handleWindowOpenedOf(controller, e);
  }

  @Override
  public void windowClosing(WindowEvent e) {
    HelpDialog.handleWindowClosingOf(controller, e);
  }
}
