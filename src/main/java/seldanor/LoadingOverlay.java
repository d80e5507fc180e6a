/*
 * Transparent Swing layer laid over a window's content that catches input and shows a wait cursor
 * while it is up. showMessage sets the text and visibility. setVisible starts or stops a 20 ms
 * timer whose RepaintAction drives the spinner animation. contains() decides which points the
 * overlay claims, so clicks on the content, on popup menus or above the menu bar can pass through.
 * paintComponent dims the repainted region and draws the message with a nine-dot spinner under it.
 */
package seldanor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class LoadingOverlay extends JComponent {

    /**
     * Must stay above messageFont, because static initializers run in textual order and
     * messageFont reads strings[1].
     */
    private static final String[] strings =
            new String[]
            {
                    decode(""), decode("")
            };

    private Timer timer;      // animation timer (20 ms)
    private String message;   // center message

    private static final Color messageColor = new Color(0x333333);
    /**
     * Font for measuring and drawing the message; the component font set in the constructor is not
     * used by paintComponent.
     */
    private static final Font messageFont = new Font(strings[1], Font.BOLD, 24);
    private static final Color spinnerColor = Color.BLACK;

    /**
     * When non-null, painted as a red 6 px dot centred on this point in overlay coordinates.
     */
    Point hotspot;
    /**
     * Component that stays clickable through the overlay: contains() rejects points whose deepest
     * component is this one.
     */
    JComponent content;
    /**
     * Its height sets how far above the container the overlay still claims points.
     */
    JMenuBar menuBar;
    /**
     * Coordinate space in which contains() tests points.
     */
    Container container;

    /**
     * Creates the overlay above the given content, menu bar and container.
     */
    public LoadingOverlay(JComponent content, JMenuBar menuBar, Container container) {
        this.content = content;
        this.menuBar=menuBar;
        this.container=container;
        addMouseListener(new ClickFeedbackListener(this));
        setInputVerifier(new VisibilityVerifier(this));

        setBackground(Color.WHITE); // overlay fill
        setFont(new Font(strings[0], Font.BOLD, 16));
        // The wait cursor appears only where contains() returns true.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // tick every 20 ms
        timer = new Timer(20, new RepaintAction(this));
        // Escape key action
        registerKeyboardAction(new ClickAction2(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    @Override
    public void setVisible(boolean aFlag) {
        boolean flag = AppLogger.locked;
        super.setVisible(aFlag);
        // When AppLogger.locked is clear, showing takes focus, starts the timer and returns early
        // so the message set by showMessage survives. Hiding stops the timer and falls through to
        // clear the message. When locked, the timer is left alone and the message is cleared
        // either way.
        if (!flag) {
            if (aFlag) {
                grabFocus();
                timer.start();
                return;
            }
            timer.stop();
        }
        message = null;
    }

    /**
     * Sets the message text and updates visibility.
     */
    public void showMessage(boolean aFlag, String message) {
        // Assigned before setVisible because both contains() and paintComponent read it.
        this.message = message;
        setVisible(aFlag);
    }

    @Override
    public boolean contains(int x, int y) {
        boolean flag = AppLogger.locked;
        // Converted so the menu-bar and deepest-component checks below work in the container's
        // coordinates.
        Point p = SwingUtilities.convertPoint(this, new Point(x, y), container);
        // Any non-null message, even an empty one, makes the whole overlay claim the point.
        if (message != null) {
            return true;
        }
        if (flag) {
            // While locked, only points with an odd converted y count as inside.
            return (p.y & 1) != 0;
        }
        if (p.y < 0) {
            // above the container only the menu bar height counts
            if (p.y + menuBar.getHeight() < 0) {
                return false;
            }
        } else {
            // Points pass through only when the deepest component is content itself, not one of
            // its children, or a popup menu.
            Component c = SwingUtilities.getDeepestComponentAt(container, p.x, p.y);
            if (c != null && (c.equals(content) || c instanceof JPopupMenu)) {
                return false;
            }
        }
        return super.contains(x, y);
    }

    /**
     * Paint dimmed background, optional message, and spinner.
     */
    @Override
    protected void paintComponent(Graphics g) {
        boolean flag = AppLogger.locked;
        String m = message;

        // A copy, so the hint and composite changes do not leak into the caller's Graphics; it is
        // disposed at the end.
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // The fill uses g's clip, so each repaint dims only the region being redrawn.
        Rectangle bounds = g.getClipBounds();
        Composite oldComposite = g2.getComposite();

        // 1) Dim the clip area while a message is set.
        g2.setComposite(AlphaComposite.SrcOver.derive(0.65f));
        // Fills with the white background at 65% opacity.
        if (!flag && m != null) {
            g2.setColor(getBackground());
            g2.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }

        // 2) Draw message (if provided) above center.
        if (flag || m != null) {
            // Centres the text horizontally by its measured width: a 400 px overlay and a 120 px
            // string give x = 140.
            int x = (getWidth() - (int) Math
                    .round(messageFont.getStringBounds(m, g2.getFontRenderContext()).getWidth())) / 2;
            if (!flag) {
                // The baseline sits one text height above the vertical centre, leaving the centre
                // for the spinner.
                int y = getHeight() / 2 - (int) Math
                        .round(messageFont.getStringBounds(m, g2.getFontRenderContext()).getHeight());

                // An empty message still dims and blocks input but draws neither text nor spinner.
                if (!m.isEmpty()) {
                    g2.setColor(messageColor);
                    g2.setFont(messageFont);
                    g2.drawString(m, x, y);

                    // 3) Draw spinner at center (over the dimmed bg).
                    g2.setColor(spinnerColor);
                    // The phase comes from the wall clock, so each timer-driven repaint moves the
                    // spinner at one radian per 200 ms.
                    double tm = System.currentTimeMillis() / 200.0; // phase speed
                    final int diameter = 50;                        // px
                    final int dots = 9;                             // number of dots
                    final double arc = 0.375;                       // radius as a fraction of the diameter

                    final int cx = (getWidth() - diameter) / 2;
                    final int cy = getHeight() / 2;

                    // Dot i = 0 leads at alpha 9/20 × 0.65 ≈ 0.29; dot 8 trails at 1/20 × 0.65 ≈
                    // 0.03. The nine dots span about 5.7 rad of the circle.
                    for (int i = 0; i < dots; i++) {
                        tm -= 0.6346651825433925; // ~0.63 rad per dot
                        // each trailing dot is fainter
                        g2.setComposite(AlphaComposite.SrcOver.derive(
                                (9 - i) / 20.0f * 0.65f));
                        // Dots lie on a circle of radius 50 × 0.375 = 18.75 px around (cx + 25, cy
                        // + 25), so the spinner sits just below centre. The −3 roughly centres
                        // each 7 px dot. At tm = 0 this gives left = 22 and atop = 25 − 18 − 3 =
                        // 4.
                        int left = (diameter / 2)
                                + (int) (Math.sin(tm) * diameter * arc) - 3;
                        int atop = (diameter / 2)
                                + (int) (-Math.cos(tm) * diameter * arc) - 3;

                        g2.fillOval(cx + left, cy + atop, 7, 7);
                    }
                }
            }
        }
        // Drawn whether or not a message is set, using whatever composite the earlier steps left.
        if (hotspot != null) {
            g2.setColor(Color.red);
            g2.fillOval(hotspot.x - 3, hotspot.y - 3, 6, 6);
        }
        g2.setComposite(oldComposite);
        g2.dispose();
    }

    // XOR-decodes an embedded string
    private static String decode(String s) {
        // Each character is XORed with a five-value key that cycles by position, then interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int k = i % 5;
            int value = k == 0 ? 75 : k == 1 ? 20 : k == 2 ? 2 : k == 3 ? 82 : 1;
            chars[i] = (char) (chars[i] ^ value);
        }
        return new String(chars).intern();
    }
}
