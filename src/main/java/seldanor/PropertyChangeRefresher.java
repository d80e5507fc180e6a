package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeRefresher implements PropertyChangeListener {
  final SettingsPanel controller;

  PropertyChangeRefresher(SettingsPanel controller) {
    this.controller = controller;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    SettingsPanel.model.update();
    controller.refresh();
  }
}
