/*
 * Timer listener that asks the owning TimerPropertyListener's panel to refresh on each tick,
 * whatever the event carries.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerActionListener implements ActionListener {

    final TimerPropertyListener owner;

    TimerActionListener(TimerPropertyListener owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.panel.refresh();
    }
}
