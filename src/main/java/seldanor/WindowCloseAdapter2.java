package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter that forwards the closing event to the owning dialog.
 *
 * @see SettingsDialog2
 */
class WindowCloseAdapter2 extends WindowAdapter {

    final SettingsDialog2 dialog;

    WindowCloseAdapter2(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        SettingsDialog2.accessWindowClosing(dialog, event);
    }
}
