package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    final MainFrame3 window;

    CloseAction(MainFrame3 mainFrame3) {
        this.window = mainFrame3;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.window.cancelled = true;
        MainFrame3.dispatchWindowEvent(this.window, new WindowEvent(this.window, 201));
    }
}
