package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes property changes on to a delayed update, restarting it with the latest event.
 */
class EventPropertyRelay implements PropertyChangeListener {

    OneShotTimer delegate;
    final ActionHandler3 owner;
    
    /**
     * Constructor, creates the delegate timer.
     * @param owner the ActionHandler3 this was constructed in
     */
    EventPropertyRelay(final ActionHandler3 owner) {
        this.owner = owner;
        delegate = new OneShotTimer(new SelectionChangeListener(this));
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        delegate.restartWith(e);
    }
}
