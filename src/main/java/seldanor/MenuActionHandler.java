/*
 * Hands every button action event, together with the owning help dialog, to the dialog's static
 * handleButtonOf, which decides the response.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Logic for help window button press.
 */
class MenuActionHandler implements ActionListener {
	
	MenuActionHandler(HelpDialog owner) {
		this.owner = owner;
	}
	
	final HelpDialog owner;
	
	public void actionPerformed(ActionEvent e) {
        HelpDialog.handleButtonOf(owner, e);
    }
}
