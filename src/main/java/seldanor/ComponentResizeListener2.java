/*
 * Passes every resize of the watched component to StatisticsDialog.handleResize, together with the
 * dialog given at construction.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeListener2 extends ComponentAdapter {

	final StatisticsDialog owner;

	ComponentResizeListener2(StatisticsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		StatisticsDialog.handleResize(owner, e);
	}
}
