package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableMouseAdapter extends MouseAdapter {
	final ImageEditorDialog owner;

	TableMouseAdapter(ImageEditorDialog parent) {
		super();
		owner = parent;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		ImageEditorDialog.forwardRepaintPreview(owner, event);
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		ImageEditorDialog.forwardMousePressed(owner, event);
	}
}
