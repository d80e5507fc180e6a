package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemToggleHandler implements ItemListener {
  final ImagePreviewPanel controller;

  ItemToggleHandler(ImagePreviewPanel controller) {
    this.controller = controller;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    controller.updatePreview();
  }
}
