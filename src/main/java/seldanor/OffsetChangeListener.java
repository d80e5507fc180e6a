/*
 * Relays each change event to MoviePlayerFrame.dispatchOffsetChanged, together with the player
 * frame given at construction, so the frame's static handler does the work.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OffsetChangeListener implements ChangeListener {

    final MoviePlayerFrame owner;

    OffsetChangeListener(MoviePlayerFrame owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        MoviePlayerFrame.dispatchOffsetChanged(owner, e);
    }
}
