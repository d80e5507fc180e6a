/*
 * Passes window opening and closing events, each with the dialog, to KeyEntryDialog's static
 * handlers; other window events fall through to WindowAdapter's empty methods.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowEventForwarder extends WindowAdapter {

    final KeyEntryDialog dialog;

    WindowEventForwarder(KeyEntryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        KeyEntryDialog.closingFor(dialog, we);
    }

    @Override
    public void windowOpened(WindowEvent e) {
        KeyEntryDialog.openedFor(dialog, e);
    }

}
// EOF
