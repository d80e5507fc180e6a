/*
 * Shows a modal, always-on-top dialog where the user pastes a Base64 key into a text area and then
 * accepts or cancels it. initComponents builds the widgets and the layout once; small private
 * handlers react to keys, mouse, window and button events and are reached through package-visible
 * static forwarding methods. The accept and cancel action commands, Enter in the text area, and
 * window closing each end in applyInput. On acceptance, applyInput stores the decoded key in user
 * Preferences, reloads LicenseManager, restores the earlier key if the new one fails, republishes
 * license data as system properties, and then disposes the dialog. Display strings come from a
 * static table that is decoded once when the class loads.
 */
package seldanor;

import com.l2fprod.common.swing.JLinkButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;

/**
 * Because the dialog is modal, showing it blocks the caller until applyInput disposes it.
 */
class KeyEntryDialog extends JDialog {
   private JLabel titleLabel;
   private JLabel hintLabel;
   private JLabel statusLabel;
   private JScrollPane inputScrollPane;
   /**
    * Left public, unlike the other widgets; the same menu is attached to the input area as its
    * context menu.
    */
   public JPopupMenu popupMenu;
   private JButton cancelButton;
   private JLinkButton helpLink;
   private JLinkButton secondLink;
   private JButton okButton;
   private JPanel contentPanel;
   private JTextArea inputArea;
   private JLabel footerLabel;
   private JLabel errorLabel;
   /**
    * Filled once in the static initializer, so every instance shares the same decoded strings;
    * code refers to entries only by index.
    */
   private static final String[] stringTable;

   static {
      String[] encoded = new String[] {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", ""
      };
      // The output array has the same length as the input, so each index keeps its meaning after
      // decoding.
      stringTable = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         stringTable[index] = decodeString(encoded[index]);
      }
   }

   // Strings are stored XOR-masked with a rotating five-value mask.
   private static String decodeString(String encoded) {
      // Works on a copy of the characters and leaves the input string untouched; an empty input
      // yields an empty result.
      char[] chars = encoded.toCharArray();
      for (int position = 0; position < chars.length; position++) {
         int mask;
         // The mask depends only on position modulo 5. For example, position 7 gives 7 % 5 = 2 and
         // is XORed with 94, while positions 4, 9, 14 and so on use the default of 114.
         switch (position % 5) {
            case 0:
               mask = 120;
               break;
            case 1:
               mask = 29;
               break;
            case 2:
               mask = 94;
               break;
            case 3:
               mask = 18;
               break;
            default:
               mask = 114;
               break;
         }
         // XOR is its own inverse, so applying the same mask sequence again would restore the
         // stored form.
         chars[position] = (char) (chars[position] ^ mask);
      }
      // Interning makes equal decoded strings share one instance.
      return new String(chars).intern();
   }

   /**
    * The owner frame passed here becomes the parent window; the components must exist before the
    * location is computed, because that calculation is given this dialog.
    */
   KeyEntryDialog(Frame frame) {
      super(frame);
      this.initComponents();
      this.setLocation(Settings.locationFor(null, this));
      // WHEN_IN_FOCUSED_WINDOW makes Escape fire wherever focus sits inside the dialog, including
      // the text area.
      this.getRootPane()
         .registerKeyboardAction(
            new EscapeKeyAction(this),
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW
         );
      // F1 is bound the same window-wide way, with a FileOpenAction built from a null argument.
      this.getRootPane()
         .registerKeyboardAction(
            new FileOpenAction(null),
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW
         );
   }

   /**
    * Builds every widget, the popup menu and two nested GroupLayouts, then packs the dialog to its
    * preferred size.
    */
   private void initComponents() {
      this.popupMenu = new JPopupMenu();
      JMenuItem pasteItem = new JMenuItem();
      this.contentPanel = new JPanel();
      this.titleLabel = new JLabel();
      this.helpLink = new JLinkButton();
      this.hintLabel = new JLabel();
      this.secondLink = new JLinkButton();
      this.statusLabel = new JLabel();
      this.footerLabel = new JLabel();
      this.inputScrollPane = new JScrollPane();
      this.inputArea = new JTextArea();
      this.errorLabel = new JLabel();
      this.okButton = new JButton();
      this.cancelButton = new JButton();
      // The same font family, plain style and 12-point size are applied to most widgets; the text
      // area alone uses the family at index 25.
      this.popupMenu.setFont(new Font(stringTable[27], 0, 12));
      // PasteAction acts on whichever text component has focus, so the menu item pastes into the
      // input area.
      pasteItem.setAction(new DefaultEditorKit.PasteAction());
      // Ctrl+V is only shown as the menu item's accelerator; the text area's own paste binding
      // also handles the keystroke.
      pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
      pasteItem.setFont(new Font(stringTable[27], 0, 12));
      pasteItem.setText(stringTable[22]);
      this.popupMenu.add(pasteItem);
      this.setTitle(stringTable[23]);
      this.setAlwaysOnTop(true);
      this.setFont(new Font(stringTable[27], 0, 12));
      this.setModal(true);
      // The dialog's component name is copied from the title set just above, so both share the
      // same string.
      this.setName(this.getTitle());
      this.setResizable(false);
      // The window listener and component listener are created with this dialog as their argument.
      this.addWindowListener(new WindowEventForwarder(this));
      this.addComponentListener(new ComponentRepacker(this));
      this.contentPanel
         .setBorder(
            BorderFactory.createCompoundBorder(
               BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")
            )
         );
      this.contentPanel.setFocusable(false);
      this.titleLabel.setFont(new Font(stringTable[27], 0, 12));
      this.titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.titleLabel.setText(stringTable[28]);
      this.titleLabel.setFocusable(false);
      this.helpLink.setAction(Actions.helpLinkAction);
      this.helpLink.setForeground(new Color(32, 32, 255));
      this.helpLink.setFocusPainted(false);
      this.helpLink.setFont(new Font(stringTable[27], 0, 12));
      this.helpLink.setHorizontalTextPosition(SwingConstants.LEFT);
      this.helpLink.setMargin(new Insets(2, 2, 2, 2));
      this.helpLink.addMouseListener(new LinkHoverListener(this));
      this.hintLabel.setFont(new Font(stringTable[27], 0, 12));
      this.hintLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.hintLabel.setText(stringTable[21]);
      this.hintLabel.setFocusable(false);
      this.secondLink.setAction(Actions.secondLinkAction);
      this.secondLink.setForeground(new Color(32, 32, 255));
      this.secondLink.setFocusPainted(false);
      this.secondLink.setFont(new Font(stringTable[27], 0, 12));
      this.secondLink.setHorizontalTextPosition(SwingConstants.LEFT);
      this.secondLink.setMargin(new Insets(2, 2, 2, 2));
      this.statusLabel.setFont(new Font(stringTable[27], 0, 12));
      this.statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.statusLabel.setText(stringTable[24]);
      this.statusLabel.setFocusable(false);
      this.footerLabel.setFont(new Font(stringTable[27], 0, 12));
      this.footerLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.footerLabel.setText(stringTable[19]);
      this.footerLabel.setFocusable(false);
      this.inputArea.setColumns(20);
      this.inputArea.setFont(new Font(stringTable[25], 0, 12));
      this.inputArea.setRows(5);
      // Right-clicking the text area opens the shared popup menu.
      this.inputArea.setComponentPopupMenu(this.popupMenu);
      this.inputArea.addMouseListener(new InputMouseListener(this));
      // Key events from the text area feed handleTabKey through tabKeyFor, which changes what Tab
      // and Enter do inside it.
      this.inputArea.addKeyListener(new KeyForwarder2(this));
      this.inputScrollPane.setViewportView(this.inputArea);
      this.errorLabel.setFont(new Font(stringTable[27], 0, 12));
      this.errorLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.errorLabel.setText(stringTable[20]);
      this.errorLabel.setFocusable(false);
      // The inner panel holds the labels, links and input; a second layout places this panel above
      // the buttons.
      GroupLayout panelLayout = new GroupLayout(this.contentPanel);
      this.contentPanel.setLayout(panelLayout);
      // In GroupLayout sizes, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 (Short.MAX_VALUE)
      // lets a component stretch. For example, (secondLink, -2, 124, -2) fixes that link at 124
      // pixels wide, while the 32767 gap before statusLabel pushes it to the right edge.
      panelLayout.setHorizontalGroup(
         panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               panelLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                     panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                           panelLayout.createSequentialGroup()
                              .addGap(14, 14, 14)
                              .addComponent(this.hintLabel)
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                              .addComponent(this.secondLink, -2, 124, -2)
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                              .addComponent(this.statusLabel, -2, 14, -2)
                        )
                        .addGroup(
                           panelLayout.createSequentialGroup()
                              .addComponent(this.titleLabel)
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                              .addComponent(this.helpLink, -1, -1, 32767)
                        )
                        .addComponent(this.footerLabel, -1, -1, 32767)
                        .addComponent(this.inputScrollPane)
                        .addComponent(this.errorLabel, -1, -1, 32767)
                  )
                  .addContainerGap()
            )
      );
      // Each row is fixed at 20 pixels high and the scroll pane at 101, so the panel's height does
      // not depend on the text.
      panelLayout.setVerticalGroup(
         panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               panelLayout.createSequentialGroup()
                  .addGroup(
                     panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.titleLabel, -2, 20, -2)
                        .addComponent(this.helpLink, -2, 20, -2)
                  )
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(
                     panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(this.hintLabel, -2, 20, -2)
                        .addComponent(this.secondLink, -2, 20, -2)
                        .addComponent(this.statusLabel, -2, 20, -2)
                  )
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.footerLabel, -2, 20, -2)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(this.inputScrollPane, -2, 101, -2)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(this.errorLabel, -2, 20, -2)
            )
      );
      this.okButton.setFont(new Font(stringTable[27], 0, 12));
      this.okButton.setText(stringTable[23]);
      // The action command, not the button text, decides what onButtonAction does, so both buttons
      // must keep commands that match indexes 18 and 17.
      this.okButton.setActionCommand(stringTable[18]);
      // Makes Enter press OK when focus is outside the text area; inside the text area,
      // handleTabKey handles Enter itself.
      this.getRootPane().setDefaultButton(this.okButton);
      this.okButton.addActionListener(new OkButtonListener(this));
      this.cancelButton.setFont(new Font(stringTable[27], 0, 12));
      this.cancelButton.setText(stringTable[26]);
      this.cancelButton.setActionCommand(stringTable[17]);
      this.cancelButton.addActionListener(new CancelButtonListener(this));
      GroupLayout contentLayout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(contentLayout);
      // The trailing group plus a container gap of at least 220 pixels keeps OK and Cancel
      // right-aligned under the panel.
      contentLayout.setHorizontalGroup(
         contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.contentPanel, -2, -1, -2)
            .addGroup(
               GroupLayout.Alignment.TRAILING,
               contentLayout.createSequentialGroup()
                  .addContainerGap(220, 32767)
                  .addComponent(this.okButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.cancelButton)
                  .addContainerGap()
            )
      );
      contentLayout.setVerticalGroup(
         contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               contentLayout.createSequentialGroup()
                  .addComponent(this.contentPanel, -2, -1, -2)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(
                     contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.cancelButton)
                        .addComponent(this.okButton)
                  )
                  .addContainerGap(-1, 32767)
            )
      );
      // Packing after the layouts are set gives the dialog its preferred size; onComponentResized
      // packs again on every resize.
      this.pack();
   }

   private void mouseExited(MouseEvent event) {
      // A null cursor makes the dialog fall back to its parent's cursor, undoing the hand cursor
      // set on hover.
      this.setCursor(null);
   }

   private void mouseEntered(MouseEvent event) {
      // Sets the hand cursor on the whole dialog rather than on a single component.
      this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }

   private void mousePressed(MouseEvent event) {
      // Clicking the text area moves keyboard focus into it.
      this.inputArea.requestFocusInWindow();
   }

   /**
    * Tab and Shift+Tab move focus forward or back instead of being typed into the text area; Enter
    * accepts the input. Any other key passes through unchanged.
    */
   private void handleTabKey(KeyEvent event) {
      if (event.getKeyCode() == KeyEvent.VK_TAB) {
         if (event.isShiftDown()) {
            ((Component)event.getSource()).transferFocusBackward();
         } else {
            ((Component)event.getSource()).transferFocus();
         }

         // Consuming marks the key as handled, so it is not processed further as typed text.
         event.consume();
      } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         // Enter inside the text area submits, just like OK, instead of starting a new line.
         this.applyInput(true);
         event.consume();
      }
   }

   /**
    * Commands matching neither entry are ignored and leave the dialog open.
    */
   private void onButtonAction(ActionEvent event) {
      if (event.getActionCommand().equals(stringTable[18])) {
         this.applyInput(true);
      } else if (event.getActionCommand().equals(stringTable[17])) {
         this.applyInput(false);
      }
   }

   private void onComponentResized(ComponentEvent event) {
      // Packing on each resize snaps the dialog back to its preferred size.
      this.pack();
   }

   private void onWindowClosing(WindowEvent event) {
      // Closing the window counts as a cancel: no key is stored and the dialog is disposed.
      this.applyInput(false);
   }

   private void onWindowOpened(WindowEvent event) {
      // Puts the caret in the text area as soon as the dialog appears, so the user can paste
      // immediately.
      this.inputArea.grabFocus();
   }

   /**
    * These static methods give other classes in the package access to the private handlers, each
    * passing the event to the matching method on the given dialog.
    */
   static void buttonActionFor(KeyEntryDialog d, ActionEvent e) { d.onButtonAction(e); }

   static void tabKeyFor(KeyEntryDialog d, KeyEvent e) { d.handleTabKey(e); }

   static void closingFor(KeyEntryDialog d, WindowEvent e) { d.onWindowClosing(e); }

   static void openedFor(KeyEntryDialog d, WindowEvent e) { d.onWindowOpened(e); }

   static void resizedFor(KeyEntryDialog d, ComponentEvent e) { d.onComponentResized(e); }

   static void mousePressedFor(KeyEntryDialog d, MouseEvent e) { d.mousePressed(e); }

   static void mouseEnteredFor(KeyEntryDialog d, MouseEvent e) { d.mouseEntered(e); }

   static void mouseExitedFor(KeyEntryDialog d, MouseEvent e) { d.mouseExited(e); }

   /**
    * With accept false, this only disposes the dialog. With accept true, it tries the new key,
    * keeps it only if the license validates and the property at index 3 is non-empty, republishes
    * the license state, and starts an asynchronous check.
    */
   private void applyInput(boolean accept) {
      boolean accepted = false;
      if (accept) {
         String text = this.inputArea.getText();
         String decodedKey = "";

         try {
            // If decoding throws, the key stays empty and that empty value is still written and
            // validated below. new String(byte[]) uses the platform default charset.
            decodedKey = new String(Base64Codec.decode(text));
         } catch (Exception ignored) {
         }

         // The previously stored key is read before it is overwritten, so a failed attempt can
         // restore it.
         String previousKey = Preferences.userRoot().node(MainFrame.appNode).get(stringTable[2], "");

         // Old system properties are cleared first, so keys from the earlier license that are
         // missing from the new one do not survive.
         System.clearProperty(stringTable[0]);
         System.clearProperty(stringTable[9]);
         // The prefixed per-property names are derived from the current license's keys, so they
         // are removed before reload replaces those properties.
         Properties oldProperties = LicenseManager.getInstance().getProperties();
         if (oldProperties != null) {
            for (Object key : oldProperties.keySet()) {
               System.clearProperty(stringTable[13] + key);
            }
         }

         Preferences preferences = Preferences.userRoot().node(MainFrame.appNode);
         preferences.put(stringTable[2], decodedKey);
         // The key must be saved to Preferences before reload, because validation reads it from
         // there.
         boolean valid = LicenseManager.getInstance().reload().isValid();
         if (valid) {
            // A valid license alone is not enough; the property at index 3 must also be non-empty.
            valid = !LicenseManager.getInstance().getStringOrDefault(stringTable[3], "").isEmpty();
            if (valid) {
               AppLogger.getLogger().info(stringTable[11]);
               // Message type 1 is INFORMATION_MESSAGE; the later error dialog uses 0,
               // ERROR_MESSAGE.
               JOptionPane.showMessageDialog(this, stringTable[1], stringTable[7], 1, null);
               accepted = true;
            }
         }

         if (!valid) {
            // Restores the earlier key, or removes the entry when there was none, so a failed
            // attempt leaves Preferences as they were.
            if (!previousKey.isEmpty()) {
               preferences.put(stringTable[2], previousKey);
            } else {
               preferences.remove(stringTable[2]);
            }

            AppLogger.getLogger().severe(stringTable[15]);
            JOptionPane.showMessageDialog(this, stringTable[8], stringTable[5], 0, null);
            // Reloading after the rollback makes LicenseManager reflect the restored key rather
            // than the rejected one.
            LicenseManager.getInstance().reload();
         }

         // The system properties are republished on both paths from whatever LicenseManager now
         // holds, either the new license or the restored one.
         System.setProperty(stringTable[0], LicenseManager.getInstance().isValid() + "");
         // The remaining days are concatenated with the suffix at index 12 to form the stored
         // value.
         System.setProperty(
            stringTable[9], LicenseManager.getInstance().daysUntilExpiry() + stringTable[12]
         );
         // Each license property is mirrored as a system property named with the same prefix used
         // when clearing, so the next run of this method can remove it.
         Properties newProperties = LicenseManager.getInstance().getProperties();
         if (newProperties != null) {
            for (Object key : newProperties.keySet()) {
               System.setProperty(
                  stringTable[13] + key, newProperties.getProperty((String)key)
               );
            }
         }

         // The Refresher is queued on the event thread, so it runs after this handler returns.
         SwingUtilities.invokeLater(new Refresher(this));
         // The first true Environment flag picks the variant string; if none is set, the value at
         // index 6 is used.
         String variant = stringTable[6];
         if (Environment.primaryVariant) {
            variant = stringTable[4];
         } else if (Environment.secondaryVariant) {
            variant = stringTable[10];
         } else if (Environment.tertiaryVariant) {
            variant = stringTable[16];
         }

         // The license check runs asynchronously, so this method does not wait for its result.
         LicenseChecker.runCheckAsync(variant, MainFrame.appNode, MainFrame.appVersion, MainFrame.appBuild, MainFrame.appVendor, MainFrame.appHome, "", stringTable[14]);
      }

      // Dispose runs on every path, including cancel and failed validation, so the dialog always
      // closes after one attempt.
      this.dispose();
      if (accepted) {
         // The confirmation is queued only after a successful key, so it runs after the dialog is
         // disposed and the current event finishes.
         SwingUtilities.invokeLater(new ConfirmDialogRunnable(this));
      }
   }
}
