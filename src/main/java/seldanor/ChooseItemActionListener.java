/*
 * Lets the user pick one of the track editor's item texts from a choice dialog. When a choice is
 * made, it adds that text back to the editor, marks the CanvasFrame busy and asks the
 * ServiceLocator singleton to refresh. The dialog's message and title come from the messages
 * array, built once by decode when the class is initialised.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

class ChooseItemActionListener implements ActionListener {
    
    final CanvasFrame owner; 
    
    ChooseItemActionListener(CanvasFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The static flag is copied into a local once, so a change made while this handler runs
        // does not affect the current event.
        boolean strictMode = SettingsPanel.strictMode;
        ArrayList<?> items = owner.track.getEditor().getNames();
        if (!strictMode) {
            // A null name list ends the handler before any dialog is shown.
            if (null == items) {
                return;
            }
            items = owner.track.getEditor().getNames();
        }
        // The choice array has one slot per name and is filled from the editor's items by index,
        // so getItem must accept every index below the name count.
        String[] inputs = new String[items.size()];
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = owner.track.getEditor().getItem(i).text;
            if (strictMode) {
                return;
            }
        }
        // showInputDialog returns the chosen string, or null on cancel. With three names, for
        // example, the choices are the three item texts and the first is preselected.
        String input = (String) JOptionPane.showInputDialog(owner,
            messages[0],
            messages[1],
            JOptionPane.QUESTION_MESSAGE,
            null,
            inputs,
            inputs[0]);
        // updateRequired starts from strictMode, so the refresh runs when strict mode is set or
        // when a choice was added.
        boolean updateRequired = strictMode;
        if (!strictMode && (null != input)) {
            owner.track.getEditor().addItem(input);
            owner.setBusy(true);
            updateRequired = true; 
        }
        if (updateRequired) { 
            ServiceLocator.getInstance().refresh(); 
        }
    }
    /**
     * Built once at class initialisation: index 0 is passed as the dialog's message and index 1 as
     * its title.
     */
    private static final String[] messages = new String[] {
            /*0*/ 
            decode("") ,
            /*1*/ 
            decode("") };

    // XOR each character with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // XOR with the same key twice restores a character, and interning makes equal decoded
        // strings share one instance.
        return new String(chars).intern();
    }
}
