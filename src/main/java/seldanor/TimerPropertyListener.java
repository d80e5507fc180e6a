/*
 * Debounces property changes: each event restarts a one-shot timer with that event as payload, so
 * the timer's listener fires once, 125 ms after the last change.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TimerPropertyListener implements PropertyChangeListener {

    OneShotTimer timer;
    final SettingsPanel panel;

    TimerPropertyListener(SettingsPanel panel) {
        this.panel = panel;
        this.timer = new OneShotTimer(new TimerActionListener(this));
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        this.timer.restartWith(pce);
    }

}
// EOF
