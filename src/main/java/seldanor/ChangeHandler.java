/*
 * Relays each change event to the owning dialog's adjustRow1Low method; the handler keeps no state
 * of its own.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeHandler implements ChangeListener {
	
	ChangeHandler(ParallaxDialog owner) {
		super();
		this.owner = owner;
	}
	
	final ParallaxDialog owner;

	public void stateChanged(ChangeEvent ce) {
        owner.adjustRow1Low(ce);
    }

}//end class
