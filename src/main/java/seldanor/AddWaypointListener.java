/*
 * Asks for a waypoint name in a dialog over the canvas frame. Unless input is suppressed, it adds
 * a waypoint at the frame's last click point and marks the frame modified.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class AddWaypointListener implements ActionListener {
	final CanvasFrame owner;

	AddWaypointListener(CanvasFrame canvasframe) {
		owner = canvasframe;
	}

	public void actionPerformed(ActionEvent actionevent) {
		String answer = JOptionPane.showInputDialog(owner, dialogPrompt, null);
		if (!SettingsPanel.suppressInput) {
			// Cancelling returns here and skips the refresh, but an empty confirmed answer still
			// adds a waypoint.
			if (answer == null)
				return;
			// Only the y coordinate is passed through MathUtil.convert with the current scale.
			owner.chartView
					.getWaypoints()
					.addWaypoint(owner.clickPoint.getX(), MathUtil.convert(Settings.getScale(), owner.clickPoint.getY()), answer);
			owner.setModified(true);
		}
		ServiceLocator.getInstance().refresh();
	}
	
	private static final String dialogPrompt = "".intern();
}
