package seldanor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * Tooltip popup that shows a {@link PopupContent} over a component.
 *
 * <p>The popup content is clipped to the visible area of the component and
 * to the bounds of the screen. When the popup ends up in its own window,
 * mouse events are relayed via {@link MouseEventRelay}.
 *
 * @see PopupContent
 * @see ComponentBounds
 */
class TooltipPopup {

    /** The platform popup instance that renders this tooltip, or {@code null}
     *  when not showing. */
    private Popup popup;

    /** The owner data this tooltip belongs to. */
    private ComponentBounds owner;

    /**
     * Constructs and shows a tooltip popup over the given component.
     *
     * @param component  the {@link JComponent} owning the tooltip
     * @param owner      the {@link ComponentBounds} shown by the tooltip
     * @param origin     the top-left anchor point of the tooltip in component space
     * @param size       the desired tooltip dimensions (may be clipped to screen bounds)
     */
    TooltipPopup(JComponent component, ComponentBounds owner, Point origin, Dimension size) {
        this.owner = owner;

        /* Clip the tooltip to the visible part of the component. */
        Rectangle visibleRect = component.getVisibleRect();
        Rectangle tooltipRect = new Rectangle(origin, size);
        Rectangle clipped = visibleRect.intersection(tooltipRect);

        /* Translate so that the clipped region is relative to the tooltip origin. */
        clipped.translate(-origin.x, -origin.y);

        PopupContent tooltipComponent = new PopupContent(owner, clipped, component.getBackground());

        /* Limit the preferred size to the bounds of the screen the component is on. */
        Dimension clippedSize = new Dimension(size.width, size.height);

        Rectangle screenBounds = SwingUtilities.getWindowAncestor(component).getGraphicsConfiguration().getBounds();
        Point comp = new Point(origin.x, origin.y);
        SwingUtilities.convertPointToScreen(comp, component);

        Point out = new Point();
        out.x = Math.max(comp.x, screenBounds.x);
        out.y = Math.max(comp.y, screenBounds.y);

        clippedSize.width = Math.min(screenBounds.x + screenBounds.width - out.x, clippedSize.width);
        clippedSize.height = Math.min(screenBounds.y + screenBounds.height - out.y, clippedSize.height);

        SwingUtilities.convertPointFromScreen(out, component);

        tooltipComponent.setPreferredSize(clippedSize);

        /* Show the popup. */
        SwingUtilities.convertPointToScreen(origin, component);
        Popup popup = PopupFactory.getSharedInstance().getPopup(component, tooltipComponent, origin.x, origin.y);
        this.popup = popup;
        popup.show();

        Window windowComponent = SwingUtilities.windowForComponent(component);
        Window tooltipWindow = SwingUtilities.windowForComponent(tooltipComponent);
        boolean differentWindow = tooltipWindow != null
            && tooltipWindow != windowComponent;

        tooltipComponent.setSeparateWindow(differentWindow);

        if (differentWindow) {
            MouseEventRelay.getInstance().setTarget(component, tooltipWindow);
        }
    }

    /**
     * Returns the owner data this tooltip belongs to.
     *
     * @return the {@link ComponentBounds} of the owner
     */
    ComponentBounds getOwner() {
        return owner;
    }

    /**
     * Hides the tooltip popup and clears the relay target.
     * No-op if no popup is currently showing.
     */
    void hidePopup() {
        if (popup != null) {
            popup.hide();
            popup = null;
            MouseEventRelay.getInstance().setTarget(null, null);
        }
    }

    /**
     * Returns {@code true} if this tooltip popup is currently showing.
     *
     * @return {@code true} while the popup is visible, {@code false} otherwise
     */
    public boolean isShowing() {
        return popup != null;
    }
}
