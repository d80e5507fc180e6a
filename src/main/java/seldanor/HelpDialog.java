/*
 * Modal, always-on-top dialog that shows HTML text and keeps its accept button disabled until the
 * user ticks an agreement checkbox. initComponents builds the widgets and registers listener
 * objects that are each given this dialog, and static forwarders pass events on to the instance
 * handlers. The handlers enable the accept button, open activated links in a browser, repack on
 * resize and focus the checkbox on open. The accept, cancel and window-closing paths all end in
 * close, which records acceptance in Settings only when the user agreed and then disposes the
 * dialog. Visible text, font names and button commands all come from fixed indices in the labels
 * table.
 */
package seldanor;

import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.DefaultEditorKit;

@SuppressWarnings("serial")
class HelpDialog extends JDialog {

    /**
     * Constructor - Creates the dialog and places it relative to the parent frame
     *
     * @param parent the Frame which owns the dialog
     */
    HelpDialog(Frame parent) {
        // initComponents runs first, so the dialog is built and packed before Settings.locationFor
        // works out its position from the parent and this dialog.
        super(parent);
        initComponents();
        setLocation(Settings.locationFor(parent, this));

        // Escape key binding
        HelpDialog.this.getRootPane()
                .registerKeyboardAction( new MenuAction( this, labels[9]),
                                         javax.swing.KeyStroke.getKeyStroke(
                                                 java.awt.event.KeyEvent.VK_ESCAPE, 0 ),
                                         javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW );

        // F1 key binding
        HelpDialog.this.getRootPane()
                .registerKeyboardAction( new FileOpenAction( null ),
                                         javax.swing.KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_F1, 0 ),
                                         javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    /**
     * Text table read by fixed index throughout the dialog. Entry 3 is both the accept button text
     * and the command handleButton tests for, entry 2 does the same for cancel, and entry 5 is the
     * font family name.
     */
    private static final String[] labels;

    static {
        // The table always gets 16 entries, and indices up to 15 are read. In each source string,
        // the character at position x is XOR-ed with one of five values chosen by x % 5, so
        // positions 0, 5 and 10 share the first value and position 6 uses the second.
        String[] result = new String[16];
        String[] obfuscated = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        for ( int j = 0; j < obfuscated.length; j++ ) {
            char[] c = obfuscated[j].toCharArray();
            for ( int x = 0, length = c.length; x < length; x++ ) {
                c[x] ^= (char) ( (x % 5) == 0 ?  81 : ( (x % 5) == 1 ? 77 : ( ( x % 5) == 2 ? 88 : ( ( (x % 5) == 3 ? 22 : 120)))) );
            }
            // Interning lets equal label strings share one instance; handleButton still compares
            // with equals, so it does not rely on this.
            result[j] = new String(c).intern();
        }
        labels = result;
    }              



    /**
     * Builds a paste context menu, a centred title, a read-only HTML pane in a scroll pane, and a
     * row with the checkbox and two buttons, then lays them out with GroupLayout and packs. All
     * fields are created at the top because the later blocks configure them by reference.
     */
    private void initComponents() {
        contextMenu = new JPopupMenu();
        JMenuItem contextPaste = new JMenuItem();
        mainPanel = new JPanel();
        titleLabel = new JLabel();
        scrollPane = new JScrollPane();
        htmlPane = new JEditorPane();
        agreeCheckBox = new JCheckBox();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // ======== contextMenu ========
        {
            contextMenu.setFont(new Font(labels[5], Font.PLAIN, 12));

            // ---- contextPaste ----
            contextPaste.setAction(new DefaultEditorKit.PasteAction());
            // The shortcut is shown on the menu item; the paste itself comes from the editor kit
            // action, which acts on the focused text component.
            contextPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
            contextPaste.setFont(new Font(labels[5], Font.PLAIN, 12));
            contextPaste.setText(labels[4]);
            contextMenu.add(contextPaste);
        }

        //======== this ========
        setTitle(labels[6]);
        setAlwaysOnTop(true);
        setFont(new Font(labels[5], Font.PLAIN, 12));
        // Because the dialog is modal, showing it blocks the caller until close disposes it.
        setModal(true);
        // The component name is set to the same text as the title.
        setName(getTitle());
        addWindowListener(new WindowLifecycleAdapter(this));
        addComponentListener(new ResizeListener2(this));
        Container contentPane = getContentPane();

        //======== mainPanel ========
        {
            mainPanel.setFocusable(false);

            //---- titleLabel ----
            titleLabel.setFont(new Font(labels[5], Font.BOLD, 18));
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setText(labels[0]);

            //======== scrollPane ========
            {

                //---- htmlPane ----
                htmlPane.setContentType(labels[8]);
                // Read-only is needed for links to work: a JEditorPane only fires hyperlink events
                // when it is not editable.
                htmlPane.setEditable(false);
                htmlPane.setText(labels[1]);
                htmlPane.addHyperlinkListener(new HyperlinkRelay(this));
                scrollPane.setViewportView(htmlPane);
            }

            //---- agreeCheckBox ----
            agreeCheckBox.setFont(new Font(labels[5], Font.PLAIN, 12));
            agreeCheckBox.setText(labels[7]);
            // The checkbox reuses the accept text as its command, but handleCheckToggled ignores
            // the command and reads only the selection state.
            agreeCheckBox.setActionCommand(labels[3]);
            agreeCheckBox.addActionListener(new ActionHandler(this));

            //---- acceptButton ----
            acceptButton.setFont(new Font(labels[5], Font.PLAIN, 12));
            acceptButton.setText(labels[3]);
            acceptButton.setDefaultCapable(false);
            // The button starts disabled, and handleCheckToggled enables it only while the
            // checkbox is selected. Until then, pressing Enter on this default button does
            // nothing.
            acceptButton.setEnabled(false);
            getRootPane().setDefaultButton(acceptButton);
            acceptButton.addActionListener(new  MenuActionHandler( this ) );


            //---- cancelButton ----
            cancelButton.setFont(new Font(labels[5], Font.PLAIN, 12));
            cancelButton.setText(labels[2]);
            cancelButton.setDefaultCapable(false);
            cancelButton.addActionListener(new HelpDialogActionForwarder(this));

            // The title spans the full width with a preferred width of 574. Below it, inset by
            // container gaps, sit the scroll pane (preferred 564) and a row holding the checkbox
            // (fixed at 332), a stretchable gap that pushes the buttons right, accept, and cancel
            // (fixed at 80), with 10-pixel gaps at each end.
            GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
            mainPanel.setLayout(mainPanelLayout);
            mainPanelLayout.setHorizontalGroup(
                    mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                                            .addGroup(mainPanelLayout.createSequentialGroup()
                                                    .addContainerGap()
                                                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addGroup(mainPanelLayout.createSequentialGroup()
                                                                    .addGap(10, 10, 10)
                                                                    .addComponent(agreeCheckBox, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                    .addComponent(acceptButton)
                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                                    .addGap(10, 10, 10))
                                                            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE))))
                                    .addContainerGap())
            );
            // Top to bottom: the title is fixed at 33 high, the scroll pane at 218, then comes the
            // button row aligned on text baselines, and a stretchable gap at the bottom.
            mainPanelLayout.setVerticalGroup(
                    mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                    .addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(cancelButton)
                                            .addComponent(acceptButton)
                                            .addComponent(agreeCheckBox))
                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        GroupLayout contentPaneLayout = new GroupLayout(contentPane);
        contentPane.setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
                contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The main panel fills the width but is held at its preferred height, so extra vertical
        // space is not given to it.
        contentPaneLayout.setVerticalGroup(
                contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        // Packing sizes the dialog from the preferred sizes above, and the constructor's placement
        // happens after this.
        pack();
    }

    public JPopupMenu contextMenu;
    private JPanel mainPanel;
    private JLabel titleLabel;
    private JScrollPane scrollPane;
    private JEditorPane htmlPane;
    private JCheckBox agreeCheckBox;
    private JButton acceptButton;
    private JButton cancelButton;

    /**
     * Repacks on every resize, which sets the dialog back to its layout's preferred size instead
     * of keeping a size the user dragged to.
     */
    void handleResize(final ComponentEvent e) {
            this.pack();
    }
    
    /**
     * Closes the dialog without accepting.
     */
    void handleWindowClosing(final java.awt.event.WindowEvent e) {
       this.close( false );
    }


    void handleCheckToggled( final ActionEvent e ) {
        // Follows the checkbox both ways, so unticking it disables the accept button again.
        acceptButton.setEnabled( agreeCheckBox.isSelected() );
    }
    
    
    void handleHyperlink( HyperlinkEvent event) {
        // Only a click (ACTIVATED) opens a link; hover events (ENTERED and EXITED) are ignored.
        if ( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            final String url = event.getURL().toString();
            AppLogger.getLogger().finest(labels[15] + url + "");
            // If UrlChecker.browse returns false, an error dialog opens over this dialog and a
            // severe log entry is written, both with the URL placed between label texts.
            if ( !UrlChecker.browse(url) ) {
                JOptionPane.showMessageDialog(HelpDialog.this,labels[12]
                        + url + labels[14],
                        labels[13],
                        JOptionPane.ERROR_MESSAGE);

                AppLogger.getLogger().severe(labels[11] + url
                        + labels[10]);

            }
        }
    }
    

    
    void handleButton( final ActionEvent e ) {
        // A JButton without an explicit action command reports its text, so the cancel text
        // (labels[2]) serves as its command, like the accept text (labels[3]). Any other command
        // is ignored.
        if ( e.getActionCommand().equals( labels[3] ) ) {    
            close(true);
        } else if ( e.getActionCommand().equals( labels[2] ) ) {
            close(false);
        }
    }
    
    void handleWindowOpened( final java.awt.event.WindowEvent e ) {
        // Focus starts on the checkbox, so the user can tick it from the keyboard before anything
        // else.
        this.agreeCheckBox.grabFocus();
    }


    /**
     * Static forwarders take the dialog explicitly and call the matching instance method, adding
     * no logic of their own.
     */
    static void handleResizeOf( HelpDialog d, ComponentEvent e ) { d.handleResize( e ); }
    static void handleWindowClosingOf( HelpDialog d, WindowEvent e ) { d.handleWindowClosing( e ); }
    static void handleCheckToggledOf( HelpDialog d, ActionEvent e ) { d.handleCheckToggled( e ); }
    static void handleHyperlinkOf( HelpDialog d, HyperlinkEvent e ) { d.handleHyperlink( e ); }
    static void handleButtonOf( HelpDialog d, ActionEvent e ) { d.handleButton( e ); }
    static void handleWindowOpenedOf( HelpDialog d, WindowEvent e ) { d.handleWindowOpened( e ); }
    static void close( HelpDialog d, boolean haveAgreed ) { d.close( haveAgreed ); }

    /**
     * Every exit passes through here. Agreeing stores acceptance in Settings before disposing,
     * while declining writes nothing, so any previously stored value stays as it was.
     */
    void close( boolean haveAgreed ) {
        if ( haveAgreed ) {
            // remember that the user accepted
            Settings.setAccepted(true);
        }
        // Disposing releases the window and, because the dialog is modal, lets the caller's
        // blocking show call return.
        HelpDialog.this.dispose();
    }
}
