/*
 * On every mouse press it asks the current look and feel for error feedback on the LoadingOverlay,
 * which by default beeps, then defers to MouseAdapter.
 */
package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

class ClickFeedbackListener extends MouseAdapter {
    
    final LoadingOverlay owner;
    
    ClickFeedbackListener(LoadingOverlay owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        UIManager.getLookAndFeel().provideErrorFeedback(owner);
        super.mousePressed(e);
    }
}
