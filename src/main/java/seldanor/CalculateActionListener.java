/*
 * On an action, applies the track's editor to the current selection at the marker's x position,
 * then refreshes the frame.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalculateActionListener implements ActionListener
{
    final CanvasFrame owner;
    
    CalculateActionListener(final CanvasFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.owner.track.getEditor().apply(this.owner.track.getSelection(), this.owner.marker.getX());
        // Refresh runs after apply so the frame shows the edited track.
        this.owner.refresh();
    }
}
