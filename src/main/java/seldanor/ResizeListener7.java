/*
 * Reports each resize of the component it is attached to through the static
 * FieldFocusHandler.resizedOn helper, along with its handler; other component events keep
 * ComponentAdapter's empty defaults.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener7 extends ComponentAdapter
{
    final FieldFocusHandler owner;
    
    ResizeListener7(final FieldFocusHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void componentResized(final ComponentEvent componentEvent) {
        FieldFocusHandler.resizedOn(this.owner, componentEvent);
    }
}
