package seldanor;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/**
 * Mouse adapter that changes the cursor and tooltip timing while the pointer
 * is over the panel, and reacts to double-clicks by bringing the main frame
 * forward.
 * <p>
 * On hover enter, the cursor is set to a crosshair and tooltip delays are
 * removed so tooltips show at once. On hover exit, the saved tooltip timing
 * is restored.
 *
 * @see CanvasFrame
 */
class HoverClickAdapter extends MouseAdapter {

    final CanvasFrame panel;

    /** @param panel  the panel whose cursor is managed */
    HoverClickAdapter(CanvasFrame panel) {
        this.panel = panel;
    }

    /** Restores the saved tooltip timing and clears the cursor. */
    @Override
    public void mouseExited(MouseEvent event) {
        ToolTipManager.sharedInstance().setInitialDelay(CanvasFrame.savedInitialDelay);
        ToolTipManager.sharedInstance().setReshowDelay(CanvasFrame.savedReshowDelay);
        ToolTipManager.sharedInstance().setDismissDelay(CanvasFrame.savedDismissDelay);

        panel.setCursor(null);
    }

    /** Sets a crosshair cursor and removes tooltip delays for immediate display. */
    @Override
    public void mouseEntered(MouseEvent event) {
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setReshowDelay(0);
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
    }

    /**
     * On a double-click that the panel does not ignore, de-iconifies the
     * main frame and brings it to front if it is showing. When the frame is
     * missing or not showing, the frame button is clicked instead.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        // Only handle double-click events
        if (event.getClickCount() != 2) {
            return;
        }
        if (CanvasFrame.isDoubleClickIgnored(panel)) {
            return;
        }
        SettingsPanel mainFrame = SettingsPanel.getInstance();

        if (mainFrame == null) {
            // Frame not available, delegate to the button
            MainFrame2.getInstance().settingsButton.doClick();
        } else if (SettingsPanel.getInstance().isShowing()) {
            // Restore from iconified state and bring to front
            SettingsPanel.getInstance().setExtendedState(SettingsPanel.getInstance().getExtendedState() & ~Frame.ICONIFIED);
            SettingsPanel.getInstance().toFront();
        } else {
            // Frame not on screen, delegate to the button
            MainFrame2.getInstance().settingsButton.doClick();
        }
    }
}
