/*
 * On any action, applies the track editor to the current track selection at the marker's x
 * position with a third argument of 0, then closes the canvas frame.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {
	final CanvasFrame			_owner;

	PanelActionListener(CanvasFrame canvasFrame) {
		_owner = canvasFrame;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		_owner.track.getEditor().apply(_owner.track.getSelection(), _owner.marker.getX(), 0d);
		_owner.close();
	}
}
