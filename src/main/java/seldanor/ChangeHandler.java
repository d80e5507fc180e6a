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
        ParallaxDialog.adjustRow1Low(owner, ce);
    }

}//end class
