package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowCloser extends WindowAdapter {
    final AboutDialog owner;

    MainWindowCloser(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        AboutDialog.forwardWindowClose(this.owner, event);
    }
}
