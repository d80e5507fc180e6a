package seldanor;

/** Cancels the dialog as its close box does. */
class CancelListener extends EscapeAction {
	CancelListener(PortDialog dialog) {
		super(dialog);
	}
}
