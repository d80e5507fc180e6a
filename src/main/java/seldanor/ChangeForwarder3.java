/*
 * Passes every change event it receives to the target ParallaxDialog's adjustRow1HighToRow2Low
 * method and keeps no state of its own.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarder3 implements ChangeListener {

    final ParallaxDialog target;

    ChangeForwarder3(ParallaxDialog target) {
        this.target = target;
    }

    public void stateChanged(ChangeEvent e) {
        target.adjustRow1HighToRow2Low(e);
    }
}
