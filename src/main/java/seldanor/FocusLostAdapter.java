/*
 * Focus adapter that forwards each focus-lost event, with its owning FieldFocusHandler, to the
 * static FieldFocusHandler.handleFocusLost.
 */
package seldanor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostAdapter extends FocusAdapter {
	final FieldFocusHandler owner;

	FocusLostAdapter(FieldFocusHandler parent) {
		super();
		owner = parent;
	}

	@Override
	public void focusLost(FocusEvent event) {
		FieldFocusHandler.handleFocusLost(owner, event);
	}
}
