/*
 * Maps a popup point in a JTable to the cell under it, falling back to ComponentBounds.DEFAULT.
 */
package seldanor;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JTable;

class TableCellLocator extends PopupTracker {

	@Override
	ComponentBounds findTarget(JComponent invoker, Point location) {
		JTable table= (JTable)invoker;
		int row = table.rowAtPoint(location);
		int column = table.columnAtPoint(location);
		// A valid row is enough when MouseEventRelay.guard is nonzero; otherwise the column must
		// be valid too.
		return row >= 0 && (MouseEventRelay.guard != 0 || column >= 0) ?
				new TableCellLocation(table, row, column) : 
				ComponentBounds.DEFAULT;
	}

}
