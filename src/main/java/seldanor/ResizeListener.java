package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Forwards resize events to the owning record edit dialog. */

class ResizeListener extends ComponentAdapter {

	final RecordEditDialog owner;

	ResizeListener(RecordEditDialog recordEditDialog) {
		this.owner = recordEditDialog;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		RecordEditDialog.componentResized(owner, e);
	}
}
