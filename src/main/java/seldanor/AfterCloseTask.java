package seldanor;

// Runs after the settings dialog has closed: the main window shows the settings as they now are.
class AfterCloseTask implements Runnable {
   final SettingsDialog4 owner;

   AfterCloseTask(SettingsDialog4 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ColumnTablePanel.getInstance().getTable().repaint();
      if (MainFrame2.getInstance() != null)
         MainFrame2.getInstance().refresh();
   }
}
