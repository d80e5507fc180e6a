/*
 * Hands each mouse wheel event to MoviePlayerFrame.dispatchWheel along with the frame this
 * forwarder was built for.
 */
package seldanor;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class MouseWheelForwarder implements MouseWheelListener
{
    final MoviePlayerFrame owner;

    MouseWheelForwarder(MoviePlayerFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e)
    {
        MoviePlayerFrame.dispatchWheel(this.owner, e);
    }
}
