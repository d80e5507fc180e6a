/*
 * Moves a combo box's popup above the box when showing it below would run past the bottom of the
 * usable screen area. install wraps a combo, takes its popup as the UI's first accessible child
 * and registers a listener on it. Each time the popup is about to appear, the listener calls
 * reposition. That method moves the popup only if its class name starts with the stored marker and
 * the static suppressRepositioning flag is off.
 */
package seldanor;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listens to a JComboBox's popup and places it above the combo box when it
 * would not fit below it on the screen.
 */
public final class ComboPopupPositioner
{
    private final JComboBox comboBox;
    private final JPopupMenu popupMenu;
    private final PopupListener popupListener = new PopupListener();
    /**
     * This switch is shared by every installed positioner; while it is true, popups keep the
     * placement Swing chose.
     */
    public static boolean suppressRepositioning = false;

    private ComboPopupPositioner(JComboBox combo) {
        comboBox = combo;
        // Assumes the combo's UI exposes its popup as accessible child 0 and that this child is a
        // JPopupMenu; otherwise the cast fails.
        popupMenu = (JPopupMenu) combo.getUI().getAccessibleChild(combo, 0);
        popupMenu.addPopupMenuListener(popupListener);
    }

    public static ComboPopupPositioner install(JComboBox comboSelect)
        throws IllegalArgumentException {
        // A null combo is rejected here rather than failing later inside the constructor.
        if (comboSelect == null) {
            throw new IllegalArgumentException();
        }
            return new ComboPopupPositioner(comboSelect);
    }

    private class PopupListener
        implements PopupMenuListener {

        public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            repositionFor(ComboPopupPositioner.this, popupMenu);
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        }

        public void popupMenuCanceled(PopupMenuEvent evt) {
        }
        
    }
    
    private static final String marker = decode("");

    // Undoes the character masking of the stored string.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private void reposition(javax.swing.JComponent component) {
        if (component.getClass().getName().indexOf(marker) != 0) // Only components whose class name starts with the marker are moved.
            return;
        final Point pt = comboBox.getLocationOnScreen();
        final int compHeight = comboBox.getHeight();
        int py = pt.y + compHeight;
        final Rectangle bounds = (new ScreenBounds(comboBox)).getUsableBounds();
        final int popupHeight = component.getPreferredSize().height;
        if (suppressRepositioning)
            return;
        final int downLimit = pt.y + compHeight + popupHeight;
        // Example: the combo's top is at 700, its height is 20, the popup is 150 high, and the
        // screen bounds start at 0 with height 768. The popup would end at 870, past 768, so it is
        // placed at 700 - 150 = 550.
        if (downLimit > bounds.y + bounds.height) {
            py = pt.y - popupHeight;
        }
        component.setLocation(pt.x, py);
    }

    static void repositionFor(ComboPopupPositioner positioner, JComponent component) {
        positioner.reposition(component);
    }
}
// EOF
