/*
 * On each action, calls the navigator's shift for the domain axis with the pan marker's x and 0.0,
 * then refreshes the owning panel.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanActionListener implements ActionListener {
    final ActionPanel owner;
    PanActionListener(ActionPanel ap) {
        owner = ap;
    }
    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.sync.getNavigator().shift(owner.sync.getDomainAxis(), 
        		owner.panMarker.getX(), 0.0);
        owner.refresh();
    }
}
