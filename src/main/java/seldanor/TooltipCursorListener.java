package seldanor;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/**
 * Shows tooltips immediately and sets the mouse cursor while the mouse is over the component;
 * restores the previous tooltip delays when it leaves.
 */
class TooltipCursorListener extends MouseAdapter {
    final WindowController owner;
    final int initialDelay;
    final int reshowDelay;
    final int dismissDelay;
    TooltipCursorListener(WindowController wc, int id, int rd, int dd) {
    	owner = wc;
        
        initialDelay = id;
        reshowDelay = rd;
        dismissDelay = dd;
    }
    @Override
    public void mouseEntered(MouseEvent e) {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setReshowDelay(0);
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
    }
    @Override
    public void mouseExited(MouseEvent e) {
        ToolTipManager.sharedInstance().setInitialDelay(initialDelay);
        ToolTipManager.sharedInstance().setReshowDelay(reshowDelay);
        ToolTipManager.sharedInstance().setDismissDelay(dismissDelay);
        owner.setCursor(null);
    }
}
