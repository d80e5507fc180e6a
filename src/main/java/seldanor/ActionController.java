/*
 * Shows a modal, always-on-top dialog where the user picks a name from an editable combo box and
 * draws on a preview image held by an IconEditor, then writes that editor onto unsigned FlightLog
 * rows when OK is pressed. The target rows are either an explicit id list or every row whose
 * number falls in an inclusive range, chosen by which constructor was used. Listener objects call
 * back through static forward methods into private handlers, and those handlers share the editor
 * and the zoom level between drawing, rendering and layout. Rows that already carry a signature
 * are skipped, counted, shown in a warning and logged.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

class ActionController extends JDialog {

	/**
	 * Holds the drawing and name; it is rendered into imageLabel and handed to each row that gets
	 * signed.
	 */
	private IconEditor editor;
	/**
	 * Set only by the id-list constructor; when it stays null, applyAndClose uses the number range
	 * instead.
	 */
	private int[] selectedIds;
	/**
	 * Inclusive lower bound of the row-number range; left at 0 when the id-list constructor is
	 * used.
	 */
	private int firstNumber;
	private int lastNumber;
	/**
	 * Zoom factor shared by drawing and rendering; the zoom buttons keep it between 1 and 5.
	 */
	private int zoom = 1;
	private JPanel buttonPanel;
    private JPanel mainPanel;
    private JButton cancelButton;
    public JLabel imageLabel;
    private JPanel imagePanel;
    JLabel levelLabel;
    private JPanel zoomPanel;
    private JButton okButton;
    private JPanel previewPanel;
    public JComboBox itemBox;
    private JPanel comboPanel;
    private JLabel nameLabel;
    private JPanel labelPanel;
    private JPanel fieldPanel;
    private JButton undoButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private static final String[] strings;
    /**
     * Creates the dialog for the given parent frame.
     */
    private ActionController(Frame parent) {
        // Builds every component before the public constructors set the target rows, so no handler
        // depends on the rows during construction.
        super(parent);
        editor = new IconEditor();
        buildLayout();
        // Runs after buildLayout, so the stored location replaces the screen-centred bounds set
        // there.
        setLocation(Settings.locationFor(parent,this));
        // Must follow buildLayout, because itemBox is created there.
        populateNames();
        installAutoComplete();
        // WHEN_IN_FOCUSED_WINDOW makes Escape and F1 fire whichever child component has focus.
        getRootPane().registerKeyboardAction(new EditorCancelAction(this),KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(new FileOpenAction(null),KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    ActionController(Frame parent, int firstNumber, int lastNumber) {
        this(parent);
        this.firstNumber = firstNumber;
        this.lastNumber = lastNumber;
    }
    
    ActionController(Frame parent, int[] selectedIds) {
        this(parent);
        this.selectedIds = selectedIds;
    }
    
    private void populateNames() {
        // Inserting a blank at index 0 and selecting it makes the box start empty and gives
        // applyAndClose a non-null selected item.
        itemBox.setModel( new DefaultComboBoxModel( ServiceLocator.getModel().getChoices(strings[20],true,true) ) );
	itemBox.insertItemAt("", 0);
	itemBox.setSelectedItem("");
    }

    private void installAutoComplete() {
        ComboBoxHelper.installFilter(itemBox);
    }
    
    private void buildLayout() {
        mainPanel = new JPanel();
        fieldPanel = new JPanel();
        labelPanel = new JPanel();
        nameLabel = new JLabel();
        comboPanel = new JPanel();
        itemBox = new JComboBox();
        previewPanel = new JPanel();
        zoomPanel = new JPanel();
        levelLabel = new JLabel();
        zoomInButton = new JButton();
        zoomOutButton = new JButton();
        undoButton = new JButton();
        imagePanel = new JPanel();
        imageLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Builds and wires all components; the handlers reached through the listeners rely on the
        // fields created here.
        setTitle(strings[15]);
        setAlwaysOnTop(true);
        setIconImage(new ImageIcon(getClass().getResource(strings[12])).getImage());
        setModal(true);
        setName(getTitle());
        addWindowListener(new CloseAdapter(this));
        addComponentListener(new ComponentResizeListener(this));

        mainPanel.setBorder(BorderFactory.createTitledBorder(""));
        mainPanel.setLayout(new BorderLayout(0, 5));

        fieldPanel.setLayout(new BorderLayout(5, 0));

        labelPanel.setLayout(new AbsoluteLayout());

        nameLabel.setFont(new Font(strings[7], 0, 12));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setText(strings[5]);
        labelPanel.add(nameLabel, new AbsoluteConstraints(0, 0, 80, -1));

        fieldPanel.add(labelPanel, strings[6]);

        comboPanel.setLayout(new BorderLayout());

        itemBox.setEditable(true);
        itemBox.setFont(new Font(strings[7], 0, 12));
        itemBox.setMinimumSize(new Dimension(150, 21));
        // Typed text reaches insertSorted through this listener, so new names join the list in
        // order.
        itemBox.addActionListener(new ImageEditorDialogActionForwarder(this));
        comboPanel.add(itemBox, strings[10]);

        fieldPanel.add(comboPanel, strings[10]);

        mainPanel.add(fieldPanel, strings[17]);

        previewPanel.setFont(new Font(strings[7], 0, 12));
        previewPanel.setLayout(new BorderLayout(5, 0));

        zoomPanel.setLayout(new AbsoluteLayout());

        levelLabel.setFont(new Font(strings[7], 0, 12));
        levelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        levelLabel.setText(strings[18]);
        zoomPanel.add(levelLabel, new AbsoluteConstraints(0, 0, 80, -1));

        zoomInButton.setFont(new Font(strings[7], 0, 12));
        zoomInButton.setIcon(new ImageIcon(getClass().getResource(strings[14])) );
        zoomInButton.setToolTipText(strings[13]);
        zoomInButton.setDisabledIcon(IconUtil.disabled(zoomInButton.getIcon(),0.5f) );
        // Non-focusable buttons leave keyboard focus where it was, such as in the combo box, when
        // clicked.
        zoomInButton.setFocusable(false);
        zoomInButton.setPreferredSize(new Dimension(25, 25));
        zoomInButton.addActionListener(new ActionForwarder3(this));
        zoomPanel.add(zoomInButton, new AbsoluteConstraints(20, 30, 25, 25));

        zoomOutButton.setFont(new Font(strings[7], 0, 12));
        zoomOutButton.setIcon(new ImageIcon(getClass().getResource(strings[9])) );
        zoomOutButton.setToolTipText(strings[8]);
        zoomOutButton.setDisabledIcon(IconUtil.disabled(zoomOutButton.getIcon(),0.5f) );
        zoomOutButton.setDoubleBuffered(true);
        // Starts disabled because zoom starts at 1, the lowest level.
        zoomOutButton.setEnabled(false);
        zoomOutButton.setFocusable(false);
        zoomOutButton.setPreferredSize(new Dimension(25, 25));
        zoomOutButton.addActionListener(new ActionDelegate2(this));
        zoomPanel.add(zoomOutButton, new AbsoluteConstraints(50, 30, 25, 25));

        undoButton.setFont(new Font(strings[7], 0, 12));
        undoButton.setIcon(new ImageIcon(getClass().getResource(strings[19])) );
        undoButton.setToolTipText(strings[16]);
        undoButton.setDisabledIcon(IconUtil.disabled(undoButton.getIcon(),0.5f) );
        // Enabled by the first mouse press on the image and disabled again in refreshPreview once
        // the editor has no source.
        undoButton.setEnabled(false);
        undoButton.setFocusable(false);
        undoButton.setPreferredSize(new Dimension(25, 25));
        undoButton.addActionListener(new UndoListener(this));
        zoomPanel.add(undoButton, new AbsoluteConstraints(50, 60, 25, 25));

        previewPanel.add(zoomPanel, strings[6]);

        imagePanel.setLayout(new BorderLayout());

        imageLabel.setBackground(new Color(255, 255, 255));
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The first icon is the editor's base image, not a zoomed render.
        imageLabel.setIcon(new ImageIcon(editor.getBaseImage()));
        imageLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        imageLabel.setOpaque(true);
        imageLabel.addMouseListener(new ImageMouseAdapter(this));
        imageLabel.addMouseMotionListener(new DragAdapter(this));
        imagePanel.add(imageLabel, strings[10]);

        previewPanel.add(imagePanel, strings[10]);

        mainPanel.add(previewPanel, strings[10]);

        getContentPane().add(mainPanel, strings[10]);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

        okButton.setFont(new Font(strings[7], 0, 12));
        okButton.setText(strings[3]);
        okButton.setPreferredSize(new Dimension(80, 25));
        // Pressing Enter anywhere in the dialog triggers OK.
        this.getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new DialogActionForwarder(this));
        buttonPanel.add(okButton);

        cancelButton.setFont(new Font(strings[7], 0, 12));
        cancelButton.setText(strings[4]);
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.addActionListener(new EscapeAction(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, strings[11]);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension d = toolkit.getScreenSize();
        // Centres a 506 by 315 window; on a 1920 by 1080 screen x is (1920-506)/2 = 707 and y is
        // (1080-315)/2 = 382.
        setBounds((d.width-506)/2, (d.height-315)/2, 506, 315);
    }

    // Decodes the XOR-obfuscated string table.
    static {
        String[] as = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with one of five fixed keys chosen by its position, and the
        // result is interned.
        for(int i=0; i<as.length; i++)
        {
            char ac[] = as[i].toCharArray();
            for(int j=0; j<ac.length; j++)
            {
                int key;
                // The key repeats every five characters, so positions 0, 5 and 10 share the same
                // key.
                switch(j%5)
                {
                case 0:
                        key = 8;
                        break;

                case 1:
                        key = 63;
                        break;

                case 2:
                        key = 77;
                        break;

                case 3:
                        key = 14;
                        break;

                default:
                        key = 123;
                        break;
                }
                ac[j] = (char)(ac[j] ^ key);
            }
            as[i] = new String(ac).intern();
        }
        strings = as;
    }
    
    private void insertSorted(ActionEvent e) {
	// Acts only for the given command and only when the typed text matches no list entry, which
	// gives selected index -1.
	if (!e.getActionCommand().equals(strings[0]) || ((JComboBox)e.getSource()).getSelectedIndex()!=-1) {
	    return;
	}
	int i;
	// Finds the first entry that sorts after the typed text, ignoring case; with entries "",
	// "alpha", "delta" and typed "Charlie" the loop stops at 2, and when none sorts later i ends
	// at the item count, which appends the text.
	for(i=0; i<((JComboBox)e.getSource()).getItemCount(); i++) {
	    String value = ((JComboBox)e.getSource()).getSelectedItem().toString();
	    if (value.compareToIgnoreCase(((JComboBox)e.getSource()).getItemAt(i).toString())<0) {
		break;
	    }
	}
	((JComboBox)e.getSource()).insertItemAt(((JComboBox)e.getSource()).getSelectedItem(),i);
    }
  
    private void refreshPreview(ActionEvent e) {
	// Resets the editor before rendering, so the preview shows its state after the reset at the
	// current zoom.
	editor.reset();
	imageLabel.setIcon(new ImageIcon(editor.renderPreview(zoom)));
	if (editor.getSource()==null) {
	    undoButton.setEnabled(false);
	}
    }
    
    private void onMouseDragged(MouseEvent e) {
	// Points from imageLabel are scaled by the zoom factor; points from any other source use
	// factor 1.
	editor.applyAt(e.getPoint(),e.getSource()==imageLabel ? zoom : 1);
	imageLabel.setIcon(new ImageIcon(editor.renderZoom(zoom)));
    }
    
    private void onMousePressed(MouseEvent e) {
	// Each new press clears the editor first, so a stroke starts from a clean state and undo
	// becomes available.
	editor.clear();
	editor.applyAt(e.getPoint(),e.getSource()==imageLabel ? zoom : 1);
	undoButton.setEnabled(true);
    }
  
    private void onResized(ComponentEvent e) {
	// pack returns the window to its content's preferred size, so manual resizing does not stick.
	pack();
    }
    
    private void onOkCancel(ActionEvent e) {
	// JButton's action command defaults to its text, so these compare against the OK and Cancel
	// labels set in buildLayout.
	if (e.getActionCommand().equals(strings[3])) {
	    applyAndClose(true);
	}
	else if (e.getActionCommand().equals(strings[4])) {
	    applyAndClose(false);
	}
    }
    
    private void onWindowClosing(WindowEvent e) {
        applyAndClose(false);
    }
    
    private void repaintPreview(MouseEvent e) {
	imageLabel.setIcon(new ImageIcon(editor.renderZoom(zoom)));
    }
    
    private void onZoomChanged(ActionEvent e) {
	if (e.getSource()==zoomInButton) {
	    // Disabling happens before the increment, so from 4 one more step reaches 5 and the button
	    // then greys out; zoom out works the same way from 2 to 1.
	    if (zoom==4) {
		zoomInButton.setEnabled(false);
	    }
	    zoom++;
	    zoomOutButton.setEnabled(true);
	}
	else if (e.getSource()==zoomOutButton) {
	    if (zoom==2) {
		zoomOutButton.setEnabled(false);
	    }
	    zoom--;
	    zoomInButton.setEnabled(true);
	}
	// The label grows in steps of 160 by 80, so zoom 3 gives 480 by 240 before pack fits the
	// window around it.
	imageLabel.setSize(160*zoom, 80*zoom);
	imageLabel.setIcon(new ImageIcon(editor.renderZoom(zoom)));
	pack();
    }
    
    /**
     * Static entry points let the separate listener classes reach the private handlers; each
     * passes the dialog and event through unchanged.
     */
    static void forwardInsertSorted(ActionController d, ActionEvent e) { d.insertSorted(e); }
    static void forwardRefreshPreview(ActionController d, ActionEvent e) { d.refreshPreview(e); }
    static void forwardMouseDragged(ActionController d, MouseEvent e) { d.onMouseDragged(e); }
    static void forwardMousePressed(ActionController d, MouseEvent e) { d.onMousePressed(e); }
    static void forwardResized(ActionController d, ComponentEvent e) { d.onResized(e); }
    static void onAction(ActionController d, ActionEvent e) { d.onOkCancel(e); }
    static void forwardWindowClosing(ActionController d, WindowEvent e) { d.onWindowClosing(e); }
    static void forwardRepaintPreview(ActionController d, MouseEvent e) { d.repaintPreview(e); }
    static void forwardZoomChanged(ActionController d, ActionEvent e) { d.onZoomChanged(e); }
    static void forwardApplyAndClose(ActionController d, boolean save) { d.applyAndClose(save); }

    private void applyAndClose(boolean save) {
	if (save) {
	    // The selected item is the combo text, which may be a list entry or newly typed text.
	    String name = itemBox.getSelectedItem().toString();
	    if (!name.contains("")) {
		editor.setLastName(name.trim());
		editor.setFirstName("");
	    }
	    else {
		// Splits at the first comma: " Last , First " gives last name "Last" and first name
		// "First".
		editor.setLastName(name.substring(0,name.indexOf(',')).trim());
		editor.setFirstName(name.substring(name.indexOf(',')+1).trim());
	    }
	    int n = 0;
	    // A non-empty id list takes priority; otherwise every row in the firstNumber to lastNumber
	    // range is considered.
	    if (selectedIds!=null && selectedIds.length>=1) {
		for(int id : selectedIds) {
		    FlightLog flight =  ServiceLocator.getModel().getRow(id);
		    if (!flight.hasSignature()) {
			flight.setSignature(editor);
			flight.touch();
			// The id is passed directly as the table row index for the update event.
			ServiceLocator.getModel().fireTableRowsUpdated(id,id);
			// State is saved and the model refreshed after each row, not once after the loop.
			AppState.getInstance().save();
			ServiceLocator.getModel().refresh();
		    }
		    else {
			n++;
		    }
		}
	    }
	    else {
		for(FlightLog flight : ServiceLocator.getModel().getRows()) {
		    // Both bounds are inclusive, so range 10 to 14 covers five numbers; if rows 11 and 13
		    // are already signed, n ends at 2.
		    if (flight.getNumber()>=firstNumber && flight.getNumber()<=lastNumber) {
			if (!flight.hasSignature()) {
			    flight.setSignature(editor);
			    flight.touch();
			    // Row numbers are mapped to table indexes through toIndex before firing the
			    // update.
			    ServiceLocator.getModel().fireTableRowsUpdated(ServiceLocator.getModel().toIndex(flight.getNumber()),ServiceLocator.getModel().toIndex(flight.getNumber()));
			    AppState.getInstance().save();
			    ServiceLocator.getModel().refresh();
			}
			else {
			    n++;
			}
		    }
		}
	    }
	    // The count of skipped rows is both shown to the user and logged at severe level.
	    if (n>0) {
		JOptionPane.showMessageDialog(this, n + strings[1],strings[2],JOptionPane.WARNING_MESSAGE);
		AppLogger.getLogger().severe(n + strings[1]);
	    }
	}
	// Runs for both save and cancel, so the dialog position is stored and the window disposed on
	// every close path that reaches here.
	Settings.saveLocation(this, getLocation());
	dispose();
    }
}
