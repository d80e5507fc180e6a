/*
 * Relays each action event to PageRangeDialog.handleAction together with the dialog captured at
 * construction, so that dialog handles its own events.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder6 implements ActionListener
{
    final PageRangeDialog owner;
    
    ActionForwarder6(final PageRangeDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        PageRangeDialog.handleAction(this.owner, actionEvent);
    }
}
