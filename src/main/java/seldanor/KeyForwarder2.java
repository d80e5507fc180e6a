package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyForwarder2 extends KeyAdapter
{
	final KeyEntryDialog inst_;

	KeyForwarder2(KeyEntryDialog paramRef) {
		inst_ = paramRef;
	}

	@Override
	public void keyPressed(KeyEvent paramEvent) {
		KeyEntryDialog.tabKeyFor(inst_, paramEvent);
		return ;
	}
}
