package seldanor;

/** Cancels the dialog as its close box does. */
class TxActionForwarder extends EscapeAction {
	TxActionForwarder(ConnectionDialog dialog) {
		super(dialog);
	}
}
