/*
 * On each action event, pans the domain axis of the panel's sync object around the x coordinate of
 * the panel's stored click point with factor 0.45, then refreshes the panel.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanAnimationListener implements ActionListener {
    final CanvasFrame panel;

    PanAnimationListener(CanvasFrame panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.panel.sync.getNavigator().pan(this.panel.sync.getDomainAxis(), this.panel.clickPoint.getX(), 0.45);
        this.panel.refresh();
    }
}
