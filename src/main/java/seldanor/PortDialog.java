package seldanor;

import com.l2fprod.common.swing.JLinkButton;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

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

// a UI for remembering dialog box settings

class PortDialog extends JDialog {
	private static AppLog controller; //K component controller for this dialog box
	private SerialPortSession settings;   //R the raw data for this dialog box
	private JButton cancelButton;
	private JComboBox profileCombo;
	private JLinkButton linkButton;
	private JLabel statusLabel;
	private JComboBox modeCombo;
	private JLabel modeLabel;
	private JPanel optionsPanel;
	private JPanel contentPanel;
	private JButton okButton;

	//C the checkbox for the per-port option
	public JCheckBox checkBox;
	private JComboBox languageCombo;
	private JPanel languagePanel;

    // SSS strings used in this file, decoded when the class is loaded
    private static final String[] labels;

    static {
        String[] encoded = new String[]{
          "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", ""
        };
        labels = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labels[index] = decode(encoded[index]);
        }
    }

    // XOR each character with a key that repeats every five characters
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

	//C create a UI for remembering dialog box settings
	PortDialog(Frame frame, AppLog controller, SerialPortSession settings){
		super(frame);
		this.controller = controller;
		this.settings = settings;
		buildUi();

		if(!AppDirectories.portableMode){ //K no advertising
			optionsPanel.remove(linkButton);
			optionsPanel.getLayout().removeLayoutComponent(linkButton);
			validate();
		}
		pack();
		setLocation(Settings.locationFor(frame,this));
		loadSettings();


		// make the ESC key close the dialog box
		getRootPane().registerKeyboardAction(new FlagAction(this),
			KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		getRootPane().registerKeyboardAction(new FileOpenAction(labels[12]),
			KeyStroke.getKeyStroke(
				KeyEvent.VK_F1, 0
			), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	//C load the saved settings into the dialog
	private void loadSettings(){
		{ // populate the profile list
			String[] items=MenuSupport.listProfiles();

			if(items!=null && items.length>0){
				//K support a dropdown of historical parms with edit, or not
				profileCombo.setModel(new DefaultComboBoxModel<>(items));
				profileCombo.setEditable(false);
			} else if(!AppDirectories.hasDefaults){
				//K support a dropdown of historical parms with edit, or not
				profileCombo.setModel(new DefaultComboBoxModel<>());
				profileCombo.setEditable(true);

				// if no profile has been saved
				if(Prefs.getProfile(settings.key).isEmpty()){
					SwingUtilities.invokeLater(new PackRunnable(this));
				} else if(!labels[7].equals(Prefs.getProfile(settings.key))){
					profileCombo.addItem(Prefs.getProfile(settings.key));	// or reload the previous values
				}
			}

			if(settings.offersFile){
				profileCombo.addItem(labels[7]);
			}
			if(Prefs.getProfile(settings.key).isEmpty()){
				profileCombo.addItem(labels[3]);
				profileCombo.setSelectedItem(labels[3]);
			}
			else {
				profileCombo.setSelectedItem(Prefs.getProfile(settings.key));
			}
		}

		{ // select the saved language and mode
			languageCombo.setSelectedItem(Settings.getValue(labels[0]));
			modeCombo.setSelectedItem(Prefs.getMode(settings.key));
			checkBox.setSelected(settings.optionSupported && Prefs.isOptionChecked(settings.key));
			checkBox.setEnabled(settings.optionSupported && profileCombo.getSelectedItem()!=null && !profileCombo.getSelectedItem().equals(labels[7]));
		}
		profileCombo.grabFocus();
	}

	//C build the controls of the dialog box
	private void buildUi(){
		{ // create the controls
			contentPanel = new JPanel();
			languagePanel = new JPanel();
			languageCombo = new JComboBox<>();
			optionsPanel = new JPanel();
			checkBox = new JCheckBox();
			linkButton = new JLinkButton();
			statusLabel = new JLabel();
			profileCombo = new JComboBox<>();
			modeLabel = new JLabel();
			modeCombo = new JComboBox<>();
			okButton = new JButton();
			cancelButton = new JButton();

		}
		{ // set properties
			this.setTitle(labels[29]+labels[0]);
			this.setFont(new Font(labels[20], Font.PLAIN, 12));
			this.setIconImage(new ImageIcon(getClass().getResource(labels[25])).getImage());
			this.setMinimumSize(new Dimension(230, 163));
			this.setModal(true);
			this.setName(this.getTitle());
			this.setResizable(false);
			this.addWindowListener(new WindowCloseAdapter4(this));
			this.addComponentListener(new ComponentHandler(this));

			contentPanel.setMinimumSize(new Dimension(230, 240));
			contentPanel.setPreferredSize(new Dimension(230, 240));
			contentPanel.setLayout(new AbsoluteLayout());
			{ // language settings
				languagePanel.setBorder(BorderFactory.createTitledBorder(null, labels[28], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
				languagePanel.setLayout(new AbsoluteLayout());

				{ // select the desired language
					languageCombo.setFont(new Font(labels[20], Font.PLAIN, 12));
					languageCombo.setModel(new DefaultComboBoxModel<>(new String[] { labels[11], labels[21] }));
					languageCombo.setSelectedItem(labels[11]);
					languageCombo.setToolTipText(labels[22]);
					languageCombo.addItemListener(new ItemForwarder(this));

					languagePanel.add(languageCombo, new AbsoluteConstraints(20, 25, 190, 20));

				}

				contentPanel.add(languagePanel, new AbsoluteConstraints(5, 5, 220, 60));

			}
			{ // profile settings

				optionsPanel.setBorder(BorderFactory.createTitledBorder(null, labels[30], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
				optionsPanel.setLayout(new AbsoluteLayout());

				{ // option checkbox
					checkBox.setFont(new Font(labels[20], Font.PLAIN, 12));
					checkBox.setText(labels[17]);
					checkBox.setToolTipText(labels[26]);

					checkBox.setFocusTraversalPolicyProvider(true);
					checkBox.setHorizontalAlignment(SwingConstants.RIGHT);
					checkBox.setHorizontalTextPosition(SwingConstants.LEADING);
					checkBox.setIconTextGap(10);
					optionsPanel.add(checkBox, new AbsoluteConstraints(10, 25, 97, -1));

				}
				{ // advertising
					linkButton.setForeground(new Color(32, 32, 255));
					linkButton.setText("");
					linkButton.setFocusPainted(false);
					linkButton.setFont(new Font(labels[20], Font.PLAIN, 8));
					linkButton.setHorizontalTextPosition(SwingConstants.CENTER);
					linkButton.setPreferredSize(new Dimension(104, 18));
					linkButton.setFont(new Font(labels[20], Font.BOLD, 14));
					linkButton.addActionListener(new LinkListener(this));
					optionsPanel.add(linkButton, new AbsoluteConstraints(15, 55, 25, 20));
				}
				{ // status area
					// set the style for the status area and the contents
					statusLabel.setFont(new Font(labels[20], Font.PLAIN, 12));
					statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					statusLabel.setText(labels[19]);
					statusLabel.setToolTipText(AppDirectories.portableMode?MenuSupport.describe():null);
					optionsPanel.add(statusLabel, new AbsoluteConstraints(10, 55, 70, 20));
				}
				{ // serial port profile
//C drop-down list from which profiles can be selected
					profileCombo.setFont(new Font(labels[20], Font.PLAIN, 12));
					profileCombo.setToolTipText(labels[16]+(AppDirectories.portableMode?""+MenuSupport.describe()+"":""));
					profileCombo.addItemListener(new ItemStateRelay(this));

					optionsPanel.add(profileCombo, new AbsoluteConstraints(90, 55, 120, 20));
				}

				{ // mode selection
					modeLabel.setFont(new Font(labels[20], Font.PLAIN, 12));
					modeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					modeLabel.setText(labels[14]);

					optionsPanel.add(modeLabel, new AbsoluteConstraints(10, 85, 70, 20));
				}
				{
					modeCombo.setFont(new Font(labels[20], Font.PLAIN, 12));
					modeCombo.setModel(new DefaultComboBoxModel<>(new String[] { labels[23], labels[15] }));
					modeCombo.setToolTipText(labels[27]);
					optionsPanel.add(modeCombo, new AbsoluteConstraints(90, 85, 120, 20));
				}
				contentPanel.add(optionsPanel, new AbsoluteConstraints(5, 70, 220, 125));
			}

			{ // action buttons
				okButton.setFont(new Font(labels[20], Font.PLAIN, 12));
				okButton.setText(labels[18]);

				this.getRootPane().setDefaultButton(okButton);
				okButton.addActionListener(new ActionForwarder2(this));
				contentPanel.add(okButton, new AbsoluteConstraints(30, 205, 80, -1));
			}
			{ //C define action to be taken if the cancel button gets clicked
				cancelButton.setFont(new Font(labels[20], Font.PLAIN, 12));
				cancelButton.setText(labels[13]);
				cancelButton.addActionListener(new EscapeAction(this));

				contentPanel.add(cancelButton, new AbsoluteConstraints(120, 205, 80, -1));
			}
			getContentPane().add(contentPanel, labels[24]);
		}
		this.pack();
	}

	private void onComponentResized(ComponentEvent componentEvent){
		this.pack();
	}

	//C define action to be taken each time any button gets clicked
	private void handleButtonAction(ActionEvent actionEvent){
		if(actionEvent.getActionCommand().equals(labels[18])){		//C save adjusted settings
			saveSettings(true);
		} else if(actionEvent.getActionCommand().equals(labels[13])){
			saveSettings(false);
		}
	}

	//C define action to be taken when the window close button gets clicked
	private void handleWindowClosing(java.awt.event.WindowEvent windowEvent){
		saveSettings(false);
	}

	//C enable the checkbox unless the special profile entry is selected
	private void updateCheckBoxState(ItemEvent itemEvent){
		checkBox.setEnabled(settings.optionSupported && !((JComboBox) itemEvent.getSource()).getSelectedItem().equals(labels[7]));
	}

	//C offer or withdraw a mode entry depending on the selected language
	private void updateModeItems(ItemEvent itemEvent){
		if(itemEvent.getStateChange()==ItemEvent.SELECTED){
			boolean selected=itemEvent.getItem().equals(labels[11]);

			if(selected){
				((DefaultComboBoxModel) modeCombo.getModel()).removeElement(labels[10]);
			} else {
				((DefaultComboBoxModel) modeCombo.getModel()).addElement(labels[10]);
			}
		}
	}

	private void showNotice(ActionEvent actionEvent){
		if(AppDirectories.portableMode){
			JOptionPane.showMessageDialog(this,MenuSupport.describe()+"",labels[9],JOptionPane.INFORMATION_MESSAGE);
		}
	}

	//C save the settings of this dialog box, or cancel, then close it
	private void saveSettings(boolean save){
		Settings.saveLocation(this, getLocation());
		if(save){
			if(((String)profileCombo.getSelectedItem()).equals(labels[3])){
				//C this entry cannot be saved
				JOptionPane.showMessageDialog(this, labels[4], labels[8], JOptionPane.ERROR_MESSAGE);
				return;
			}
			SerialPortSession.interactive = checkBox.isSelected();
			Prefs.setOptionChecked(settings.key, SerialPortSession.interactive);
			AppLogger.getLogger().fine(labels[1]+checkBox.isSelected());

			SerialPortSession.currentPath = (String) profileCombo.getSelectedItem();
			SerialPortSession.fromFile = profileCombo.getSelectedItem().equals(labels[7]);
			Prefs.setProfile(settings.key, SerialPortSession.currentPath);
			AppLogger.getLogger().fine(labels[5]+profileCombo.getSelectedItem());

			SerialPortSession.dialogTitle = (String) modeCombo.getSelectedItem();
			Prefs.setMode(settings.key, SerialPortSession.dialogTitle);
			AppLogger.getLogger().fine(labels[6]+modeCombo.getSelectedItem());

			settings.language = (String) languageCombo.getSelectedItem();
			Settings.putValue(labels[0], settings.language);
			AppLogger.getLogger().fine(labels[2]+languageCombo.getSelectedItem());
		} else {
			controller.stop();
		}
		dispose();
	}

	// entry points for the listener classes
	static void saveSettings(PortDialog dialog, boolean save){
		dialog.saveSettings(save);
	}

	static void handleWindowClosing(PortDialog dialog, WindowEvent windowEvent){
		dialog.handleWindowClosing(windowEvent);
	}

	static void onComponentResized(PortDialog dialog, ComponentEvent componentEvent){
		dialog.onComponentResized(componentEvent);
	}

	static void updateModeItems(PortDialog dialog, ItemEvent itemEvent){
		dialog.updateModeItems(itemEvent);
	}

	static void showNotice(PortDialog dialog, ActionEvent actionEvent){
		dialog.showNotice(actionEvent);
	}

	static void updateCheckBoxState(PortDialog dialog, ItemEvent itemEvent){
		dialog.updateCheckBoxState(itemEvent);
	}

	static void handleButtonAction(PortDialog dialog, ActionEvent actionEvent){
		dialog.handleButtonAction(actionEvent);
	}
}
