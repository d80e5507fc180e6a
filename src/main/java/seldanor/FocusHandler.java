/*
 * Reacts only to focus loss: when the owning TreePanel's tree loses focus, the event goes to
 * TreePanel.handleFocusEvent.
 */
package seldanor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener {
	final TreePanel owner;

	FocusHandler(final TreePanel owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void focusGained(final FocusEvent event) {}

	@Override
	public void focusLost(final FocusEvent event) {
		// Focus losses from any source other than owner.tree are ignored.
		if (event.getSource() == owner.tree) {
			TreePanel.handleFocusEvent(owner, event);
		}
	}
}
