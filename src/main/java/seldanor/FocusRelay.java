package seldanor;

import java.awt.event.FocusEvent;

/** Selects the whole text of a filtered combo box when its editor gains the focus. */
class FocusRelay extends EmptyFocusAdapter {
	final AutoCompleteModel model;

	FocusRelay(AutoCompleteModel model) {
		this.model = model;
	}

	@Override
	public void focusGained(FocusEvent e) {
		model.selectAll();
	}
}
