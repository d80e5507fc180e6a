package seldanor;

import java.awt.Component;

import javax.swing.JTable;

class BooleanCellRenderer extends CellRendererBase {

	@Override
	public Component getTableCellRendererComponent(JTable jtable,
			Object obj, boolean flag, boolean flag1, int i, int j) {
		super.getTableCellRendererComponent(jtable, Boolean
                .valueOf(obj != null), flag, false, i, j);
		return this;
	}

	BooleanCellRenderer() {
	}

}
