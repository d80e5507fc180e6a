package seldanor;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the editor frame (handing the focus back to its owner) or shuts the movie player down. */
class FrameWindowListener extends WindowAdapter {

    final MainFrame3 editor;
    final Frame owner;
    final MoviePlayerFrame player;

    FrameWindowListener(MainFrame3 editor, Frame owner) {
        this.editor = editor;
        this.owner = owner;
        this.player = null;
    }

    FrameWindowListener(MoviePlayerFrame player) {
        this.editor = null;
        this.owner = null;
        this.player = player;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (player != null) {
            MoviePlayerFrame.dispatchWindowClosing(player, e);
            return;
        }
        editor.dispose();
        if (owner != null) {
            owner.toFront();
        }
    }
}
