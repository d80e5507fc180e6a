package seldanor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/** The port dialog (PortDialog) as its listeners know it. */
abstract class OptionsDialog3 extends JDialog {
	OptionsDialog3(Frame frame) {
		super(frame);
	}

	static void invokeSaveSettings(OptionsDialog3 dialog, boolean load) {
		PortDialog.saveSettings((PortDialog) dialog, load);
	}

	static void invokeWindowClosing(OptionsDialog3 dialog, WindowEvent event) {
		PortDialog.handleWindowClosing((PortDialog) dialog, event);
	}

	static void invokeCheckBoxUpdate(OptionsDialog3 dialog, ItemEvent event) {
		PortDialog.updateCheckBoxState((PortDialog) dialog, event);
	}

	static void onAction(OptionsDialog3 dialog, ActionEvent event) {
		PortDialog.handleButtonAction((PortDialog) dialog, event);
	}
}
