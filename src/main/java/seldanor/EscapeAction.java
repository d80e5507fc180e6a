package seldanor;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/** Closes a dialog as its close box does (Esc, Cancel): the dialog's own window handler runs. */
class EscapeAction implements ActionListener {
	final Window window;

	EscapeAction(Window window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}
}
