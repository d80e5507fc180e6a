/*
 * An action whose only effect is to call FieldFocusHandler.focus on the controller given at
 * construction.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NewKindAction extends AbstractAction
{
final FieldFocusHandler controller;

NewKindAction (FieldFocusHandler controller) {
	super ();
	this.controller = controller;
}

@Override
public void actionPerformed(ActionEvent e){
	FieldFocusHandler.focus (controller); 
}

}
