package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Restarts a delayed update whenever a property changes.
 */
class PropertyRelay implements PropertyChangeListener {

    OneShotTimer delegate;
    final AppState owner;
    
    /**
     * Constructor, creates the delegate timer.
     * @param owner the AppState this was constructed in
     */
    PropertyRelay(final AppState owner) {
        this.owner = owner;
        delegate = new OneShotTimer( new ListenerAdapter(this));
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        delegate.restartOrStart();
    }
}
