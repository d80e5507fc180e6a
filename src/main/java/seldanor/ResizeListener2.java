/*
 * Forwards every resize event of the observed component to HelpDialog.handleResizeOf, together
 * with the dialog given at construction.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener2 extends ComponentAdapter
{
    final HelpDialog owner;

    ResizeListener2(final HelpDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void componentResized(final ComponentEvent e)
    {
        HelpDialog.handleResizeOf(owner, e);
    }
}
