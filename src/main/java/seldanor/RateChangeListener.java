package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RateChangeListener implements ChangeListener {

    final MoviePlayerFrame owner;

    RateChangeListener(MoviePlayerFrame owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        MoviePlayerFrame.dispatchRateChanged(owner, e);
    }
}
