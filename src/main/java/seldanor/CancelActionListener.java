package seldanor;

/** Cancels the dialog as its close box does. */
class CancelActionListener extends EscapeAction {
	CancelActionListener(SettingsDialog3 dialog) {
		super(dialog);
	}
}
