package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Logic for help window button press.
 */
class MenuActionHandler implements ActionListener {
	
	MenuActionHandler(HelpDialog d) {
		owner = d;
	}
	
	final HelpDialog owner;
	
	public void actionPerformed(ActionEvent ae) {
        HelpDialog.handleButtonOf(owner, ae); 
    }
}
