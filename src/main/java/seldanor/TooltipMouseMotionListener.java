/*
 * Updates the handler's table tooltip as the mouse moves, choosing the tip from the cell under the
 * pointer.
 */
package seldanor;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TooltipMouseMotionListener extends MouseMotionAdapter {

    final ActionHandler3 handler;

    TooltipMouseMotionListener(ActionHandler3 handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        Point p = e.getPoint();
        int r = handler.table.rowAtPoint(p);
        int col = handler.table.columnAtPoint(p);
        // Row 0 with a later column shows that column's tip, and column 0 with a later row shows
        // that row's tip. The corner cell and points outside the table, where the index is -1,
        // clear the tooltip.
        if (r == 0 && col > 0) {
            handler.table.setToolTipText(ActionHandler3.columnTips()[col]);
        } else if (col == 0 && r > 0) {
            handler.table.setToolTipText(ActionHandler3.rowTips()[r]);
        } else {
            handler.table.setToolTipText(null);
        }
    }

}
// EOF
