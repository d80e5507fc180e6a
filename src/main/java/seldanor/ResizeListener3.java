/*
 * Forwards each resize of the watched component to PageRangeDialog.handleResized, passing along
 * the dialog this listener was built for.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener3 extends ComponentAdapter {
    final PageRangeDialog owner;

    ResizeListener3(PageRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        PageRangeDialog.handleResized(this.owner, event);
    }
}
