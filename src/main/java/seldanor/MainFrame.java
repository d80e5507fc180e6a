/*
 * Non-resizable image viewer window with a tool bar holding insert and remove buttons, a central
 * ImagePanel and a status line. The constructor builds the layout, then showImage sets the image
 * and status text, enables remove only while an image is present, and calls fitToScreen to pack
 * and maximise as needed. The window is then centred horizontally and placed one third of the way
 * down. setVisible subscribes visibilityListener to ChangeNotifier while the window is shown in
 * mode 0, and handleStateChange redisplays the current document's image.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Viewer window that shows an image together with a tool bar and a status
 * line.
 */
public class MainFrame extends JFrame
{
	/**
	 * Instance initialisers can read the static strings table because static initialisation
	 * finishes when the class loads, before any instance exists; this action is bound to the
	 * Delete key code, and showImage controls whether it is enabled.
	 */
	private final PreviewAction removeAction = new PreviewAction(this, strings[10],
    new ImageIcon(getClass().getResource(strings[9])),
    strings[10], KeyEvent.VK_DELETE, false, null);

	/**
	 * Bound to the Insert key code.
	 */
	private final PreviewAction insertAction = new PreviewAction(this, strings[7],
        new ImageIcon(getClass().getResource(strings[8])),
    strings[7], KeyEvent.VK_INSERT, true, null);


	/** User agent the program names itself by in HTTP requests. */
	static String userAgent = MainFrame2.productName + "/" + MainFrame2.version;
	static boolean toggleLock = false;
	static boolean logSnapshots = false;
	// the preferences node, and version and build as numbers, for the licence and update check
	static final String appNode = MainFrame2.prefsNode;
	/**
	 * Integer.parseInt throws NumberFormatException during class initialisation if
	 * MainFrame2.build is not a decimal number, and then MainFrame cannot load.
	 */
	static final int appVersion = 1, appBuild = 0, appVendor = 0, appHome = Integer.parseInt(MainFrame2.build);

	ImagePanel imagePanel = new ImagePanel();
	private JLabel statusLabel;
	/**
	 * Stays registered with ChangeNotifier only while the frame is visible in mode 0.
	 */
	private PropertyChangeListener visibilityListener = new PropertyChangeForwarder(this);

    private static final String[] strings = fetchStrings("", "", "", "", "", "", "", "", "", "", "");

    /**
     * Decodes the string constants.
     */
    private static String[] fetchStrings(String... values)
    {
        String[] result = new String[values.length];
        for (int n = 0; n < values.length; n++)
        {
            char[] chars = values[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 67;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 57;
                        break;
                    default:
                        key = 11;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            result[n] = new String(chars).intern();
        }
        return result;
    }

	/**
	 * Creates the viewer frame and shows the given image in it.
	 */
	public MainFrame(Frame parent, String title, BufferedImage image,
			String statusText)
	{
		// The panel starts at 180 by 200, and showImage then repacks around the given image.
		this(180, 200, title);
		showImage(image, statusText);
	}


	private MainFrame(int width, int height, String title)
	{
		initLayout(height, title, width);
		addWindowListener(new FrameWindowListener(this, null));
	}


	public void setVisible(boolean visible)
	{
        int mode = Settings.mode;

        // The superclass call comes first, so the frame is already showing before the listener is
        // added and the bring-to-front step is queued.
        super.setVisible(visible);
        if (mode == 0 && visible)
        {
            ChangeNotifier.getInstance().addListener(strings[0],
                visibilityListener);
            // Queued on the event thread, so toFront runs after the current event has finished.
            SwingUtilities.invokeLater(new ToFrontRunnable(this));
        }
        else
        {
            // Hiding the window, or showing it in any mode other than 0, removes the listener.
            ChangeNotifier.getInstance().removeListener(strings[0],
                visibilityListener);
        }
	}


	private void initLayout(int height, String title, int width)
	{
		setTitle(title);
		setName(getTitle());
		setIconImage(new ImageIcon(getClass().getResource(strings[4]))
				.getImage());
		setResizable(false);

		imagePanel.setBackground(Color.gray);
		// pack sizes the frame from the preferred size, so setting both size and preferred size
		// fixes the panel's initial area.
		imagePanel.setSize(new Dimension(width, height));
		imagePanel.setPreferredSize(new Dimension(width, height));

		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setRollover(true);
		bar.setFocusable(false);
		bar.setMargin(new Insets(1, 0, 1, 0));
		bar.setBorder(new EtchedBorder());
		bar.setTransferHandler(new FileSaver());

        JButton insertButton = new JButton();
        insertButton.setAction(insertAction);
        // setAction copies the action's name into the button text, so the text is cleared
        // afterwards to leave only the icon.
        insertButton.setText("");
        insertButton.setFocusable(false);
        insertButton.setMargin(new Insets(2, 2, 2, 2));
        bar.add(insertButton);


        JButton removeButton = new JButton();
        removeButton.setAction(removeAction);
        removeButton.setText("");
        removeButton.setFocusable(false);
        removeButton.setMargin(new Insets(2, 2, 2, 2));
        // A faded disabled icon is made only for the remove button, because it is the button that
        // showImage disables when there is no image.
        removeButton.setDisabledIcon(IconUtil.createDisabledIcon(removeButton.getIcon(), 0.5f));
        bar.add(removeButton);


        JToolBar statusBar = new JToolBar();
        statusBar.setFloatable(false);
        statusBar.setRollover(true);
        statusBar.setFocusable(false);
        statusBar.setMargin(new Insets(1, 0, 1, 0));
        statusBar.setBorder(new EtchedBorder());
        statusBar.setTransferHandler(new FileSaver());

		// strings[6] is also the status text that showImage falls back to in mode 0.
		statusLabel = new JLabel(strings[6]);
		statusLabel.setFont(new Font(strings[3], Font.PLAIN, 10));
		statusBar.add(statusLabel);

		getContentPane().setBackground(Color.gray);
		getContentPane().setLayout(new BorderLayout());
		// BorderLayout rejects unknown constraint strings with IllegalArgumentException, so
		// entries 5, 2 and 1 must be valid region names.
		getContentPane().add(bar, strings[5]);
		getContentPane().add(statusBar, strings[2]);
		getContentPane().add(imagePanel, strings[1]);

		pack();
	}


	/**
	 * Packs the viewer window and maximizes it horizontally, vertically or in
	 * both directions where the image does not fit onto the screen.
	 */
	private void fitToScreen()
	{
        int mode = Settings.mode;

		int extendedState = NORMAL;
		Dimension imageSize = imagePanel.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Outside mode 0, only horizontal maximisation is considered, with a 40-pixel margin; for
		// example, a 1900-pixel-wide image on a 1920-pixel screen gives MAXIMIZED_HORIZ because
		// 1880 <= 1900.
		if (mode != 0)
		{
			if (screenSize.width - 40 <= imageSize.width)
			{
				extendedState = MAXIMIZED_HORIZ;
			}
		}
		// Leave 40 pixels horizontal and (approx.) 100 pixels vertical space
		else if (screenSize.width - 40 <= imageSize.width
				&& screenSize.height - 100 <= imageSize.height)
		{
			// Maximize window if the image does not fit.
			extendedState = MAXIMIZED_BOTH;
		}
		else if (screenSize.width <= imageSize.width)
		{
			// This branch has no margin: on a 1920x1080 screen, a 2000x900 image fails the
			// both-directions test because 980 <= 900 is false, then lands here because 1920 <=
			// 2000.
			extendedState = MAXIMIZED_HORIZ;
		}
		else if (screenSize.height <= imageSize.height)
		{
			extendedState = MAXIMIZED_VERT;
		}
		// Packing runs on every call, so a NORMAL state leaves the frame at the content's
		// preferred size.
		pack();
		setExtendedState(extendedState);
	}


	/**
	 * Shows the image of the program's current document after a change.
	 */
	static void handleStateChange(MainFrame owner, javax.swing.event.ChangeEvent e)
	{
		// With no document, showImage receives null, which clears the panel and disables remove.
		owner.showImage(AppState.getInstance().document != null ? AppState.getInstance().document.getImage() : null, null);
	}


	/**
	 * Brings the specified image into view and sets a caption that shows some
	 * information on the image.
	 */
	public void showImage(BufferedImage image, String statusText)
	{
        int mode = Settings.mode;

        imagePanel.setImage(image);
		if (mode == 0)
        {
    		// In other modes, a null status text is passed unchanged to setText.
    		statusText = (statusText == null) ? strings[6] : statusText;
        }
		statusLabel.setText(statusText);
		removeAction.setEnabled(imagePanel.image != null);
		fitToScreen();
		// Example: on a 1920x1080 screen, an 800x600 frame is placed at x = (1920-800)/2 = 560 and
		// y = (1080-600)/3 = 160; a frame larger than the screen gets negative coordinates.
		setLocation(new Point(
				(Toolkit.getDefaultToolkit().getScreenSize().width
						- getSize().width) / 2,
				(Toolkit.getDefaultToolkit().getScreenSize().height
						- getSize().height) / 3));
		toFront();
	}

}
