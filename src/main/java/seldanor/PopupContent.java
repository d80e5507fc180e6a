/*
 * Paints the component obtained from the owner across its whole size through a CellRendererPane,
 * over the background colour and inside a gray border. Mouse button, motion and wheel events reach
 * MouseEventRelay only after setSeparateWindow(true); until then they are dropped here.
 */
package seldanor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/** The inside of a TooltipPopup: paints the whole of a clipped cell; in a window of its own it passes the mouse on to the table. */
class PopupContent extends JComponent {
	final ComponentBounds owner;
	final Rectangle clip;
	private final CellRendererPane rendererPane = new CellRendererPane();
	/**
	 * False until setSeparateWindow(true) is called; relay forwards nothing while it is false.
	 */
	private boolean separateWindow;

	PopupContent(ComponentBounds owner, Rectangle clip, Color background) {
		this.owner = owner;
		this.clip = clip;
		setBackground(background);
		setOpaque(true);
		add(rendererPane);
		MouseAdapter relay = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) { relay(e); }
			@Override
			public void mouseReleased(MouseEvent e) { relay(e); }
			@Override
			public void mouseClicked(MouseEvent e) { relay(e); }
			@Override
			public void mouseExited(MouseEvent e) { relay(e); }
			@Override
			public void mouseMoved(MouseEvent e) { relay(e); }
			@Override
			public void mouseDragged(MouseEvent e) { relay(e); }
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) { relay(e); }
		};
		// One adapter is registered for all three listener kinds, so every mouse event goes
		// through relay.
		addMouseListener(relay);
		addMouseMotionListener(relay);
		addMouseWheelListener(relay);
	}

	void setSeparateWindow(boolean separate) {
		separateWindow = separate;
	}

	private void relay(MouseEvent e) {
		if (separateWindow)
			MouseEventRelay.getInstance().relayEvent(e);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		Component c = owner.getComponent();
		if (c != null)
			rendererPane.paintComponent(g, c, this, 0, 0, getWidth(), getHeight(), true);
		g.setColor(Color.GRAY);
		// The minus one keeps the border's right and bottom edges inside the component.
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
