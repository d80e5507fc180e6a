/*
 * Passes the dialog's window-closing event to AboutDialog.forwardWindowClose along with the dialog
 * this closer was built for.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AboutWindowCloser extends WindowAdapter {
    final AboutDialog owner;

    AboutWindowCloser(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        AboutDialog.forwardWindowClose(this.owner, event);
    }
}
