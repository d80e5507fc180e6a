package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FieldFocusWindowCloseHandler extends WindowAdapter
{
	final FieldFocusHandler inst_;

	FieldFocusWindowCloseHandler(FieldFocusHandler paramRef) {
		inst_ = paramRef;
	}

	@Override
	public void windowClosing(WindowEvent paramEvent) {
		FieldFocusHandler.onWindowClosing(inst_, paramEvent);
		return ;
	}
}
