package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 'Close' listener for window, passes the closing event on to the dialog.
 */
class CloseListener extends WindowAdapter {
	
    @Override
    public void windowClosing(WindowEvent event) {
    	PageRangeDialog.handleWindowClosing(dialog, event);
    }
    
    CloseListener(PageRangeDialog dialog) {
    	this.dialog = dialog;
    }

    final PageRangeDialog dialog;

}
