package seldanor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/** The options dialog (OptionsDialog2) as its OK/Cancel and close listeners know it. */
abstract class DialogController extends JDialog {
	DialogController(Frame parent) {
		super(parent);
	}

	abstract void buttonPressed(ActionEvent e);

	abstract void closing(WindowEvent e);

	static void onAction(DialogController controller, ActionEvent e) {
		controller.buttonPressed(e);
	}

	static void onWindowClosing(DialogController controller, WindowEvent e) {
		controller.closing(e);
	}
}
