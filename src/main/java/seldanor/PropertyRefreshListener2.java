/*
 * Calls refresh on its AppLog owner for every property change, whatever the property or its old
 * and new values.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyRefreshListener2 implements PropertyChangeListener {
    
    final AppLog owner;
    
    PropertyRefreshListener2(AppLog owner) {
        this.owner = owner; 
    }
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        owner.refresh();
    }
}
