/*
 * Forwards every item state change, selection and deselection alike, to
 * SettingsDialog.handleAnimateToggle with its dialog.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeHandler3 implements ItemListener {
  final SettingsDialog controller;

  ItemChangeHandler3(SettingsDialog controller) {
    this.controller = controller;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    SettingsDialog.handleAnimateToggle(controller, e);
  }
}
