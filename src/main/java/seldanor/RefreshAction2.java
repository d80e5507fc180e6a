package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction
{
final FieldFocusHandler controller;

RefreshAction2 (FieldFocusHandler c) {
	super ();
	controller = c;
}

@Override
public void actionPerformed(ActionEvent e){
	FieldFocusHandler.focus (controller); 
}

}
