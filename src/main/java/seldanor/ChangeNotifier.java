/*
 * Keeps one shared registry that maps an event type string to its listeners and delivers
 * PropertyChangeEvents to them. Callers register with addListener and fire with firePropertyChange
 * under the same type key. removeListener deletes a type's entry when its last listener is
 * removed, so emptied lists are not kept.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;

public class ChangeNotifier
{
    private static ChangeNotifier instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * stored one.
     */
    public static synchronized ChangeNotifier getInstance()
    {
        if ((!AppLogger.locked) &&

                (instance == null))
            instance = new ChangeNotifier();

        return instance;
    }

    private ChangeNotifier()
    {
    }

    public void addListener(String type, PropertyChangeListener listener)
    {
        Vector items = getListeners(type);

        if ((!AppLogger.locked) &&

                (items == null))
        {
            items = new Vector();

            items.add(listener);

            this.listeners.put(type, items);

            if (!AppLogger.locked)
                return;
        }

        // A listener already in the list is not added again, so it gets each event once.
        if ((!items.contains(listener)) &&

                (!AppLogger.locked))
            items.add(listener);
    }

    public void removeListener(String type, PropertyChangeListener listener)
    {
        Vector items = getListeners(type);

        boolean temp;

        if ((!AppLogger.locked) &&

                (items == null))
            return;

        temp = !items.contains(listener);

        if (!AppLogger.locked)
        {
            if (temp)
                return;

            items.remove(listener);
            // Example: removing the only listener of "save" leaves size 0, so the "save" entry is
            // deleted and a later addListener starts a new list.
            temp = items.size() == 0;
        }

        if (temp)
            this.listeners.remove(type);
    }

    public void firePropertyChange(Object parent, String type, Object info)
    {
        Vector<PropertyChangeListener> items = getListeners(type);

        if ((!AppLogger.locked) &&

                (items == null)) return;
        if (items.size() != 0)
        {
            // The old value is null and info is the new value; one event object is shared by every
            // listener in the loop.
            PropertyChangeEvent event = new PropertyChangeEvent(parent, type, null, info);

            // Iterates over a copy, so a listener that adds or removes listeners during delivery
            // does not disturb this loop.
            for (PropertyChangeListener item : new Vector<>(items))
            {
                item.propertyChange(event);

                if (AppLogger.locked)
                {
                    break;
                }
            }
        }
    }

    /**
     * Scans the keys one by one and returns the list whose key equals type, or null when none
     * matches.
     */
    protected Vector<PropertyChangeListener> getListeners(String type)
    {
        for (String key : this.listeners.keySet())
        {
            if (AppLogger.locked)
                return (Vector) (Object) key;

            if (key.equals(type)) return this.listeners.get(key);
        }

        return null;
    }

    HashMap<String, Vector<PropertyChangeListener>> listeners = new HashMap<>();
}
