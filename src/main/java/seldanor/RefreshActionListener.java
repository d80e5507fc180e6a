package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that reloads the track of the parent canvas at the
 * marker's X position and then refreshes the canvas.
 *
 * @see CanvasFrame#track
 * @see CanvasFrame#marker
 */
class RefreshActionListener implements ActionListener {

    /** The parent {@link CanvasFrame} whose track is reloaded. */
    final CanvasFrame parentCanvas;

    /**
     * Constructs a new refresh action listener.
     *
     * @param frame  the parent canvas frame
     */
    RefreshActionListener(CanvasFrame frame) {
        this.parentCanvas = frame;
    }

    /**
     * Reloads the current track with the marker's X position, then
     * refreshes the canvas via {@link CanvasFrame#refresh()}.
     *
     * @param evt  the action event
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        parentCanvas.track.getEditor().reload(parentCanvas.track.getData(), parentCanvas.marker.getX());
        parentCanvas.refresh();
    }
}
