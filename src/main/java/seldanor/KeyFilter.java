package seldanor;

import java.awt.event.KeyAdapter;

/** Base of the key listeners that the combo box filter installs (and removes again). */
abstract class KeyFilter extends KeyAdapter {
}
