/*
 * Lets through only events that match the relay's target component and offers them to
 * forwardOutsideEvent. Events consumed that way are not recorded; the rest become the relay's last
 * event.
 */
package seldanor;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

class MouseEventFilter implements AWTEventListener {

	final MouseEventRelay owner;

	private MouseEventFilter(MouseEventRelay owner) {
		this.owner = owner;
	}

	MouseEventFilter(MouseEventRelay owner, AccessMarker access) {
		this(owner);
	}

	@Override
	public void eventDispatched(AWTEvent e) {
		int guard = MouseEventRelay.guard;
		Object source = MouseEventRelay.getTargetWindow(owner);
		// With guard zero, the event's own source is compared, and nothing happens while there is
		// no target window.
		if (guard == 0) {
			if (source == null) return;
			source = e.getSource();
		}
		if (source != MouseEventRelay.getTargetComponent(owner)) return;
		MouseEvent ev = (MouseEvent)e;
		boolean forwarded = owner.forwardOutsideEvent(ev);
		// Consuming happens only when guard is zero.
		if (guard == 0 && forwarded) {
			ev.consume();
			return;
		}
		MouseEventRelay.setLastEvent(owner, ev);
	}

}
