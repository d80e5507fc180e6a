package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stores the target's position, with Y snapped to the grid, in the settings
 *     for the current key and refreshes the owner.
 */
class PositionResetAction implements ActionListener {
	
	final CanvasFrame owner;

	PositionResetAction(CanvasFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.track.positions().setY(owner.track.key(), MathUtil.snap(GridSettings.getGridSize(), owner.marker.getY()));
		owner.track.positions().setX(owner.track.key(), (int)Math.round(owner.marker.getX()));
		owner.refresh();
	}
}
