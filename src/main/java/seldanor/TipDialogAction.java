/*
 * Opens the shared tip-of-the-day dialog over the owning canvas frame, starting at a fixed tip.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for tip display request.
 */
class TipDialogAction implements ActionListener {
	
	TipDialogAction(CanvasFrame canvas) {
		super();
		owner = canvas;
	}
	
	final CanvasFrame owner;
    
    public void actionPerformed(ActionEvent e) {
        // The tip is set before the dialog is shown, so the dialog opens on that tip.
        MainFrame2.getInstance().tipOfTheDay.setCurrentTip(5);
        MainFrame2.getInstance().tipOfTheDay.showDialog(owner);
    }
}
