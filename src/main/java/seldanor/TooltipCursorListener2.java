/*
 * While the mouse is over the component it is attached to, shows a crosshair on the SettingsDialog
 * and makes tooltips appear at once and stay up. On leaving, it restores the delays given to the
 * constructor and resets the cursor.
 */
package seldanor;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

class TooltipCursorListener2 extends MouseAdapter
{
    /**
     * Delays restored on exit; because ToolTipManager is shared, every component's tooltips use
     * the zero delays while the mouse is inside.
     */
    final int initialDelay;
    final int reshowDelay;
    final int dismissDelay;
    final SettingsDialog cursorTarget;
    
    TooltipCursorListener2(final SettingsDialog cursorTarget, final int initialDelay, final int reshowDelay, final int dismissDelay) {
        this.cursorTarget = cursorTarget;
        this.initialDelay = initialDelay;
        this.reshowDelay = reshowDelay;
        this.dismissDelay = dismissDelay;
    }
    
    @Override
    public void mouseEntered(final MouseEvent mouseEvent) {
        this.cursorTarget.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setReshowDelay(0);
        // A dismiss delay of Integer.MAX_VALUE milliseconds keeps a tooltip up until the mouse
        // moves away.
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
    }
    
    @Override
    public void mouseExited(final MouseEvent mouseEvent) {
        ToolTipManager.sharedInstance().setInitialDelay(this.initialDelay);
        ToolTipManager.sharedInstance().setReshowDelay(this.reshowDelay);
        ToolTipManager.sharedInstance().setDismissDelay(this.dismissDelay);
        // A null cursor makes the dialog use its parent's cursor again.
        this.cursorTarget.setCursor(null);
    }
}
