/*
 * Forwards each action event it receives, together with its owning frame, to the frame's static
 * playback-time handler.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder8 implements ActionListener {
    final MoviePlayerFrame owner;
	
	ActionForwarder8(MoviePlayerFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent ev) {
		MoviePlayerFrame.dispatchApplyPlaybackTime(owner, ev);
	}
}
