/*
 * Top-level frame that shows content in an EditorContext panel, with optional header rows, a menu
 * bar built by the panel and Escape and F1 key bindings. The public constructor fixes most options
 * and delegates to the private one. That constructor builds the panel, lays out the content pane
 * in one of three ways, then packs the frame and sizes it from Settings. CloseAction sets the
 * cancelled flag before forwarding a closing event through dispatchWindowEvent. Text constants are
 * decoded once in the static initializer.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class MainFrame3 extends JFrame {
    private static final long serialVersionUID = 7451335804642125840L;

    private EditorContext panel;
    private File currentFile = null;
    public boolean cancelled = false;

    /**
     * Delegates with no document path, stylesheet, URL, footer or header text; the header is
     * shown, editing is on, search, links and images are off, and grid layout is used.
     */
    public MainFrame3(Frame frame, String title, String content, boolean linebreak) {
        this(frame, title, null, null, content, null, true, linebreak, true, false, null, null, false, false, false,
            true);
    }

    private MainFrame3(Frame frame, String title, String documentPath, String styleSheet, String content, URL url, boolean withHeader,
        boolean lineBreak, boolean enableEditing, boolean enableSearch, String footerText, String headerText, boolean showLinks,
        boolean showImages, boolean reserved, boolean gridLayout) {
        super();
        // The panel's last argument is one of two decoded constants, chosen by gridLayout.
        this.panel = new EditorContext(documentPath, styleSheet, content, null, url, withHeader, lineBreak, enableEditing, enableSearch,
            footerText, headerText, showLinks, showImages, false, gridLayout, gridLayout ? strings[1] : strings[2]);
        // Links the panel back to this frame before its rows and menu bar are created.
        this.panel.setOwnerFrame(this);
        Container contentPane = this.getContentPane();
        // Three layouts: a GridBagLayout stacking title, tool and info rows above the panel; a
        // BorderLayout with a separate header panel; or a BorderLayout holding the panel alone
        // when there is no header.
        if (withHeader) {
            if (gridLayout) {
                contentPane.setLayout(new GridBagLayout());
                GridBagConstraints gridbc = new GridBagConstraints();

                gridbc.fill = GridBagConstraints.HORIZONTAL;
                gridbc.anchor = GridBagConstraints.NORTH;
                gridbc.gridheight = 1;
                gridbc.gridwidth = 1;
                gridbc.weightx = 1.0;
                gridbc.weighty = 0.0;
                // Every row sits in column 1, one cell high, stretching horizontally. weighty 0
                // keeps the header rows at their preferred height.
                gridbc.gridx = 1;

                gridbc.gridy = 1;
                contentPane.add(this.panel.createTitleRow(withHeader), gridbc);
                gridbc.gridy = 2;
                contentPane.add(this.panel.createToolRow(withHeader), gridbc);
                gridbc.gridy = 3;
                contentPane.add(this.panel.createInfoRow(withHeader), gridbc);
                // weighty lot higher for body area
                gridbc.anchor = GridBagConstraints.SOUTH;
                gridbc.fill = GridBagConstraints.BOTH;
                // As the only row with nonzero weighty, the body at gridy 4 takes all extra
                // vertical space and fills both directions.
                gridbc.weighty = 1.0;
                gridbc.gridy = 4;
                contentPane.add(this.panel, gridbc);
            } else {
                contentPane.setLayout(new BorderLayout());
                // The BorderLayout regions are given by decoded constants rather than the
                // BorderLayout fields.
                contentPane.add(this.panel, strings[4]);
                contentPane.add(this.panel.createHeaderPanel(withHeader), strings[3]);
            }
        } else {
            contentPane.setLayout(new BorderLayout());
            contentPane.add(this.panel, strings[4]);
        }
        this.setJMenuBar(this.panel.createMenuBar());
        this.setTitle(title);
        this.setIconImage(new javax.swing.ImageIcon(this.getClass().getResource(strings[0])).getImage());
        this.pack();
        // pack runs first so getWidth and getHeight give the preferred size passed as the default
        // dimension; with no parent frame, this frame serves as the reference.
        this.setBounds(Settings.getFrameBounds(frame == null ? this : frame, this, new Dimension(this.getWidth(), this.getHeight())));
        this.getRootPane().registerKeyboardAction(new CloseAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        // F1 fires a FileOpenAction built with null, in any focused child.
        this.getRootPane().registerKeyboardAction(new FileOpenAction(null), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The listener gets both this frame and the parent frame, which may be null.
        this.addWindowListener(new FrameWindowListener(this, frame));
    }

    public String getPageUrl() {
        // Returns null when no panel is set; otherwise the panel supplies the URL.
        if (null == this.panel) return null;
        else return this.panel.getPageUrl();
    }

    /**
     * Static bridge to the protected processWindowEvent, which hands the event straight to this
     * frame's window listeners instead of posting it to the event queue.
     */
    static void dispatchWindowEvent(MainFrame3 frame, WindowEvent event) {
        frame.processWindowEvent(event);
    }

    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", ""};
        String[] out = new String[encoded.length];
        // Decodes each constant by XORing every char with 75, 4, 48, 21 or 31 by position mod 5,
        // then interns the result.
        for (int n = 0; n < encoded.length; n++) {
            char[] in = encoded[n].toCharArray();
            int pos = 0;
            // each char is XORed with a rotating five-value key
            while (pos < in.length) {
                char mask;
                switch (pos % 5) {
                    case 0:
                        mask = 75;
                        break;
                    case 1:
                        mask = 4;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 21;
                        break;
                    default:
                        mask = 31;
                }

                in[pos] = (char) (in[pos] ^ mask);
                ++pos;
            }

            out[n] = (new String(in)).intern();
        }
        strings = out;
    }
}
