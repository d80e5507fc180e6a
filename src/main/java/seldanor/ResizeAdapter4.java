/*
 * Component listener that passes each resize event, together with the frame it was given, to
 * MainFrame2's static resize handler.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter4 extends ComponentAdapter {

    final MainFrame2 owner;


    ResizeAdapter4( final MainFrame2 frame ) {
        owner = frame;
    }


    @Override
    public void componentResized( final ComponentEvent e ) {
        MainFrame2.handleResize( owner, e );
    }

}
