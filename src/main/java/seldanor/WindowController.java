package seldanor;

import java.awt.Frame;

import javax.swing.JDialog;

/** The replay window (ActionHandler3) as its tool tip cursor listener knows it. */
abstract class WindowController extends JDialog {
	WindowController(Frame parent) {
		super(parent);
	}
}
