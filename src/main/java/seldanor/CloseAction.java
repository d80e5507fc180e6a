/*
 * Swing action, bound to Escape by MainFrame3, that closes its window by handing it a
 * WINDOW_CLOSING event.
 */
package seldanor;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
    final Window window;

    CloseAction(Window window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // A MainFrame3 first gets cancelled set, then the event goes through processWindowEvent
        // via the static bridge; any other window receives it through dispatchEvent.
        if (this.window instanceof MainFrame3) {
            ((MainFrame3) this.window).cancelled = true;
            MainFrame3.dispatchWindowEvent((MainFrame3) this.window, new WindowEvent(this.window, WindowEvent.WINDOW_CLOSING));
        } else {
            this.window.dispatchEvent(new WindowEvent(this.window, WindowEvent.WINDOW_CLOSING));
        }
    }
}
