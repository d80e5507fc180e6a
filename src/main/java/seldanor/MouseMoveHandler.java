package seldanor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseMoveHandler extends MouseMotionAdapter {
	
	final ButtonOwner owner;
	
	MouseMoveHandler(ButtonOwner o) {
		super();
		this.owner = o;
	}
	
	public void mouseMoved(MouseEvent me) {
        try {
        	if (!AppLogger.locked) {
				if (this.owner.getSelection()==null) {
					return;
				}
				ButtonOwner.setHover(this.owner, this.owner.itemAt(me.getPoint()));
        	}
			ButtonOwner.showValues(this.owner, ButtonOwner.getFirstValue(this.owner),
					ButtonOwner.getSecondValue(this.owner));
        }
        catch (RuntimeException r) { throw r; }
    }

}
