package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stores the target's position, with Y snapped to the grid, in the settings
 *     for the current key and refreshes the owner.
 */
class PositionResetAction implements ActionListener {
	
	final CanvasFrame owner;

	PositionResetAction(CanvasFrame F) {
		owner = F;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.context.settings().setY(owner.context.key(), MathUtil.snap(GridSettings.getGridSize(), owner.target.getY()));
		owner.context.settings().setX(owner.context.key(), (int)Math.round(owner.target.getX()));
		owner.refresh();
	}
}
