/*
 * Runnable whose run hands its stored owner timer and action event to OneShotTimer.fireNow.
 */
package seldanor;

import java.awt.event.ActionEvent;

class ActionTask implements Runnable {
	final OneShotTimer owner;

	final ActionEvent  event;

	ActionTask(OneShotTimer parent, ActionEvent event) {
		super();
		owner = parent;
		this.event = event;
	}

	@Override
	public void run() {
		OneShotTimer.fireNow(owner, event);
	}
}
