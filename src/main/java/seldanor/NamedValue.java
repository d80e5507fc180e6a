/*
 * A mutable holder pairing any object value with a string key.
 */
package seldanor;

class NamedValue {
    
    Object value; String key; 
    
    public NamedValue(Object value, String key) {
        this.value = value; this.key = key; 
    }
    
}
