package seldanor;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuRemover implements PopupMenuListener {

    final ButtonOwner comboBox;

    PopupMenuRemover(ButtonOwner comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(
        PopupMenuEvent e) {
        boolean blackLike = AppLogger.locked;
        boolean latched = ButtonOwner.isLatchEnabled(comboBox);
        if (!blackLike) {
            // a latched owner keeps its model and its listener
            if (latched) {
                return;
            }
            latched = comboBox.getModel() instanceof LatchingButtonModel;
        }
        if (latched) {
            ((LatchingButtonModel) comboBox.getModel()).reset();
        }
        JPopupMenu menu = comboBox.getPopupMenu();
        if ((null != menu)) {
            menu.removePopupMenuListener(this);
        }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
