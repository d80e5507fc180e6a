package seldanor;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Repaints the log table's header while the table scrolls sideways.
 */
class ScrollBarListener implements AdjustmentListener {
	final ColumnTablePanel owner;

	ScrollBarListener(ColumnTablePanel owner) {
		this.owner = owner;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		ColumnTablePanel.tableOf(owner).getTableHeader().repaint();
	}
}
