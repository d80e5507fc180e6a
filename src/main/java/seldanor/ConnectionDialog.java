/*
 * Shows a modal dialog for picking a device, a port and a mode. When confirmed, it writes the
 * choices into BaseTool's static fields and the stored settings. The constructor builds the
 * components and trims the layout when settings.mode equals strings[5] or debugging is off. It
 * then fills the device box, whose selection changes run onDeviceChanged to rebuild the port box
 * from the chosen device's connection type. closeDialog(true) checks the port and saves device,
 * port and mode, while closeDialog(false) saves nothing and asks the shared controller to refresh.
 * All shown text and setting keys come from the strings table, which the static initializer fills
 * through decode when the class loads.
 */
package seldanor;

import com.l2fprod.common.swing.JLinkButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

// The dialog for choosing the port and mode settings used by the tool.

class ConnectionDialog extends JDialog
{
   // ---------------------------------------------------------------------------
   // Constructor
   // ---------------------------------------------------------------------------

   ConnectionDialog(Frame owner, AppLogger2 controller, BaseTool settings)
   {
      super(owner);

      // controller is static, so all dialogs share it and each new dialog replaces the previous
      // one; closeDialog(false) refreshes whichever was stored last.
      ConnectionDialog.controller = controller;
      this.settings = settings;

      // initComponents must run first: it creates every component used below and registers the
      // device box listener that later fills the port box.
      initComponents();

      // A mode equal to strings[5] marks the fixed-device case; initDeviceCombo and closeDialog
      // repeat the same test, so all three depend on that one entry.
      boolean auto = settings.mode.equals(strings[5]);

      if (auto)
      {
         infoLabel.setEnabled(false);
         infoLabel.setToolTipText(null);
         portComboBox.setToolTipText(null);
         portComboBox.setEnabled(false);

         // In the fixed case the port row stays visible but inert, and the whole device panel is
         // taken out because the device box will hold only the default device.
         remove(devicePanel);
      }

      // The details link stays only when debugging is on and the mode is not fixed.
      if (!AppDirectories.debug || auto)
      {
         detailsPanel.remove(detailsLink);
      }

      // pack runs after the removals so the size matches the remaining components, and the
      // location is then computed from the owner and this packed dialog.
      pack();
      setLocation(Settings.locationFor(owner, this));

      if (auto)
      {
         deviceTypes = new SettingsRecord[] { DeviceRegistry.defaultDevice };
      }
      else
      {
         // listDevices may return null; initDeviceCombo handles that with an error message and a
         // two-entry list.
         deviceTypes = DeviceRegistry.listDevices();
      }

      // Adding and selecting items in the device box fires its action listener, so the port box is
      // filled here, before the dialog is shown.
      initDeviceCombo();

      initComboBox();

      // Register a key listener so the Escape key dismisses the dialog.

      getRootPane().registerKeyboardAction(new EscapeAction(this),
         KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

      // Register an action for the F1 key.

      getRootPane().registerKeyboardAction(new FileOpenAction(strings[25]),
         KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

   // ---------------------------------------------------------------------------
   // Event detectors
   // ---------------------------------------------------------------------------

   // Handle the closing of the dialog.

   private void onWindowClosing(WindowEvent evt)
   {
      // Closing through the window frame counts as a cancel: nothing is saved and the controller
      // is refreshed.
      closeDialog(false);
   }

   // Handle changes in the actual dimensions of the dialog.

   private void onResized(ComponentEvent evt)
   {
      // Reset the size to the preferred dimensions.

      pack();
   }

   // Handle setting combo box selection.

   private void onDeviceChanged(ActionEvent evt)
   {
      // The port box is first reset to one disabled strings[3] entry, so a cleared selection, or a
      // device that is neither serial nor usb, leaves it in that state.
      portComboBox.setModel(new DefaultComboBoxModel<>());
      portComboBox.addItem(strings[3]);
      portComboBox.setSelectedItem(strings[3]);
      portComboBox.setEnabled(false);

      // An index of -1 means nothing is selected, for example while the model is being emptied;
      // the reset above is then final.
      if (deviceComboBox.getSelectedIndex() == -1)
      {
         return;
      }

      SettingsRecord device = null;

      // The label is looked up in DeviceRegistry.devices, not in deviceTypes, and the loop does
      // not stop at a match, so when labels repeat the last entry wins.
      for (SettingsRecord type : DeviceRegistry.devices)
      {
         if (type.label.equals(deviceComboBox.getSelectedItem()))
         {
            device = type;
         }
      }

      if (device.mode == ConnectionType.serial)
      {
         // Serial devices list the names from MenuSupport.getItems; a null or empty result turns
         // the box editable so a port can be typed by hand.
         String[] ports = MenuSupport.getItems();

         if ((ports != null) && (ports.length > 0))
         {
            portComboBox.setModel(new DefaultComboBoxModel(ports));
            portComboBox.setEditable(false);
         }
         else
         {
            portComboBox.setModel(new DefaultComboBoxModel());
            portComboBox.setEditable(true);

            // With no listed ports, an empty trimmed strings[1] queues an ErrorDialogTask through
            // invokeLater, so it runs after this handler returns. Otherwise the value is offered
            // as an item unless it equals strings[3] or strings[2].
            if (Settings.trimmed(strings[1]).isEmpty())
            {
               SwingUtilities.invokeLater(new ErrorDialogTask(this));
            }
            else if (!strings[3].equals(Settings.trimmed(strings[1]))
               && !strings[2].equals(Settings.trimmed(strings[1])))
            {
               portComboBox.addItem(Settings.trimmed(strings[1]));
            }
         }

         portComboBox.setEnabled(true);

         // The port saved for this device is restored. If none is stored, strings[0] is added and
         // selected, and closeDialog(true) refuses it, so a real port must be picked before OK
         // succeeds. For example, ports {A, B} with nothing saved give A, B, strings[0], with
         // strings[0] selected.
         String deviceItem = Settings.loadDevice((String) deviceComboBox.getSelectedItem());
         if (Settings.trimmed(deviceItem).isEmpty())
         {
            portComboBox.addItem(strings[0]);
            portComboBox.setSelectedItem(strings[0]);
         }
         else
         {
            // In a non-editable box a saved name not in the list is ignored, keeping the first
            // port selected; in the editable case it becomes the shown value.
            portComboBox.setSelectedItem(Settings.trimmed(deviceItem));
         }
      }
      else if (device.mode == ConnectionType.usb)
      {
         // USB devices need no port choice: the box shows only strings[2], stays disabled, and
         // closeDialog stores that text as the port name.
         portComboBox.setModel(new DefaultComboBoxModel<>());
         portComboBox.addItem(strings[2]);
         portComboBox.setSelectedItem(strings[2]);
         portComboBox.setEnabled(false);
      }
   }

   // Handle the OK and Cancel buttons.

   private void onAction(ActionEvent evt)
   {
      // The command is matched against strings[7] and strings[8], the OK and Cancel button texts;
      // a JButton's command defaults to its text, so these must change together.
      if (evt.getActionCommand().equals(strings[7]))
      {
         closeDialog(true);
      }
      else if (evt.getActionCommand().equals(strings[8]))
      {
         closeDialog(false);
      }
   }

   // ---------------------------------------------------------------------------
   // Helper methods
   // ---------------------------------------------------------------------------

   // Show the information text to the user when in debugging mode.

   private void showInfo(ActionEvent evt)
   {
      // The debug check repeats here, not only through hiding the link; adding "" turns a null
      // text into the word null.
      if (AppDirectories.debug)
      {
         JOptionPane.showMessageDialog(this, MenuSupport.getText() + "", strings[9],
            JOptionPane.INFORMATION_MESSAGE);
      }
   }

   // Start the dialog cleanup process.

   private void closeDialog(boolean save)
   {
      if (save)
      {
         // When the port box still shows strings[0], an error appears and the method returns
         // without disposing, so the dialog stays open for correction.
         if (((String) portComboBox.getSelectedItem()).equals(strings[0]))
         {
            JOptionPane.showMessageDialog(this, strings[6], strings[4], JOptionPane.ERROR_MESSAGE);
            return;
         }

         // portName, portNone and modeName are static on BaseTool and seen by all code that reads
         // them; portNone is true only when the selection equals strings[3].
         BaseTool.portName = (String) portComboBox.getSelectedItem();
         BaseTool.portNone = portComboBox.getSelectedItem().equals(strings[3]);
         settings.mode = (String) deviceComboBox.getSelectedItem();

         // Save the current settings.

         Settings.saveDevice(settings.mode, BaseTool.portName);

         // The fixed mode is not written under the strings[1] key, so the device remembered for
         // initDeviceCombo stays the last non-fixed choice.
         if (!settings.mode.equals(strings[5]))
         {
            Settings.putValue(strings[1], settings.mode);
         }

         BaseTool.modeName = (String) modeComboBox.getSelectedItem();
         // The mode is saved per device under settings.mode, the same key the loadMode calls in
         // initDeviceCombo read back.
         Settings.saveMode(settings.mode, BaseTool.modeName);
      }
      else
      {
         // Cancel skips every write above and only asks the shared controller to refresh.
         controller.refresh();
      }

      // Both paths end here; only the failed port check above keeps the dialog alive.
      dispose();
   }

   // ---------------------------------------------------------------------------
   // Entry points used by the listener classes
   // ---------------------------------------------------------------------------

   static void requestClose(ConnectionDialog dialog, boolean save)
   {
      // These static forwarders, reached from the listener objects built with this dialog, let
      // those objects call private handlers without widening their access.
      dialog.closeDialog(save);
   }

   static void dispatchWindowClosing(ConnectionDialog dialog, WindowEvent evt)
   {
      dialog.onWindowClosing(evt);
   }

   static void dispatchResized(ConnectionDialog dialog, ComponentEvent evt)
   {
      dialog.onResized(evt);
   }

   static void dispatchDeviceChanged(ConnectionDialog dialog, ActionEvent evt)
   {
      dialog.onDeviceChanged(evt);
   }

   static void dispatchShowInfo(ConnectionDialog dialog, ActionEvent evt)
   {
      dialog.showInfo(evt);
   }

   static void dispatchAction(ConnectionDialog dialog, ActionEvent evt)
   {
      dialog.onAction(evt);
   }

   // ---------------------------------------------------------------------------
   // Component initialization
   // ---------------------------------------------------------------------------

   private void initDeviceCombo()
   {
      // deviceTypes is null only when listDevices returned null.
      if (deviceTypes != null)
      {
         // The fixed mode lists only the default device. Otherwise every label is added and the
         // default's label removed, so it cannot be picked by hand.
         if (settings.mode.equals(strings[5]))
         {
            deviceComboBox.addItem(DeviceRegistry.defaultDevice.label);
         }
         else
         {
            for (SettingsRecord type : deviceTypes)
            {
               deviceComboBox.addItem(type.label);
            }

            deviceComboBox.removeItem(DeviceRegistry.defaultDevice.label);
         }
      }
      else
      {
         // On a null registry list the error is shown over the main frame, and the box falls back
         // to the fallback device plus the default one, which the normal path would exclude.
         JOptionPane.showMessageDialog(MainFrame2.getInstance(), strings[26], strings[28],
            JOptionPane.ERROR_MESSAGE);

         deviceComboBox.addItem(DeviceRegistry.fallbackDevice.label);
         deviceComboBox.addItem(DeviceRegistry.defaultDevice.label);
      }

      // The remembered label, or strings[27] when none is stored, is selected; an unknown label
      // leaves the first added item selected, since the box is not editable.
      deviceComboBox.setSelectedItem(Settings.getValue(strings[1], strings[27]));

      // In fixed mode the device box is locked and focus starts on the mode box; otherwise focus
      // starts on the device box. The mode restored is the one saved for that device key.
      if (settings.mode.equals(strings[5]))
      {
         deviceComboBox.setEnabled(false);
         modeComboBox.setSelectedItem(Settings.loadMode(settings.mode));
         modeComboBox.grabFocus();
      }
      else
      {
         modeComboBox.setSelectedItem(Settings.loadMode(Settings.getValue(strings[1], strings[27])));
         deviceComboBox.grabFocus();
      }
   }

   private void initComboBox()
   {
      ComboBoxHelper.installFilter(deviceComboBox);
   }

   private void initComponents()
   {
      autoCheckBox = new JCheckBox();
      devicePanel = new JPanel();
      deviceComboBox = new JComboBox<>();
      detailsPanel = new JPanel();
      detailsLink = new JLinkButton();
      infoLabel = new JLabel();
      portComboBox = new JComboBox<>();
      modeLabel = new JLabel();
      modeComboBox = new JComboBox<>();
      okButton = new JButton();
      cancelButton = new JButton();
      autoCheckBox.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      autoCheckBox.setText(strings[21]);
      autoCheckBox.setToolTipText(strings[22]);
      autoCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
      // DO_NOTHING_ON_CLOSE stops the frame's close button from disposing the dialog directly,
      // leaving closing to the window listener and closeDialog.
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      setTitle(strings[17] + strings[1]);
      setFont(new Font(strings[14],
         Font.PLAIN, 12));
      setIconImage(new ImageIcon(getClass().getResource(strings[18])).getImage());
      // Being modal, the dialog blocks input to its owner, and the call that shows it returns only
      // after closeDialog disposes it.
      setModal(true);
      setName(getTitle());
      setResizable(false);
      addWindowListener(new WindowEvents(this));
      addComponentListener(new ResizeAdapter3(this));
      devicePanel.setBorder(BorderFactory.createTitledBorder(null, strings[12],
         TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
      deviceComboBox.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      deviceComboBox.setToolTipText(strings[20]);
      deviceComboBox.addActionListener(new DeviceComboListener(this));
      GroupLayout devicePanelLayout = new GroupLayout(devicePanel);
      devicePanel.setLayout(devicePanelLayout);
      devicePanelLayout.setHorizontalGroup(devicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(devicePanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(deviceComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap()));
      devicePanelLayout.setVerticalGroup(devicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(devicePanelLayout.createSequentialGroup()
            .addComponent(deviceComboBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()));
      detailsPanel.setBorder(BorderFactory.createTitledBorder(null,
         strings[10],
         TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
      detailsLink.setForeground(new Color(32, 32, 255));
      detailsLink.setText("");
      detailsLink.setFocusPainted(false);
      detailsLink.setFont(new Font(strings[14],
         Font.PLAIN, 8));
      detailsLink.setHorizontalTextPosition(SwingConstants.CENTER);
      detailsLink.setPreferredSize(new Dimension(104, 18));
      detailsLink.setFont(new Font(strings[14],
         Font.BOLD, 14));
      detailsLink.addActionListener(new DetailsListener(this));
      infoLabel.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      infoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      infoLabel.setText(strings[11]);
      // In debug mode the label tooltip and the port box tooltip include MenuSupport.getText();
      // the constructor clears both in fixed mode.
      infoLabel.setToolTipText((AppDirectories.debug) ? MenuSupport.getText() : null);
      portComboBox.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      portComboBox.setToolTipText(strings[19]
                                 + ((AppDirectories.debug) ? MenuSupport.getText() : ""));
      modeLabel.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      modeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      modeLabel.setText(strings[13]);
      modeComboBox.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      // The mode box always offers the same three entries; restoring a saved mode outside them
      // leaves the first one selected.
      modeComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
         strings[16],
         strings[24],
         strings[15] }));
      modeComboBox.setToolTipText(strings[23]);
      GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
      detailsPanel.setLayout(detailsPanelLayout);
      detailsPanelLayout.setHorizontalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(detailsPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
               .addGroup(detailsPanelLayout.createSequentialGroup()
                  .addGap(24, 24, 24)
                  .addComponent(modeLabel))
               .addGroup(detailsPanelLayout.createSequentialGroup()
                  .addComponent(detailsLink, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(modeComboBox, 0, 1, Short.MAX_VALUE)
               .addComponent(portComboBox, 0, 131, Short.MAX_VALUE))
            .addContainerGap()));
      // Each row is fixed at 20 pixels high with its parts aligned on the baseline; the port and
      // mode boxes share the right-hand column.
      detailsPanelLayout.setVerticalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(detailsPanelLayout.createSequentialGroup()
            .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(portComboBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
               .addComponent(detailsLink, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
               .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(modeComboBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
               .addComponent(modeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            .addContainerGap()));
      okButton.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      okButton.setText(strings[7]);
      // As the default button, OK is triggered by Enter.
      getRootPane().setDefaultButton(okButton);
      okButton.addActionListener(new ConnectionDialogActionForwarder(this));
      cancelButton.setFont(new Font(strings[14],
         Font.PLAIN, 12));
      cancelButton.setText(strings[8]);
      cancelButton.addActionListener(new EscapeAction(this));
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // The buttons sit 49 pixels in, each 80 wide and 18 apart, so Cancel starts at 49 + 80 + 18
      // = 147 pixels from the left of the content pane.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addComponent(detailsPanel, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                     .addComponent(devicePanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
               .addGroup(layout.createSequentialGroup()
                  .addGap(49, 49, 49)
                  .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                  .addGap(18, 18, 18)
                  .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap()));
      // Vertically the device panel comes first, then a 9 pixel gap, the details panel, and the
      // button row.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(devicePanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addGap(9, 9, 9)
            .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(okButton)
               .addComponent(cancelButton))
            .addContainerGap(12, Short.MAX_VALUE)));
      // This pack gives a first size; the constructor packs again after removing parts.
      pack();
   }

   // Remove the character masking from a stored string.

   private static String decode(String text)
   {
      char[] chars = text.toCharArray();

      for (int index = 0; index < chars.length; index++)
      {
         int mask;

         // The mask is picked by position modulo 5 and the cycle repeats every five characters:
         // index 7 gives 7 % 5 = 2 and mask 42, index 10 gives 0 and mask 18.
         switch (index % 5)
         {
            case 0:
               mask = 18;
               break;
            case 1:
               mask = 99;
               break;
            case 2:
               mask = 42;
               break;
            case 3:
               mask = 68;
               break;
            default:
               mask = 46;
               break;
         }

         // XOR with the same mask undoes itself, so applying the routine twice returns the input.
         chars[index] = (char) (chars[index] ^ mask);
      }

      // intern returns the pooled instance, so equal results share one String; comparisons in this
      // class still use equals.
      return new String(chars).intern();
   }

   // ---------------------------------------------------------------------------
   // Members
   // ---------------------------------------------------------------------------

   private BaseTool settings;
   private static AppLogger2 controller;
   private JButton cancelButton;
   private JComboBox portComboBox;
   private JLinkButton detailsLink;
   private JLabel infoLabel;
   private JComboBox modeComboBox;
   private JLabel modeLabel;
   private JPanel detailsPanel;
   private JButton okButton;
   private JPanel devicePanel;
   private JComboBox deviceComboBox;
   /**
    * Set in the constructor before initDeviceCombo reads it.
    */
   private SettingsRecord[] deviceTypes;

   public JCheckBox autoCheckBox;

   private static final String[] strings;

   /**
    * Runs once when the class loads, before any constructor, so every strings[n] use sees decoded
    * text; the table has 29 entries, indexed 0 through 28.
    */
   static
   {
      String[] encoded = new String[] {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "" };

      strings = new String[encoded.length];

      for (int index = 0; index < encoded.length; index++)
      {
         strings[index] = decode(encoded[index]);
      }
   }
}
