/*
 * Passes every ChangeEvent to clampRow1High on the owning ParallaxDialog, which does all the
 * handling.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarder2 implements ChangeListener {

    final ParallaxDialog owner;

    ChangeForwarder2(ParallaxDialog owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        owner.clampRow1High(event);
    }
}
