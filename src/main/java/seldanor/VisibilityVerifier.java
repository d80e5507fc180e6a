/*
 * While AppLogger.locked is false, verify returns the opposite of the overlay's visibility, so
 * focus can leave the component only while the overlay is hidden.
 */
package seldanor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class VisibilityVerifier extends InputVerifier
{
    final LoadingOverlay component;

    VisibilityVerifier(LoadingOverlay overlay)
    {
        this.component = overlay;
    }

    @Override
    public boolean verify(JComponent comp)
    {
        boolean valid = this.component.isVisible();

        if (!AppLogger.locked)
            valid = !valid;

        return valid;
    }
}
