package seldanor;

class FlagSetterTask implements Runnable {
  final MainFrame2 runner;

  FlagSetterTask(MainFrame2 runner) {
    this.runner = runner;
  }

  @Override
  public void run() {
    runner.setRunning(false);
  }
}
