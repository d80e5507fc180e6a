/*
 * Swing action that calls update(true) on its ActionHandler3 each time it is performed.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PlayAction extends AbstractAction
{
final ActionHandler3 target;

PlayAction (ActionHandler3 target) {
	super ();
	this.target = target;
}

@Override
public void actionPerformed(ActionEvent e) 	 {
	target.update (true);
}

}
