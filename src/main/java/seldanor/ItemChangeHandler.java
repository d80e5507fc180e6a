package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeHandler implements ItemListener {
  final SettingsDialog controller;

  ItemChangeHandler(SettingsDialog controller) {
    this.controller = controller;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    SettingsDialog.handleChartSourceChange(controller, e);
  }
}
