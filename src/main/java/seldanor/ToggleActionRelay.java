/*
 * Sends every action event straight to the owning ParallaxDialog's onCalculateClicked method
 * without inspecting it.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionRelay implements ActionListener {

    final ParallaxDialog dialog;

    ToggleActionRelay(ParallaxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCalculateClicked(e);
    }
}
// EOF
