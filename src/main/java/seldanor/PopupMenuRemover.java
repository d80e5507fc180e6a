/*
 * Watches a DropDownButton's popup. When the popup is hidden, it resets a latching button model
 * where one applies and then unregisters itself from the popup menu. While AppLogger.locked is
 * false, a latch-enabled button returns early and keeps both.
 */
package seldanor;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuRemover implements PopupMenuListener {

    final DropDownButton button;

    PopupMenuRemover(DropDownButton button) {
        this.button = button;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(
        PopupMenuEvent e) {
        boolean locked = AppLogger.locked;
        boolean latched = DropDownButton.isLatchEnabled(button);
        if (!locked) {
            // a latched owner keeps its model and its listener
            if (latched) {
                return;
            }
            // With the latch off, a model that is still a LatchingButtonModel is reset before the
            // listener leaves.
            latched = button.getModel() instanceof LatchingButtonModel;
        }
        if (latched) {
            ((LatchingButtonModel) button.getModel()).reset();
        }
        // After removal, later closings no longer reach this listener unless it is added again. A
        // null popup is skipped.
        JPopupMenu menu = button.getPopupMenu();
        if (menu != null) {
            menu.removePopupMenuListener(this);
        }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
