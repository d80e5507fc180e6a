/*
 * Modal dialog that hosts a JFileChooser with an image-preview accessory and an extension filter,
 * opening in the last used directory. Chooser button events, Escape and the window close all end
 * in approveSelection. On approval it stores the accessory checkbox state and the parent directory
 * in Settings, then saves the chosen file through FileSaver; in every case the dialog is disposed.
 * The static handle methods let the separate listener classes reach the private handlers, and the
 * text constants come from a table decoded once when the class loads.
 */
package seldanor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * Modal dialog wrapping a file chooser.
 */
class FileChooserDialog extends JDialog {
    public JFileChooser chooser;

    /**
     * Constructs a <code>FileChooserDialog</code> instance.
     * @param frame the parent frame
     */
    FileChooserDialog(Frame frame) {
        super(frame);
        initComponents();
        // Runs after initComponents has called pack, so the dialog already has its final size when
        // Settings derives its location from the parent frame.
        this.setLocation(Settings.locationFor(frame, this));
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire ChooserCancelAction whichever child component
        // holds focus.
        this.getRootPane().registerKeyboardAction(new ChooserCancelAction(this),
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private void initComponents() {
        this.chooser = new JFileChooser();

        this.setIconImage(new javax.swing.ImageIcon(this.getClass().getResource(strings[0])).getImage());
        this.setModal(true);
        this.setResizable(false);
        this.addWindowListener(new WindowCloseListener2(this));

        // With the accept-all filter removed, the chooser lists only files matching the extension
        // filter set below.
        this.chooser.setAcceptAllFileFilterUsed(false);
        this.chooser.setAccessory(new ImagePreviewPanel(this.chooser));
        this.chooser.setCurrentDirectory(new java.io.File(Settings.getLastDirectory()));
        this.chooser.setFileFilter(new ExtensionFileFilter(strings[4],
                new String[]{strings[7], strings[3], strings[6], strings[2], strings[5]}));
        
        this.chooser.setMinimumSize(new java.awt.Dimension(525, 345));
        // The title is whatever the chooser's look-and-feel gives as its dialog title, and the
        // same text becomes the component name.
        this.setTitle(this.chooser.getUI().getDialogTitle(this.chooser));
        this.setName(this.getTitle());

        // route the chooser's events back to this dialog
        this.chooser.addActionListener(new ChooserActionListener(this));
        getContentPane().add(this.chooser, strings[1]);

        this.pack();
    }

    private void onWindowClosing(WindowEvent evt) {
        this.approveSelection(false);
    }

    private void onAction(ActionEvent evt) {
        // The command is compared with two decoded constants; any other command is only logged at
        // severe level and leaves the dialog open.
        if (evt.getActionCommand().equals(strings[10])) {
            this.approveSelection(true);
        } else if (evt.getActionCommand().equals(strings[8])) {
            this.approveSelection(false);
        } else {
            AppLogger.getLogger().severe(strings[9] + evt.getActionCommand());
        }
    }

    private void approveSelection(boolean approved) {
        if (approved) {
            // The cast relies on the accessory still being the ImagePreviewPanel installed in
            // initComponents.
            Settings.setAccessoryOption(((ImagePreviewPanel) this.chooser.getAccessory()).checkBox.isSelected());
            AppLogger.getLogger().fine(strings[11] + this.chooser.getSelectedFile().getAbsolutePath());

            // getParent returns null for a file with no parent, such as a root; then the last
            // directory is left unchanged. Otherwise a separator is appended, so a parent of docs
            // is stored as docs/ with a Unix separator.
            String parent = this.chooser.getSelectedFile().getParent();
            if (null != parent) {
                parent = this.chooser.getSelectedFile().getParent() + File.separator;
                Settings.setLastDirectory(parent);
            }

            // FileSaver receives null as its first argument, with the selected file as the target.
            new FileSaver().save(null, this.chooser.getSelectedFile());
        }

        // Runs for approval and cancellation alike, so every path through this method closes the
        // dialog.
        this.dispose();
    }

    /**
     * Package-level static bridges that let listener and action classes call the private handlers.
     */
    static void handleApprove(FileChooserDialog dialog, boolean approved) {
        dialog.approveSelection(approved);
    }

    static void handleWindowClosing(FileChooserDialog dialog, WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }

    static void handleAction(FileChooserDialog dialog, ActionEvent evt) {
        dialog.onAction(evt);
    }

    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
        String[] out = new String[encoded.length];
        // Each char is XORed with a key picked by its position mod 5: the third char, position 2,
        // uses 120. XOR is its own inverse, so the same loop also produces the stored form from
        // plain text.
        for (int n = 0; n < encoded.length; n++) {
            char[] in = encoded[n].toCharArray();
            int pos = 0;
            // each char is XORed with a rotating five-value key
            while (pos < in.length) {
                char mask;
                switch (pos % 5) {
                    case 0:
                        mask = 28;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 60;
                        break;
                    default:
                        mask = 124;
                }

                in[pos] = (char) (in[pos] ^ mask);
                ++pos;
            }

            // Interning makes the decoded constants share instances with equal interned strings.
            out[n] = (new String(in)).intern();
        }
        strings = out;
    }
}
