/*
 * Sends clicks to ActionController.forwardRepaintPreview and presses to
 * ActionController.forwardMousePressed, each with its controller. Other mouse events do nothing.
 */
package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImageMouseAdapter extends MouseAdapter {
	final ActionController owner;

	ImageMouseAdapter(ActionController parent) {
		super();
		owner = parent;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		ActionController.forwardRepaintPreview(owner, event);
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		ActionController.forwardMousePressed(owner, event);
	}
}
