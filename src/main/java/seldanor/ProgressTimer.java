/*
 * Swing timer that listens to its own ticks and drives a looping position value: each tick adds
 * the tick delay to elapsed milliseconds, wraps to zero once past the limit, and writes the result
 * in seconds to the host's timeControl. Limit and position are given in seconds and stored as
 * truncated milliseconds.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class ProgressTimer extends Timer implements ActionListener {
//====================================================================================================================
private ActionHandler3 host;
private int delay
           ,elapsed = 0
           ,limit
           ;
//====================================================================================================================
ProgressTimer(final ActionHandler3 host,final int delay) {
  super(delay,null);
  this.host = host;
  this.delay = delay;
  // Until setLimit is called the limit is one tick, so the value alternates between one tick and
  // zero.
  limit = delay;
  addActionListener(this);
}
//====================================================================================================================
public void setLimit(final double seconds) {
  limit = (int) (seconds*1000);
}
//====================================================================================================================
public void setElapsed(final double seconds) {
  elapsed = (int) (seconds*1000);
}
//====================================================================================================================
public void reset() {
  elapsed = 0;
}
//====================================================================================================================
@Override
public void actionPerformed(final ActionEvent e) {
  elapsed += delay;
  // With delay 100 and limit 0.25 s (250 ms) the values are 0.1, 0.2, then 300 exceeds 250 and the
  // value drops to 0.0.
  if (elapsed>limit)
    elapsed= 0;
  host.timeControl.setValue(elapsed/1000.0);
} //actionPerformed
//====================================================================================================================
//====================================================================================================================
}// class ProgressTimer
