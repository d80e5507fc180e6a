package seldanor;

import java.awt.Window;

/** Cancels the dialog as its close box does. */
class CancelListener2 extends EscapeAction {
	CancelListener2(Window dialog) {
		super(dialog);
	}
}
