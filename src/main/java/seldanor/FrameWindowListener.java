/*
 * Handles the close box of a plain window or of the movie player, depending on which constructor
 * built it.
 */
package seldanor;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes a frame (handing the focus back to its owner) or shuts the movie player down. */
class FrameWindowListener extends WindowAdapter {

    final Window window;
    final Frame owner;
    final MoviePlayerFrame player;

    /**
     * For a plain window. A null owner means nothing is brought to the front after dispose.
     */
    FrameWindowListener(Window window, Frame owner) {
        this.window = window;
        this.owner = owner;
        this.player = null;
    }

    /**
     * For the movie player. Window and owner stay null, so windowClosing only forwards the event.
     */
    FrameWindowListener(MoviePlayerFrame player) {
        this.window = null;
        this.owner = null;
        this.player = player;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (player != null) {
            MoviePlayerFrame.dispatchWindowClosing(player, e);
            return;
        }
        window.dispose();
        if (owner != null) {
            owner.toFront();
        }
    }
}
