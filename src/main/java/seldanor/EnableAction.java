package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnableAction extends AbstractAction
{
final ActionHandler3 target;

EnableAction (ActionHandler3 t) {
	super ();
	target = t;
}

@Override
public void actionPerformed(ActionEvent e) 	 {
	target.update (true);
}

}
