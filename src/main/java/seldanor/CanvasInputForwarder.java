/*
 * Routes input from a ColumnTablePanel's table back into that panel through its static forward
 * methods. Key presses, mouse clicks, presses, releases, drags and wheel moves are passed on,
 * while key releases, typed keys, mouse enter and exit, and plain moves are dropped. One instance
 * can be registered as all four listener kinds on one component. Each passed kind first compares
 * the event source by identity with whatever tableOf returns at that moment.
 */
package seldanor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Forwards key, mouse, and mouse-wheel events to {@link ColumnTablePanel}
 * callbacks only when its table is the event source.
 */
class CanvasInputForwarder implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * The panel whose table is matched against and whose forward methods receive the events.
     */
    final ColumnTablePanel owner;

    CanvasInputForwarder(ColumnTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // The table is looked up again on every event rather than cached, so the check follows the
        // panel's current table.
        if (event.getSource() == ColumnTablePanel.tableOf(owner)) ColumnTablePanel.forwardKeyPressed(owner, event);
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // Clicks, presses and releases all reach the same forwardMouse, so there the event's ID is
        // what tells them apart.
        if (event.getSource() == ColumnTablePanel.tableOf(owner)) ColumnTablePanel.forwardMouse(owner, event);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (event.getSource() == ColumnTablePanel.tableOf(owner)) ColumnTablePanel.forwardMouse(owner, event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        if (event.getSource() == ColumnTablePanel.tableOf(owner)) ColumnTablePanel.forwardMouse(owner, event);
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        // Drags go to their own forwardDrag, while plain moves without a pressed button are
        // ignored.
        if (event.getSource() == ColumnTablePanel.tableOf(owner)) ColumnTablePanel.forwardDrag(owner, event);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent event) {
        // Wheel events get a separate handler because they carry rotation data that plain mouse
        // events lack.
        if (event.getSource() == ColumnTablePanel.tableOf(owner)) ColumnTablePanel.forwardWheel(owner, event);
    }
}
