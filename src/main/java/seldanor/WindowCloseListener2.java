/*
 * Window listener that hands a closing window's event, with its file chooser dialog, to
 * FileChooserDialog.handleWindowClosing; other window events do nothing.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener2 extends WindowAdapter {
    final FileChooserDialog owner;

    WindowCloseListener2(FileChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        FileChooserDialog.handleWindowClosing(owner, e);
    }
}
