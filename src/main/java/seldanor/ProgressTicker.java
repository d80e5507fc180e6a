package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Advances the progress bar by a random step and resets it to zero once
 * the maximum is reached or while locked.
 */
class ProgressTicker
implements
  ActionListener
{
  ProgressTicker(AppLogger2 bar) {
    this.bar = bar;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    if (!AppLogger.locked) {
      if (this.bar.getValue() < this.bar.getMax()) {
        this.bar.setValue
          (
            this.bar.getValue() + (int) Math.round(Math.random() * 10.)
          );

        return;
      }
      else {
        this.bar.setValue(0);
      }
    }
    else {
      this.bar.setValue(0);
    }
  }

  final AppLogger2 bar;

}
