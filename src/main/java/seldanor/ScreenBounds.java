/*
 * Finds the screen a component is on and that screen's usable area. The constructor records
 * whether the current look-and-feel name contains lookAndFeelToken and picks a
 * GraphicsConfiguration. getUsableBounds subtracts getScreenInsets from getScreenBounds. The
 * shared static flags ComboPopupPositioner.suppressRepositioning and MainFrame2.checked also steer
 * each step, and the constructor and getUsableBounds may toggle them.
 */
package seldanor;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.UIManager;

final class ScreenBounds {
    final GraphicsConfiguration configuration;
    final boolean lookAndFeelMatches;

    public ScreenBounds(JComponent parent) {
        boolean initial = ComboPopupPositioner.suppressRepositioning;
        String lookAndFeelName = UIManager.getLookAndFeel().getName();
        int index = lookAndFeelName.indexOf(lookAndFeelToken);
        if (!initial) {
            // With the flag clear, index is reduced to 1 if the token occurs and 0 otherwise, so
            // the odd-bit test means "name contains the token". With the flag set, the raw index
            // parity decides.
            index = index != -1 ? 1 : 0;
        }
        lookAndFeelMatches = (index & 1) != 0;

        configuration = findScreenConfiguration(parent);
        if (MainFrame2.checked) {
            ComboPopupPositioner.suppressRepositioning = !initial;
        }
    }

    private GraphicsConfiguration findScreenConfiguration(Component parent) {
        boolean initial = ComboPopupPositioner.suppressRepositioning;
        GraphicsConfiguration result;
        // getLocationOnScreen throws IllegalComponentStateException unless parent is showing, so
        // construct this only for a displayed component.
        Point parentLocation = parent.getLocationOnScreen();
        for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            // only raster screens are considered
            if (!initial && device.getType() != GraphicsDevice.TYPE_RASTER_SCREEN) {
                continue;
            }
            result = device.getDefaultConfiguration();
            // The first raster screen whose bounds contain the parent's top-left corner wins: with
            // screens spanning x 0–1919 and 1920–3839, a parent at (2000, 100) picks the second.
            if (initial || result.getBounds().contains(parentLocation)) {
                return result;
            }
        }
        // If no screen contains the point, the parent's own configuration is used.
        result = parent.getGraphicsConfiguration();
        return result;
    }

    public Rectangle getUsableBounds() {
        boolean flag = ComboPopupPositioner.suppressRepositioning;
        Rectangle screenBounds = getScreenBounds();
        Insets screenInsets = getScreenInsets();

        // Bounds (0, 0, 1920, 1080) with top 22 and bottom 40 insets give (0, 22, 1920, 1018).
        Rectangle result = new Rectangle(
                screenBounds.x + screenInsets.left,
                screenBounds.y + screenInsets.top,
                screenBounds.width - screenInsets.left - screenInsets.right,
                screenBounds.height - screenInsets.top - screenInsets.bottom);
        if (flag) {
            MainFrame2.checked = !MainFrame2.checked;
        }
        return result;
    }

    public Insets getScreenInsets() {
        boolean flag = ComboPopupPositioner.suppressRepositioning;
        Insets insets;
        if (configuration != null) {
            insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
            if (flag) {
                insets = new Insets(0, 0, 0, 0);
            }
        }
        else {
            insets = new Insets(0, 0, 0, 0);
        }

        // With the flag clear and no look-and-feel match, the toolkit insets are returned
        // unchanged. With a match, bottom is raised to at least 21 and top to at least 22. With
        // the flag set, zero insets get top 22 and bottom 1 or 0.
        int bottomMinimum = lookAndFeelMatches ? 1 : 0;
        if (!flag) {
            if (!lookAndFeelMatches) {
                return insets;
            }
            bottomMinimum = 21;
        }
        insets.bottom = Math.max(insets.bottom, bottomMinimum);
        insets.top = Math.max(insets.top, 22);
        return insets;
    }

    public Rectangle getScreenBounds() {
        boolean initial = ComboPopupPositioner.suppressRepositioning;
        if (initial || (configuration != null)) {
            return configuration.getBounds();
        }
        // Without a configuration, falls back to the default toolkit's screen size at origin 0, 0.
        return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
    }

    private static final String lookAndFeelToken;

    static {
        // Each character is XORed with a key that cycles every five positions, then interned.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int k = i % 5;
            char c = chars[i];
            char value = 0 != k ?
                    1 != k ?
                            2 != k ?
                                    3 != k ?
                                            'm' :
                                            'm' :
                                    'r' :
                            26 :
                    97;
            chars[i] = (char) (c ^ value);
        }
        lookAndFeelToken = new String(chars).intern();
    }
}
