/*
 * Adds no methods to PropertyChangeListener; it only gives that listener type another name.
 */
package seldanor;

import java.beans.PropertyChangeListener;

public interface PropertyChangeHandler
    extends PropertyChangeListener {
}
