package seldanor;

/** Cancels the dialog as its close box does. */
class CloseAction2 extends EscapeAction {
	CloseAction2(SettingsDialog2 dialog) {
		super(dialog);
	}
}
