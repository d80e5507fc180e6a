/*
 * A Swing timer that fires once per start and carries an arbitrary payload for its listener.
 * Calling restartWith again while a firing is pending pushes that firing back, so a burst of calls
 * yields one firing, delay milliseconds after the last call, with the last payload.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class OneShotTimer extends Timer {
    protected Object payload = null;

    public OneShotTimer(int delay, ActionListener listener) {
        super(delay, listener);
        this.setRepeats(false);
    }
    
    public OneShotTimer(ActionListener listener) {
        this(125, listener);
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void restartWith(Object payload) {
        this.setPayload(payload);
        this.restartOrStart();
    }

    public void restartOrStart() {
        if (this.isRunning()) {
            this.restart();
        }
        else {
            this.start();
        }
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // Delivery is deferred to a later turn of the event queue through an ActionTask, which
        // calls fireNow to reach Timer's own listener dispatch.
        SwingUtilities.invokeLater(new ActionTask(this, event));
    }

    // Used by the deferred task to deliver the event through the timer's own dispatch.
    static void fireNow(OneShotTimer timer, ActionEvent event) {
        timer.superFireActionPerformed(event);
    }

    private void superFireActionPerformed(ActionEvent event) {
        super.fireActionPerformed(event);
    }

}
// EOF
