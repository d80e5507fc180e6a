/*
 * Builds and runs a modal settings dialog for one BuildFlags entry, identified by settings.key.
 * initComponents lays out the widgets on absolute layouts, and refreshFields fills the profile and
 * type combos from values read through Settings and MenuSupport. On confirm, saveSettings writes
 * the checkbox, profile and type both into static BuildFlags fields and into Settings under the
 * key. On cancel or close it calls controller.stop() instead, and either path disposes the dialog.
 * All visible text, fonts and resource names come from the strings table, which the static
 * initializer fills before any instance can exist.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.l2fprod.common.swing.JLinkButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

@SuppressWarnings({"unchecked","rawtypes","unused"})
class SettingsDialog2 extends JDialog {
	// Shared by every instance: each constructor call overwrites it, so saveSettings and onBrowse
	// use whichever controller the most recently built dialog was given.
	private static AppLog controller;
	private BuildFlags settings;

	// Builds the widgets first. Only when BuildFlags.abortFlag is clear does it go on to drop the
	// link button outside portable mode, size and place the dialog, load the stored values, and
	// bind Escape to cancel and F1 to a file-open action.
	SettingsDialog2(Frame owner, AppLog controller, BuildFlags settings) {
		super(owner);
		SettingsDialog2.controller = controller;
		this.settings = settings;
		// Must follow the settings assignment because initComponents reads settings.key for the
		// title.
		this.initComponents();
		if (!BuildFlags.abortFlag) {
			try {
				if (!AppDirectories.portableMode) {
					// The link button is kept only in portable mode; validate lays the panel out
					// again after it is removed.
					optionsPanel.remove(this.linkButton);
					optionsPanel.getLayout().removeLayoutComponent(this.linkButton);
					
					this.validate();
				}
			} finally {
			}

			this.pack();
			this.setLocation(Settings.locationFor(owner, this));
			this.refreshFields();
			this.getRootPane().registerKeyboardAction(new EscapeAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
			this.getRootPane().registerKeyboardAction(new FileOpenAction(strings[27]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	// Fills the profile combo, selects the stored profile, adds an extra type when licensed, and
	// sets the checkbox state. A non-empty list from listProfiles gives a fixed, non-editable
	// choice. A null or empty list with AppDirectories.hasDefaults false gives an empty editable
	// combo the user can type into. A null or empty list with hasDefaults true runs neither branch
	// and keeps the initial empty model.
	private void refreshFields() {
		boolean running_ = BuildFlags.abortFlag;
		String[] profiles = MenuSupport.listProfiles();
		if (running_
			|| profiles != null
				&& profiles.length > 0
		) {
			profileCombo.setModel(new DefaultComboBoxModel<>(profiles));
			profileCombo.setEditable(false);
		} else if (
				running_
				|| ! AppDirectories.hasDefaults
			) {
				profileCombo.setModel(new DefaultComboBoxModel<>());
				profileCombo.setEditable(true);
				if (
					running_
					|| Settings.readProfile(this.settings.key).isEmpty()
				) {
					// With no stored profile and nothing to list, the error dialog is deferred to
					// a later event-dispatch turn instead of opening while the dialog is still
					// being set up.
					SwingUtilities.invokeLater(new ErrorDialogRunnable(this));
				} else if (
					! strings[0].equals(Settings.readProfile(this.settings.key))
				) {
					// A stored profile other than strings[0] is put back as the one typed entry,
					// so the previous value shows again.
					profileCombo.addItem(Settings.readProfile(this.settings.key));
				}
			}
		if (
			running_
			|| this.settings.offersFile
		) {
			// strings[0] is the entry that sets BuildFlags.fromFile in saveSettings and disables
			// the checkbox; it is offered only when settings.offersFile holds.
			profileCombo.addItem(strings[0]);
		}

		if (running_
			|| Settings.readProfile(this.settings.key).isEmpty()
		) {
			// With nothing stored, strings[3] is added and selected as a placeholder; saveSettings
			// refuses to save while it is still selected.
			profileCombo.addItem(strings[3]);
			profileCombo.setSelectedItem(strings[3]);
		} else {
			profileCombo.setSelectedItem(Settings.readProfile(this.settings.key));
		}
		if (
			running_
			|| LicenseManager.getInstance().getString(strings[2]) != null
		) {

			// The null test above comes first so isEmpty is never called on a missing value; an
			// empty value adds no extra type.
			if (
				running_
				|| ! LicenseManager.getInstance().getString(strings[2]).isEmpty()
			) {
				typeCombo.addItem(strings[1]);
			}
		}
		// A stored type that is not among the items leaves the non-editable combo's selection
		// unchanged.
		typeCombo.setSelectedItem(Settings.readType(this.settings.key));
		enabledCheckBox.setSelected(
			running_
			|| this.settings.optionSupported && Settings.readEnabled(this.settings.key)
		);
		// Same rule as onItemStateChanged: the checkbox can be toggled only when optionSupported
		// holds and a profile other than strings[0] is selected; a null selection also disables
		// it.
		enabledCheckBox.setEnabled(
			running_
			|| this.settings.optionSupported && profileCombo.getSelectedItem() != null && !(profileCombo.getSelectedItem().equals(strings[0]))
		);
		profileCombo.grabFocus();
	}

	@SuppressWarnings({"unchecked","rawtypes"})
	private void initComponents() {
		boolean running_ = BuildFlags.abortFlag;
		browseButton = new JButton();
		contentPanel = new JPanel();
		optionsPanel = new JPanel();
		this.enabledCheckBox = new JCheckBox();
		this.linkButton = new JLinkButton();
		this.statusLabel = new JLabel();
		this.profileCombo = new JComboBox<>();
		typeLabel = new JLabel();
		typeCombo = new JComboBox<>();
		okButton = new JButton();
		cancelButton = new JButton();
		this.browseButton.setFont(new Font(strings[5], Font.ITALIC, 12)); // NOI18N
		this.browseButton.setText(strings[9]); // NOI18N
		this.browseButton.addActionListener(new SaveButtonListener(this));
		// Reads settings.key, so settings must already be assigned when this runs.
		this.setTitle(strings[18] + this.settings.key); // NOI18N
		this.setFont(new Font(strings[5], 0, 12)); // NOI18N
		this.setIconImage(new ImageIcon(this.getClass().getResource(strings[6])).getImage()); // NOI18N
		this.setMinimumSize(new Dimension(225, 175));
		this.setModal(true);
		this.setName(getTitle()); // NOI18N
		this.setResizable(false);
		this.addWindowListener(new WindowCloseAdapter2(this));
		this.addComponentListener(new ResizeAdapter2(this));
		this.contentPanel.setMinimumSize(new Dimension(225, 175));
		this.contentPanel.setPreferredSize(new Dimension(225, 175));
		this.contentPanel.setLayout(new AbsoluteLayout());
		this.optionsPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createTitledBorder(
					null,
					strings[11], // NOI18N,
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.TOP
				)
			)
		);
		this.optionsPanel.setLayout(new AbsoluteLayout());
		this.enabledCheckBox.setFont(new Font(strings[5], 0, 12)); // NOI18N
		this.enabledCheckBox.setText(strings[13]); // NOI18N
		this.enabledCheckBox.setToolTipText(strings[12]); // NOI18N
		this.enabledCheckBox.setFocusTraversalPolicyProvider(true);
		this.enabledCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
		this.enabledCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
		this.enabledCheckBox.setIconTextGap(10);
		this.optionsPanel.add(this.enabledCheckBox, new AbsoluteConstraints(10, 30, 97, 21));
		this.linkButton.setBorder(null);
		this.linkButton.setForeground(new Color(32, 32, 255));
		this.linkButton.setText(""); // NOI18N
		this.linkButton.setToolTipText(strings[8]); // NOI18N
		this.linkButton.setFocusPainted(false);
		this.linkButton.setFont(new Font(strings[5], Font.BOLD, 12)); // NOI18N
		this.linkButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.linkButton.setPreferredSize(new Dimension(104, 18));
		// This second setFont replaces the bold 12-point font set above, leaving the link button
		// at 14 points.
		this.linkButton.setFont(new Font(strings[5], Font.BOLD, 14)); // NOI18N
		this.linkButton.addActionListener(new LinkButtonListener(this));
		// At x 15 on the y 60 row the link button sits over the status label at x 10; outside
		// portable mode the constructor removes it.
		this.optionsPanel.add(this.linkButton, new AbsoluteConstraints(15, 60, 25, 20));
		this.statusLabel.setFont(new Font(strings[5], 0, 12)); // NOI18N
		this.statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.statusLabel.setText(strings[17]); // NOI18N
		// The tooltip shows MenuSupport.describe() only in portable mode and is cleared with null
		// otherwise.
		this.statusLabel.setToolTipText(
			running_
			|| AppDirectories.portableMode ? 
				MenuSupport.describe()
			: null
		);
		this.optionsPanel.add(this.statusLabel, new AbsoluteConstraints(10, 60, 70, 20));
		this.profileCombo.setFont(new Font(strings[5], 0, 12)); // NOI18N
		this.profileCombo.setToolTipText(
			strings[20] // NOI18N
			+ (
				AppDirectories.portableMode ? 
					"" + MenuSupport.describe() + ""
				: "")
			);
		this.profileCombo.addItemListener(e -> accessItemStateChanged(this, e));
		this.optionsPanel.add(this.profileCombo, new AbsoluteConstraints(90, 60, 120, 20));
		typeLabel.setFont(new Font(strings[5], 0, 12)); // NOI18N
		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setText(strings[4]); // NOI18N
		this.optionsPanel.add(typeLabel, new AbsoluteConstraints(10, 90, 70, 20));
		typeCombo.setFont(new Font(strings[5], 0, 12)); // NOI18N
		// Three fixed type entries; refreshFields may append strings[1] as a fourth.
		typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[10], strings[21], strings[16]})); // NOI18N
		typeCombo.setToolTipText(strings[15]);
		this.optionsPanel.add(typeCombo, new AbsoluteConstraints(90, 90, 120, 20));
		this.contentPanel.add(this.optionsPanel, new AbsoluteConstraints(0, 0, 230, 130));
		okButton.setFont(new Font(strings[5], 0, 12)); // NOI18N
		okButton.setText(strings[14]); // NOI18N
		// As the default button, OK fires when Enter is pressed anywhere in the dialog.
		this.getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ForwardingActionListener(this));
		this.contentPanel.add(okButton, new AbsoluteConstraints(30, 135, 80, 25));
		cancelButton.setFont(new Font(strings[5], 0, 12)); // NOI18N
		cancelButton.setText(strings[19]); // NOI18N
		// Cancel uses the same EscapeAction class as the Escape key binding.
		cancelButton.addActionListener(new EscapeAction(this));
		this.contentPanel.add(cancelButton, new AbsoluteConstraints(120, 135, 80, 25));
		this.getContentPane().add(this.contentPanel, strings[7]); // NOI18N
		this.pack();
	}

	// Repacking on each resize brings the dialog back to its packed size.
	private void onResized(ComponentEvent evt) {
		this.pack();
	}

	// Dispatches on the action command, which for these buttons is their label text. OK
	// (strings[14]) and the browse button (strings[9]) both save, and the browse button raises
	// BuildFlags.retryRequested first. Cancel (strings[19]) saves nothing and stops the
	// controller.
	private void onButtonAction(ActionEvent evt) {
		boolean running_ = BuildFlags.abortFlag;
		if (
			running_
			|| evt.getActionCommand().equals(strings[14]) // NOI18N
			|| evt.getActionCommand().equals(strings[9]) // NOI18N
		) {
			// the flag is only raised, never cleared here
			if (evt.getActionCommand().equals(strings[9])) { // NOI18N
				BuildFlags.retryRequested = true;
			}
			this.saveSettings(true);
		} else if (
			running_
			|| evt.getActionCommand().equals(strings[19]) // NOI18N
		) {
				this.saveSettings(false);
			}
	}

	// Closing the window counts as cancel: nothing is written and controller.stop() runs.
	private void onWindowClosing(WindowEvent evt) {
		this.saveSettings(false);
	}

	@SuppressWarnings({"unchecked","rawtypes"})
	private void onItemStateChanged(ItemEvent evt) {
		boolean running_ = BuildFlags.abortFlag;
		enabledCheckBox.setEnabled(
			running_
			|| this.settings.optionSupported && !((JComboBox) evt.getSource()).getSelectedItem().equals(strings[0])
		);
	}

	// Runs only in portable mode and returns at once otherwise. For a DeviceTask or ListLoader
	// source it gathers conflicts first. If there are any, the user chooses between two options,
	// and only the second (strings[30], index 1, equal to NO_OPTION) runs settings.listEntries. A
	// non-empty result is shown, and a single entry is also selected. An empty result, or no
	// conflicts, shows the same error. Any other source only shows MenuSupport.describe().
	private void onBrowse(ActionEvent evt) {
		boolean running_ = BuildFlags.abortFlag;
		if (
			! running_
			&& ! AppDirectories.portableMode
		) {
			return;
		}
		if (
			running_
			|| MenuSupport.source instanceof DeviceTask
			|| MenuSupport.source instanceof ListLoader
		) {
			// The wait cursor covers the findConflicts call, which runs on the calling thread.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Map conflicts = MenuSupport.findConflicts();
			this.setCursor(null);
			if (
				running_
				|| conflicts.size() > 0
			) {
				String[] options = new String[2];
				options[0] = strings[14]; // NOI18N
				options[1] = strings[30]; // NOI18N
				if (
					running_
					|| JOptionPane.showOptionDialog(
						this, 
						this.settings.key + strings[32]
							+ conflicts.keySet()
						+ "", // NOI18N
						strings[31], // NOI18N
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.INFORMATION_MESSAGE,
						null,
						options,
						options[0]
					)
						== JOptionPane.NO_OPTION
				) {
					this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Modality is dropped while listEntries runs and restored straight after.
					this.setModal(false);
					List list = this.settings.listEntries(controller);
					this.setModal(true);
					this.setCursor(null);
					if (
						running_
						|| list.size() > 0) {
						JOptionPane.showMessageDialog(
							this,
							this.settings.key + strings[28] // NOI18N
								+ list
								+ "", // NOI18N
							strings[31], // NOI18N
							JOptionPane.INFORMATION_MESSAGE
						);
						if (
							running_
							|| list.size() == 1
						) {
							// Exactly one entry found: it becomes the selection, e.g. a list of
							// size 1 selects list.get(0).
							this.profileCombo.setSelectedItem(list.get(0));
						}
					} else {
						JOptionPane.showMessageDialog(
							this,
							strings[29] + this.settings.key // NOI18N
								+ strings[33], // NOI18N
							strings[31], // NOI18N
							JOptionPane.ERROR_MESSAGE
						);
					}
				}
			} else {
				JOptionPane.showMessageDialog(
					this,
					strings[29] + this.settings.key // NOI18N
						+ strings[33], // NOI18N
					strings[31], // NOI18N
					JOptionPane.ERROR_MESSAGE
				);
			}
		} else {
			JOptionPane.showMessageDialog(
				this,
				MenuSupport.describe()
					+ "", // NOI18N
				strings[31], // NOI18N
				JOptionPane.INFORMATION_MESSAGE
			);
		}
	}

	// With save true, it rejects the placeholder strings[3] with an error and returns without
	// disposing, so the dialog stays open for another choice. Otherwise it writes the checkbox,
	// profile and type in that order, each into a static BuildFlags field and into Settings under
	// settings.key, and logs each value. With save false it only calls controller.stop(). Every
	// path past the placeholder check ends in dispose.
	private void saveSettings(boolean save) {
		boolean running_ = BuildFlags.abortFlag;
		if (
			running_
			|| save
		) {
			if (
				running_
				|| ((String) this.profileCombo.getSelectedItem()).equals(strings[3])
			) {
				JOptionPane.showMessageDialog(
					this,
					strings[25], // NOI18N
					strings[23], // NOI18N
					JOptionPane.ERROR_MESSAGE
				);
				return;
			}
			BuildFlags.interactive = this.enabledCheckBox.isSelected();
			Settings.saveEnabled(this.settings.key, BuildFlags.interactive);
			AppLogger.getLogger().fine(strings[24] + this.enabledCheckBox.isSelected());

			BuildFlags.currentPath = (String) this.profileCombo.getSelectedItem();
			// fromFile is true exactly when the strings[0] entry was the chosen profile.
			BuildFlags.fromFile =
				running_
				|| this.profileCombo.getSelectedItem().equals(strings[0])
			;
			Settings.saveProfile(this.settings.key, BuildFlags.currentPath);
			AppLogger.getLogger().fine(strings[22] + this.profileCombo.getSelectedItem());

			BuildFlags.dialogTitle = (String) typeCombo.getSelectedItem();
			Settings.saveType(this.settings.key, BuildFlags.dialogTitle);
			AppLogger.getLogger().fine(strings[26] + typeCombo.getSelectedItem());
		} else {
			controller.stop();
		}
		this.dispose();
	}

	// These static entry points let the listener classes reach the private handlers; each forwards
	// its arguments to the matching private method.
	static void accessSaveSettings(SettingsDialog2 dialog, boolean save) {
		dialog.saveSettings(save);
	}

	static void accessButtonAction(SettingsDialog2 dialog, ActionEvent evt) {
		dialog.onButtonAction(evt);
	}

	static void accessWindowClosing(SettingsDialog2 dialog, WindowEvent evt) {
		dialog.onWindowClosing(evt);
	}

	static void accessResized(SettingsDialog2 dialog, ComponentEvent evt) {
		dialog.onResized(evt);
	}

	static void accessBrowse(SettingsDialog2 dialog, ActionEvent evt) {
		dialog.onBrowse(evt);
	}

	static void accessItemStateChanged(SettingsDialog2 dialog, ItemEvent evt) {
		dialog.onItemStateChanged(evt);
	}

	private JButton browseButton;
	private JPanel contentPanel;
	private JPanel optionsPanel;
	// Public, unlike the other widgets, so code outside this class can read or set the checkbox.
	public JCheckBox enabledCheckBox;
	private JLinkButton linkButton;
	private JLabel statusLabel;
	private JComboBox profileCombo;
	private JLabel typeLabel;
	private JComboBox typeCombo;
	private JButton okButton;
	private JButton cancelButton;

	// Filled once by the static initializer with 34 entries; widget texts, font names, resource
	// paths and messages all index into it.
	private static final String[] strings;
	static {
		String strings1[] = new String[34];
		int stringsCount =0;
		String currentString =
			""
		;
		// Starting at -1 sends the first pass to the default branch, which moves the index to 0.
		// Entry 0 therefore comes from the default case, entry 1 from case 0, and entry n from
		// case n-1, up to entry 33 from case 32.
		int otpIndex = -1;
		// The loop ends on the entry count, after exactly strings1.length passes, not on the
		// switch state.
		while (stringsCount < strings1.length) {
			switch (otpIndex) {
				case 0:
					currentString =
						""
					;
					otpIndex = 1;
					break;
				case 1:
					currentString =
						""
					;
					otpIndex = 2;
					break;
				case 2:
					currentString =
						""
					;
					otpIndex = 3;
					break;
				case 3:
					currentString =
						""
					;
					otpIndex = 4;
					break;
				case 4:
					currentString =
						""
					;
					otpIndex = 5;
					break;
				case 5:
					currentString =
						""
					;
					otpIndex = 6;
					break;
				case 6:
					currentString =
						""
					;
					otpIndex = 7;
					break;
				case 7:
					currentString =
						""
					;
					otpIndex = 8;
					break;
				case 8:
					currentString =
						""
					;
					otpIndex = 9;
					break;
				case 9:
					currentString =
						""
					;
					otpIndex = 10;
					break;
				case 10:
					currentString =
						""
					;
					otpIndex = 11;
					break;
				case 11:
					currentString =
						""
					;
					otpIndex = 12;
					break;
				case 12:
					currentString =
						""
					;
					otpIndex = 13;
					break;
				case 13:
					currentString =
						""
					;
					otpIndex = 14;
					break;
				case 14:
					currentString =
						""
					;
					otpIndex = 15;
					break;
				case 15:
					currentString =
						""
					;
					otpIndex = 16;
					break;
				case 16:
					currentString =
						""
					;
					otpIndex = 17;
					break;
				case 17:
					currentString =
						""
					;
					otpIndex = 18;
					break;
				case 18:
					currentString =
						""
					;
					otpIndex = 19;
					break;
				case 19:
					currentString =
						""
					;
					otpIndex = 20;
					break;
				case 20:
					currentString =
						""
					;
					otpIndex = 21;
					break;
				case 21:
					currentString =
						""
					;
					otpIndex = 22;
					break;
				case 22:
					currentString =
						""
					;
					otpIndex = 23;
					break;
				case 23:
					currentString =
						""
					;
					otpIndex = 24;
					break;
				case 24:
					currentString =
						""
					;
					otpIndex = 25;
					break;
				case 25:
					currentString =
						""
					;
					otpIndex = 26;
					break;
				case 26:
					currentString =
						""
					;
					otpIndex = 27;
					break;
				case 27:
					currentString =
						""
					;
					otpIndex = 28;
					break;
				case 28:
					currentString =
						""
					;
					otpIndex = 29;
					break;
				case 29:
					currentString =
						""
					;
					otpIndex = 30;
					break;
				case 30:
					currentString =
						""
					;
					otpIndex = 31;
					break;
				case 31:
					currentString =
						""
					;
					otpIndex = 32;
					break;
				case 32:
					currentString =
						""
					;
					otpIndex = 33;
					break;
				default:
					currentString =
						""
					;
					otpIndex = 0;
					break;
			}
			char currentChars[] = currentString.toCharArray();
			// each character is XORed with a repeating five-character key
			int j = 0;
			while (j < currentChars.length) {
				// The key slot is j modulo 5 and restarts at each entry, so characters 2 and 7 of
				// any entry are combined with the same key character.
				currentChars[j] ^= 
					j % 5 == 0 ?
						'u'
					: j % 5 == 1 ?
						'1'
					: j % 5 == 2 ?
						'w'
					: j % 5 == 3 ?
						's'
					:
						'/'
				;
				j++;
			}
			// intern() makes each built entry share the canonical String instance for its text.
			strings1[stringsCount++] = new String(currentChars).intern();
		}
		// The final field receives the array only after all 34 entries are filled.
		strings = strings1;
	}
}
