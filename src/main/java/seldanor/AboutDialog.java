package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.l2fprod.common.swing.JLinkButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import org.jfree.ui.about.SystemPropertiesPanel;

class AboutDialog  extends JDialog
{
private JPanel contentPanel;
private JPanel aboutPanel;
private JLabel iconLabel;
private JLabel copyrightLabel;
private JLinkButton linkButton;
private JTabbedPane tabbedPane;
private JLabel titleLabel;
private JLabel versionLabel;
private JPanel systemPanel;
private JLabel nameLabel;


/**
 * Decoded once at class load; entries serve as title, font family, version separator, layout
 * constraint, second tab title and two classpath resource paths.
 */
private static final String [] strings = decode (new String [] { 
 "ߘjc.$&9", "i@bltZ0q", "#{rCjrw)", "\125U|", 
 "0Ctc|x*Cl\177", "\177K&\177\177?$", "\1771&lor|\177-\177"

});

// Strings are stored XOR-masked with a repeating five-step key.
private static String [] decode (String [] encoded)
{
	// Overwrites each entry in the array it was given: character j uses the key at j % 5, so
	// character 7 uses mask(2).
	for (int i = 0; i < encoded.length; i++){
		char [] chars = encoded[i].toCharArray ();
		for (int j = 0; j < chars.length; j++){
			chars[j] ^= mask (j % 5);
		}
		encoded[i] = new String (chars).intern ();
	}
	return encoded;
}

/**
 * Positions 0 to 3 have their own key; default covers position 4 and any other value.
 */
private static int mask (int position)
{
	switch (position){
		case 0: return 95;
		case 1: return 56;
		case 2: return 12;
		case 3: return 49;
		default: return 101;
	}
}

AboutDialog(Frame parent)
{
	super (parent);

	buildLayout ();

	// These override the screen-centred 276x318 bounds that buildLayout set, placing the dialog
	// relative to the parent at 265x310.
	setLocation (Settings.locationFor (parent, this));
	setSize (265, 310);

	Settings.load (null, "");
	// Must follow buildLayout, which creates systemPanel.
	systemPanel.add (new SystemPropertiesPanel ());

	// Escape runs CloseAction on this dialog whenever it has focus.
	getRootPane ().registerKeyboardAction (
	new CloseAction (this), 
	KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), 
	JComponent.WHEN_IN_FOCUSED_WINDOW
	);
	getRootPane ().registerKeyboardAction (
	new FileOpenAction (null), 
	KeyStroke.getKeyStroke (KeyEvent.VK_F1, 0), 
	JComponent.WHEN_IN_FOCUSED_WINDOW
	);
}

/**
 * Creates every component first so that later steps can refer to them; in AbsoluteConstraints a
 * width or height of -1 means the component's preferred size.
 */
private void buildLayout()
{
	titleLabel = new JLabel ();
	contentPanel = new JPanel ();
	tabbedPane = new JTabbedPane ();
	aboutPanel = new JPanel ();
	nameLabel = new JLabel ();
	versionLabel = new JLabel ();
	copyrightLabel = new JLabel ();
	linkButton = new JLinkButton ();
	iconLabel = new JLabel ();
	systemPanel = new JPanel ();
	titleLabel.setFont (new Font (strings[1], Font.PLAIN, 9));
	titleLabel.setForeground (new Color (235, 235, 235));
	titleLabel.setHorizontalAlignment (SwingConstants.RIGHT);
	titleLabel.setText (AppDirectories.appTitle);
	setTitle (strings[0]);
	setIconImage (new ImageIcon (getClass ().getResource(strings[6])).getImage ());
	setMinimumSize (new Dimension (
			260, 280)
	);
	setModal (true);
	setName (getTitle ());
	// AboutWindowCloser is given this dialog so that closing can be handled here.
	addWindowListener(new AboutWindowCloser (this));
	contentPanel.setInheritsPopupMenu (true);
	contentPanel.setMinimumSize (
	new Dimension (267, 291)
	);
	contentPanel.setLayout (new BorderLayout ());
	tabbedPane.setFont (new Font (strings[1], Font.PLAIN, 12));
	tabbedPane.addChangeListener(new StateChangeHandler (this));
	aboutPanel.setBorder (BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder(3, 3, 3, 3),
                                              BorderFactory.createTitledBorder ("")));
	aboutPanel.setOpaque (false);
	aboutPanel.setPreferredSize (new Dimension (257, 257));
	aboutPanel.setRequestFocusEnabled (false);
	aboutPanel.setLayout (new AbsoluteLayout ());
	nameLabel.setFont (new Font (strings[1], Font.BOLD, 18));
	nameLabel.setForeground (new Color (204, 204, 204));
	nameLabel.setHorizontalAlignment (SwingConstants.LEFT);
	nameLabel.setText (MainFrame2.productName);
	aboutPanel.add (
	nameLabel, 
	new AbsoluteConstraints (80, 160, -1, 20)
	);
	versionLabel.setFont (new Font (strings[1], Font.PLAIN, 9));
	versionLabel.setForeground (new Color (235, 235, 235));
	versionLabel.setHorizontalAlignment (SwingConstants.RIGHT);
	// The leading empty string forces string concatenation whatever type version has.
	versionLabel.setText (
		"" + MainFrame2.version + strings[2] + 
		MainFrame2.build + ""
	);
	aboutPanel.add (
	versionLabel, 
	new AbsoluteConstraints (90, 12, 150, 20)
	);
	copyrightLabel.setFont (new Font (strings[1], Font.PLAIN, 12));
	copyrightLabel.setForeground (new Color (235, 235, 235));
	copyrightLabel.setHorizontalAlignment (SwingConstants.CENTER);
	copyrightLabel.setText (MainFrame2.copyright);
	aboutPanel.add (
	copyrightLabel, 
	new AbsoluteConstraints (10, 190, 238, 20)
	);
	linkButton.setAction (Actions.aboutLinkAction);
	linkButton.setForeground (new Color (32, 32, 255));
	linkButton.setFocusPainted (false);
	linkButton.setFont (new Font (strings[1], Font.PLAIN, 12));
	linkButton.setHorizontalAlignment (SwingConstants.CENTER);
	// Enter activates the link button.
	getRootPane ().setDefaultButton (linkButton);
	aboutPanel.add (
	linkButton, 
	new AbsoluteConstraints (10, 210, 238, -1)
	);
	iconLabel.setFont (new Font (strings[1], Font.PLAIN, 12));
	iconLabel.setHorizontalAlignment (SwingConstants.CENTER);
	iconLabel.setIcon (new ImageIcon (getClass ().getResource (strings[5])));
	iconLabel.setRequestFocusEnabled (false);
	aboutPanel.add (
	iconLabel, 
	new AbsoluteConstraints (10, 10, -1, -1)
	);
	// The about panel must be tab 0, because handleTabChange tests index 0.
	tabbedPane.addTab (strings[0], aboutPanel);
	systemPanel.setLayout (new BorderLayout ());
	tabbedPane.addTab (strings[4], systemPanel);
	contentPanel.add (
	tabbedPane, 
	strings[3]
	);
	getContentPane ().add (
	contentPanel, 
	strings[3]
	);

	// Centres on screen: a 1920x1080 screen gives x = (1920 - 276) / 2 = 822 and y = (1080 - 318)
	// / 2 = 381.
	Dimension dimension = Toolkit.getDefaultToolkit ().getScreenSize ();
	setBounds (
	(dimension.width  - 276) / 2, 
	(dimension.height - 318) / 2, 
	276, 
	318
	);
}

private void handleWindowClose (WindowEvent event)
{
	// Disposes first, then tells the main frame that no dialog is open.
	dispose ();
	MainFrame2.getInstance ().setDialogOpen (false);
}

private void handleTabChange (ChangeEvent event)
{
	// Returning to tab 0 undoes any resize made on another tab by restoring 265x310 and fixing the
	// size; every other tab may be resized.
	if (((JTabbedPane) event.getSource ()).getSelectedIndex () == 0)
	{
		setResizable (false);
		setSize (265, 310);
		return;
	}
	setResizable (true);
}

/**
 * Static forwarders let the listener helpers reach the private handlers.
 */
static void forwardWindowClose (AboutDialog source, WindowEvent event) { source.handleWindowClose (event); }

static void forwardTabChange (AboutDialog source, ChangeEvent event) { source.handleTabChange (event); }

}
