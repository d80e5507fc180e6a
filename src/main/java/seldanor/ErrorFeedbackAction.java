package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.TextAction;

/** Refuses an edit that the combo box filter does not allow: gives the look and feel's error feedback. */
class ErrorFeedbackAction extends TextAction {
	ErrorFeedbackAction(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		UIManager.getLookAndFeel().provideErrorFeedback(getTextComponent(e));
	}
}
