/*
 * Swing change listener tied to one MainFrame; every state-change event goes, together with that
 * frame, to MainFrame.handleStateChange.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MainFrameChangeForwarder
implements ChangeListener {
    MainFrameChangeForwarder(MainFrame mainFrame) {
        this.owner = mainFrame;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        MainFrame.handleStateChange(this.owner, event);
    }

    final MainFrame owner;

}
