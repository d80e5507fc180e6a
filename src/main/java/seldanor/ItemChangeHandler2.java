package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeHandler2 implements ItemListener {
  final SettingsDialog controller;

  ItemChangeHandler2(SettingsDialog controller) {
    this.controller = controller;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    SettingsDialog.handleChartSourceChange(controller, e);
  }
}
