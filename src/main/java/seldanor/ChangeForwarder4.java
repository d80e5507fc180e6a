/*
 * Passes every change event it receives, unchanged, to adjustRow2Low of the parallax dialog given
 * at construction.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarder4 implements ChangeListener {
	final ParallaxDialog		_target;

	ChangeForwarder4(ParallaxDialog parallaxDialog) {
		_target = parallaxDialog;
	}

	@Override
	public void stateChanged(ChangeEvent ev) {
		_target.adjustRow2Low(ev);
	}
}
