package seldanor;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.UIManager;

class WindowDecorationToggle implements Runnable {

	final ToggleOptionAction window;

	WindowDecorationToggle(ToggleOptionAction window) {
		this.window = window;
	}

	@Override
	public void run() {
	    boolean locked = AppLogger.locked;
	    boolean value = locked ? window.frame.isUndecorated() : !window.frame.isUndecorated();
	    boolean supportsWindowDecoration = UIManager.getLookAndFeel().getSupportsWindowDecorations();
      boolean current = locked ? supportsWindowDecoration : supportsWindowDecoration && Settings.isDecorated();
      if (locked) return;
      if (current == value) {
	    boolean visible = window.frame.isVisible();
	    window.frame.setVisible(false);
	    window.frame.dispose();
	    if (!current) {
	          window.frame.setUndecorated(false);
	          window.frame.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
	        JFrame.setDefaultLookAndFeelDecorated(false);
	        JDialog.setDefaultLookAndFeelDecorated(false);
	    } else {
	    window.frame.setUndecorated(true);
      window.frame.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
    JFrame.setDefaultLookAndFeelDecorated(true);
    JDialog.setDefaultLookAndFeelDecorated(true);
	    }
	    window.frame.setVisible(visible);
      }
	    MainFrame2.getInstance().update(false);
	}

}
