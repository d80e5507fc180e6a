/*
 * Changes the shared ToolTipManager settings, which apply to the whole application, while the
 * pointer is over the owner. When the pointer leaves, it writes back the delays given to the
 * constructor.
 */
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
    final ActionHandler3 owner;
    /**
     * These three delays, in milliseconds, are what mouseExited restores, so the caller should
     * pass the values in effect before entry.
     */
    final int initialDelay;
    final int reshowDelay;
    final int dismissDelay;
    TooltipCursorListener(ActionHandler3 owner, int initialDelay, int reshowDelay, int dismissDelay) {
    	this.owner = owner;
        
        this.initialDelay = initialDelay;
        this.reshowDelay = reshowDelay;
        this.dismissDelay = dismissDelay;
    }
    @Override
    public void mouseEntered(MouseEvent e) {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setReshowDelay(0);
        // Integer.MAX_VALUE keeps a shown tooltip from being dismissed while the pointer stays
        // inside.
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
