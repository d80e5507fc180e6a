/*
 * A FocusAdapter with no overrides, so every focus event is ignored.
 */
package seldanor;

import java.awt.event.FocusAdapter;

class EmptyFocusAdapter extends FocusAdapter {
}
