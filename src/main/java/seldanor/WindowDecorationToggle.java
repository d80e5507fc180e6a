/*
 * Rebuilds the frame with or without look-and-feel decorations to match Settings.isDecorated(),
 * then refreshes the main frame. The frame is hidden and disposed first, since setUndecorated only
 * works on a non-displayable frame, and its visibility is restored afterwards.
 */
package seldanor;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.UIManager;

class WindowDecorationToggle implements Runnable {

	final ToggleOptionAction action;

	WindowDecorationToggle(ToggleOptionAction action) {
		this.action = action;
	}

	@Override
	public void run() {
	    boolean locked = AppLogger.locked;
	    boolean value = locked ? action.frame.isUndecorated() : !action.frame.isUndecorated();
	    boolean supportsWindowDecoration = UIManager.getLookAndFeel().getSupportsWindowDecorations();
      boolean current = locked ? supportsWindowDecoration : supportsWindowDecoration && Settings.isDecorated();
      // While AppLogger.locked is set, nothing changes and the main frame is not updated.
      if (locked) return;
      // Equality means the frame is in the wrong state: if decorations are wanted (current true)
      // and the frame is not undecorated, value is true, so the frame becomes undecorated with a
      // FRAME style drawn by the look and feel.
      if (current == value) {
	    boolean visible = action.frame.isVisible();
	    action.frame.setVisible(false);
	    action.frame.dispose();
	    if (!current) {
	          action.frame.setUndecorated(false);
	          action.frame.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
	        // The defaults for new frames and dialogs are switched as well, so later windows
	        // match.
	        JFrame.setDefaultLookAndFeelDecorated(false);
	        JDialog.setDefaultLookAndFeelDecorated(false);
	    } else {
	    action.frame.setUndecorated(true);
      action.frame.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
    JFrame.setDefaultLookAndFeelDecorated(true);
    JDialog.setDefaultLookAndFeelDecorated(true);
	    }
	    action.frame.setVisible(visible);
      }
	    MainFrame2.getInstance().update(false);
	}

}
