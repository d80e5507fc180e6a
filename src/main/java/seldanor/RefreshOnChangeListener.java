package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property-change listener that refreshes the application state whenever an
 * observed property changes.
 *
 * @see AppState#invalidate()
 * @see AppState#refresh()
 */
class RefreshOnChangeListener implements PropertyChangeListener {

    /** The parent {@link AppState} that is refreshed. */
    final AppState appState;

    /**
     * Constructs a new refresh-on-change listener.
     *
     * @param appState  the parent application state controller
     */
    RefreshOnChangeListener(AppState appState) {
        this.appState = appState;
    }

    /**
     * Calls {@link AppState#invalidate()} and then {@link AppState#refresh()}.
     *
     * @param evt  the property-change event, which is ignored
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        appState.invalidate();
        appState.refresh();
    }
}
