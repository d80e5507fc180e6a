/*
 * Component listener that forwards each resize event, together with its owning dialog, to
 * ConnectionDialog.dispatchResized; other component events keep ComponentAdapter's empty handlers.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter3 extends ComponentAdapter
{
    final ConnectionDialog owner;


    ResizeAdapter3(ConnectionDialog newOwner)
    {
        super();
        owner = newOwner;
    }


    public void componentResized(ComponentEvent e)
    {
        ConnectionDialog.dispatchResized(owner, e);
    }
}
