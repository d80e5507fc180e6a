/*
 * Forwards the dialog's window-closing event to the static PathSettingsDialog.onWindowClosing
 * handler, together with the dialog this listener was built for.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AuxWindowCloser extends WindowAdapter {
    final PathSettingsDialog owner;

    AuxWindowCloser(PathSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        PathSettingsDialog.onWindowClosing(this.owner, event);
    }
}
