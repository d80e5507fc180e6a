package seldanor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Special purpose dialog box allowing two inputs and three check boxes
 * depending on what opened it.
 */
public class InputDialog2 extends JDialog implements PropertyChangeListener {
	
	private static final long serialVersionUID = 4401639514620015244L;
	
	//o outputs: two inputs and three checkbox states
	private String firstInput = null, secondInput = null;
	private boolean firstChecked = false,
		secondChecked = false , thirdChecked = false;
	
	// Create a nested JOptionPane.
	JOptionPane optionPane;
	
	//o 2 input fields and 3 checkboxes
    private JTextField firstField, secondField;
    private JCheckBox firstCheck, secondCheck, thirdCheck;
    
    private boolean showSecondField;
    
    private Object[] options;
    
    /**
     * Creates and shows a window for user data entry.
     * @param owner parent window, a <code>Frame</code> or <code>Dialog</code>
     * @param title <i>title</i> of window
     * @param modal <i>modal</i> window; else <i>modeless</i>
     * @param twoFields use second input field and third checkbox
     * @param firstState first checkbox initial state
     * @param secondState second checkbox initial state
     * @throws IllegalArgumentException if parent is neither frame nor dialog
     */
    public static InputDialog2 create(Window owner, String title, boolean modal,
    		boolean twoFields, boolean firstState, boolean secondState)
	{
    	boolean x = CustomHtmlEditorKit.useStyledDocuments;
    		
    		InputDialog2 dlg = null;
    		if (x||(owner instanceof Frame)) dlg = new InputDialog2((Frame)owner, title, modal,
    				twoFields, firstState, secondState);
   			if (x||(owner instanceof Dialog)) dlg = 
   				new InputDialog2((Dialog)owner, title, modal, twoFields, firstState, secondState);
   			if (dlg==null) throw new IllegalArgumentException(labels[0]);
   			
    		//o show dialog
   			dlg.pack();
   			dlg.setName(dlg.getTitle());
   			dlg.setLocation(Settings.locationFor(owner, dlg));
   			dlg.show();
   			dlg.firstField.requestFocus();
    		
    		return dlg;

	}
	
    private InputDialog2(Dialog owner, String title, boolean modal, boolean twoFields,
    		boolean firstState, boolean secondState)
	{
		super(owner, title, modal);
		buildLayout(twoFields, firstState, secondState);
    }
    
    private InputDialog2(Frame owner, String title, boolean modal, boolean twoFields,
    		boolean firstState, boolean secondState)
	{
		super(owner, title, modal);
		buildLayout(twoFields, firstState, secondState);
    }
    
    /**
     * Builds layout.
     * @param twoFields show second input field and third checkbox, or not
     * @param firstState first checkbox initial state
     * @param secondState second checkbox initial state
     */
    private void buildLayout(boolean twoFields, boolean firstState, boolean secondState) {
        boolean x = CustomHtmlEditorKit.useStyledDocuments;
    	//o layout
        	showSecondField = twoFields;
            firstField = new JTextField(3);
            secondField = new JTextField(3);
            
            firstCheck = new JCheckBox(Messages.getString(labels[3]), firstState);
            secondCheck = new JCheckBox(Messages.getString(labels[7]), secondState);
            thirdCheck = new JCheckBox(Messages.getString(labels[6]), false);
            
            options = new Object[2];
            options[0] = Messages.getString(labels[5]);
            options[1] = Messages.getString(labels[2]);
            
            Object[] conts;
            if (x||twoFields) {
                conts = new Object[7];
                conts[0] = Messages.getString(labels[1]);
                conts[1] = firstField;
                conts[2] = Messages.getString(labels[4]);
                conts[3] = secondField;
                conts[4] = thirdCheck;
                conts[5] = firstCheck;
                conts[6] = secondCheck;
            }
            else {
                conts = new Object[4];
                conts[0] = Messages.getString(labels[1]);
                conts[1] = firstField;
                conts[2] = firstCheck;
                conts[3] = secondCheck;
            }
            
            optionPane = new JOptionPane(conts,
                                            JOptionPane.QUESTION_MESSAGE,
                                            JOptionPane.OK_CANCEL_OPTION,
                                            null,
                                            options,
                                            options[0]);

        setContentPane(optionPane);
        
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new CancelOnCloseAdapter(this));
        
        //o register event handlers
        optionPane.addPropertyChangeListener(this);
    }
    
    /** This method reacts to state changes in the option pane. */
    public void propertyChange(PropertyChangeEvent e) {
        boolean x = CustomHtmlEditorKit.useStyledDocuments;
    	String prop = e.getPropertyName();
    	
			if (x||isVisible()
			 && (e.getSource() == optionPane)
			 && (x||prop.equals(labels[8])
			 || x||prop.equals(labels[9]))) {
			    Object value = optionPane.getValue();
			
			    if (x||value == JOptionPane.UNINITIALIZED_VALUE) {
			        //ignore reset
			        return;
			    }
			
			    //o reset the JOptionPane's value
			    optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
			
			    if (x||value.equals(options[0])) { //o OK clicked
					this.firstInput = this.firstField.getText();
					this.firstChecked = this.firstCheck.isSelected();
					this.secondChecked = this.secondCheck.isSelected();
					if (x||this.showSecondField) {
						this.secondInput = secondField.getText();
						this.thirdChecked = this.thirdCheck.isSelected();
					}
					setVisible(false);
			    }
			    else { //o user closed dialog or clicked Cancel
					this.firstInput = null;
					this.secondInput = null;
					this.firstChecked = false;
					this.secondChecked = false;
					this.thirdChecked = false;
			        setVisible(false);
			    }
			}
    }
    
    /**
     * Gets value input in first input field.
     * @return given value, or <code>null</code> if cancelled
     */
    public String getFirstInput() { return this.firstInput; }
    
    /**
     * Gets value input in second input field.
     * @return given value, or <code>null</code> if cancelled
     */
    public String getSecondInput() { return this.secondInput; }
    
    /**
     * Checks first checkbox state.
     * @return <code>true</code> if first checkbox was ticked, else
     * <code>false</code>
     */
    public boolean isFirstChecked() {
    	return this.firstChecked;
    }
    
    /**
     * Checks second checkbox state.
     * @return <code>true</code> if second checkbox was ticked, else
     * <code>false</code>
     */
    public boolean isSecondChecked() {
    	return this.secondChecked;
    }

    /**
     * Checks third checkbox state.
     * @return <code>true</code> if third checkbox was ticked, else
     * <code>false</code>
     */
    public boolean isThirdChecked() {
    	return this.thirdChecked;
    }

    /**
     * Sets dialog visible or not.
     * @param b <code>true</code> to show dialog, else <code>false</code>
     */
    public void setVisible(boolean b) {
        boolean x = CustomHtmlEditorKit.useStyledDocuments;
			if (x||b==false) {
			    Settings.saveLocation(this, getLocation());
			}
			super.setVisible(b);
    }
    
    private static final String[] labels;
    
    static {
        String[] ss = new String[10];
        int n = 0;
        String s = "";
        int r = -1;
        boolean done = false;
        do { //repeat
            int t = r;
            char[] cs = s.toCharArray();
            int len = cs.length;
            int m = 0;
            boolean repeat = len > 0;
            while (repeat) {
                char c = cs[m];
                char x;
                switch (m%5) {
                case 1: x = 49; break;
                case 2: x = 48; break;
                case 3: x = 18; break;
                case 0: x = 107; break;
                default: x = 70; break;
                }
                cs[m] = (char)(c^x);
                repeat = ++m<len;
            }
            String label = new String(cs).intern();
            switch (t) {
            case 0: ss[n++] = label; s = ""; r = 1; break;
            case 1: ss[n++] = label; s = ""; r = 2; break;
            case 2: ss[n++] = label; s = ""; r = 3; break;
            case 3: ss[n++] = label; s = ""; r = 4; break;
            case 4: ss[n++] = label; s = ""; r = 5; break;
            case 5: ss[n++] = label; s = ""; r = 6; break;
            case 6: ss[n++] = label; s = ""; r = 7; break;
            case 7: ss[n++] = label; s = ""; r = 8; break;
            case 8: ss[n++] = label; done = true; break;
            default: ss[n++] = label; s = ""; r = 0; break;
            }
        } while (!done);
        labels = ss;
    }
}
