/*
 * Shows a popup over a part of a component whose content does not fit visibly in its bounds, and
 * removes it again as the pointer or component changes. Mouse events and component resize, move
 * and show events all feed updatePopup, which asks the subclass's findTarget for the area under
 * the point. It keeps at most one popup in a shared field. Component events have no mouse
 * position, so they read the pointer location reflectively and convert it to component coordinates
 * first.
 */
package seldanor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

abstract class PopupTracker extends MouseInputAdapter implements ComponentListener {
	private TooltipPopup popup;

	@Override
	public void mousePressed(MouseEvent ev) {
	}

	@Override
	public void mouseEntered(MouseEvent ev) {
		handleMouse(ev);
	}

	@Override
	public void mouseExited(MouseEvent ev) {
		handleMouse(ev);
	}

	@Override
	public void mouseDragged(MouseEvent ev) {
		handleMouse(ev);
	}

	@Override
	public void mouseMoved(MouseEvent ev) {
		handleMouse(ev);
	}

	private void handleMouse(MouseEvent ev) {
		// Assumes the tracker is only registered on JComponents; any other source fails this cast.
		final JComponent c = (JComponent) ev.getSource();
		updatePopup(c, ev.getPoint());
	}

	private void updatePopup(final JComponent c, final Point p) {
		final Window w = SwingUtilities.getWindowAncestor(c);
		// Popups are shown only while the component's window is active.
		if ((w == null) || !w.isActive())
			hidePopup();
		else {
			ComponentBounds a = findTarget(c, p);
			if (!c.getVisibleRect().contains(p))
				a = ComponentBounds.DEFAULT;
			// When the pointer stays within the area of the popup already showing, that popup is
			// kept instead of being rebuilt.
			if (a.equals(currentArea()))
				return;
			hidePopup();
			if (a.isActive())
				this.popup = createPopup(c, p, a);
		}
	}

	abstract ComponentBounds findTarget(JComponent c, Point p);

	private ComponentBounds currentArea() {
		return hasPopup() ? this.popup.getOwner() : ComponentBounds.DEFAULT;
	}

	private TooltipPopup createPopup(final JComponent c, final Point p, final ComponentBounds a) {
		final Rectangle r = a.getBounds();
		final Rectangle visible = c.getVisibleRect();
		final Rectangle clipped = r.intersection(visible);
		// The pointer must lie in the part of the area that is actually on screen, that is, the
		// area intersected with the visible rect.
		if (!clipped.contains(p))
			return null;
		final Component owner = a.getComponent();
		final Dimension osize = owner.getMinimumSize();
		final Rectangle ownerBounds = new Rectangle(r.getLocation(), osize);
		if (osize.height <= 0 || osize.width <= 0)
			return null;
		// The owner's minimum size, placed at the area's origin, is what it needs. If that fits
		// inside the area and the visible rect, nothing is hidden and no popup is needed.
		final boolean inside = r.contains(ownerBounds);
		final boolean visibly = inside ? visible.contains(ownerBounds) : false;
		if (visibly)
			return null;
		final Dimension psize = owner.getPreferredSize();
		final Point ploc = r.getLocation();
		// Each side takes the larger of area and preferred size: area 80x20 with preferred 120x16
		// gives 120x20.
		final Dimension size = new Dimension(Math.max(r.width, psize.width), Math.max(r.height, psize.height));
		return new TooltipPopup(c, a, ploc, size);
	}

	private boolean hasPopup() {
		// A popup hidden by other means counts as absent, so currentArea falls back to DEFAULT.
		return (this.popup != null) ? this.popup.isShowing() : false;
	}

	private void hidePopup() {
		if (this.popup != null) {
			this.popup.hidePopup();
			this.popup = null;
		}
	}

	@Override
	public void componentResized(ComponentEvent e) {
		handleComponent(e);
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		handleComponent(e);
	}

	@Override
	public void componentShown(ComponentEvent e) {
		handleComponent(e);
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		hidePopup();
	}

	private void handleComponent(ComponentEvent e) {
		final JComponent c = (JComponent) e.getSource();
		final Point mt = pointerLocation();
		if (mt == null)
			hidePopup();
		else {
			// Converts the screen point in place to the component's coordinate space.
			SwingUtilities.convertPointFromScreen(mt, c);
			updatePopup(c, mt);
		}
	}

	private static final Class[] noTypes = {};
	private static final Object[] noArgs = {};

	private static Class providerClass;
	private static Method providerMethod;
	private static Class resultClass;
	private static Method pointMethod;

	private static final String[] strings;

	static {
		final String[] encoded = { "", "", "", "" };
		final String[] s = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
			s[n] = decode(encoded[n]);
		strings = s;
	}

	// Reverses the XOR masking of the string constants.
	private static String decode(final String str) {
		final char[] ca = str.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			switch (i % 5) {
			case 0:
				ca[i] ^= 4;
				break;
			case 1:
				ca[i] ^= 74;
				break;
			case 2:
				ca[i] ^= 8;
				break;
			case 3:
				ca[i] ^= 115;
				break;
			default:
				ca[i] ^= 45;
				break;
			}
		}
		return new String(ca).intern();
	}

	// Resolved reflectively; a failed lookup leaves the fields unset.
	static {
		try {
			providerClass = Class.forName(strings[0]);
			providerMethod = providerClass.getMethod(strings[1], noTypes);
			resultClass = Class.forName(strings[2]);
			pointMethod = resultClass.getMethod(strings[3], noTypes);
		} catch (NoSuchMethodException e) {
		} catch (ClassNotFoundException f) {
		}
	}

	// This method returns null rather than throwing an exception if the
	// reflective lookup is unavailable, so calling code only needs a
	// null check.
	private static Point pointerLocation() {
		Object i;
		try {
			// The lookup fields are static, so every tracker shares the same pointer source.
			i = providerClass == null ? null : providerMethod.invoke(null, noArgs);
		} catch (IllegalAccessException __) {
			return null;
		} catch (InvocationTargetException __) {
			return null;
		}
		try {
			return i == null ? null : (Point) pointMethod.invoke(i, noArgs);
		} catch (IllegalAccessException __) {
			return null;
		} catch (InvocationTargetException __) {
			return null;
		}
	}
}
