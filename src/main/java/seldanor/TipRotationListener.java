/*
 * Reacts to property changes from a tip-of-the-day component by storing, through
 * Settings.setTipIndex, the index of the tip to show next. Only events whose property name equals
 * the decoded string count. For those, the new index is advanced by one and wrapped by the model's
 * tip count. When Settings.skipChecks is nonzero, the stored index is instead 1 for a matching
 * event and 0 for any other.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TipRotationListener implements PropertyChangeListener {

    final TipRotation owner;

    TipRotationListener(TipRotation owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // equals is called on the constant, so a null property name gives false instead of
        // throwing.
        boolean isTipIndexChange = strings.equals(event.getPropertyName());
        if (Settings.skipChecks != 0) {
            Settings.setTipIndex(isTipIndexChange ? 1 : 0);
            return;
        }
        // For a matching event, the new value must be an Integer, because it is unboxed straight
        // to int.
        if (isTipIndexChange) {
            // the next tip
            int next = (int) event.getNewValue();
            // Wraps around: with 5 tips, a new value of 4 stores (4 + 1) % 5 = 0, so the first tip
            // follows the last.
            int newTipIndex = (next + 1) % owner.parent.tipOfTheDay.getModel().getTipCount();
            Settings.setTipIndex(newTipIndex);
        }
    }

    private static final String strings;

    static {
        strings = decode("");
    }

    // restores a string stored XOR-masked with a repeating five-value key
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            switch (index % 5) {
                case 0: key = 56; break;
                case 1: key = 107; break;
                case 2: key = 113; break;
                case 3: key = 100; break;
                default: key = 17; break;
            }
            data[index] ^= key;
            index++;
        }
        return new String(data).intern();
    }
}
