/*
 * Tracks which item of a drop-down button the mouse is over as it moves, and shows a tooltip with
 * that item's name and description.
 */
package seldanor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseMoveHandler extends MouseMotionAdapter {
	
	final DropDownButton owner;
	
	MouseMoveHandler(DropDownButton button) {
		super();
		this.owner = button;
	}
	
	public void mouseMoved(MouseEvent me) {
		// While AppLogger.locked is set, the hovered item stays unchanged, but the tooltip is
		// still shown for it.
		if (!AppLogger.locked) {
			// When the logger is not locked and nothing is selected, the method returns before any
			// tooltip is shown.
			if (this.owner.getSelection()==null) {
				return;
			}
			DropDownButton.setHover(this.owner, this.owner.itemAt(me.getPoint()));
		}
		DropDownButton.showToolTip(this.owner, DropDownButton.getHoverName(this.owner),
				DropDownButton.getHoverDescription(this.owner));
    }

}
