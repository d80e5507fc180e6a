/*
 * Hands the window-closing event to the static OptionsDialog.windowClosingOn helper with the
 * owning dialog; other window events keep WindowAdapter's empty defaults.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener3 extends WindowAdapter
{
    final OptionsDialog owner;
    
    WindowCloseListener3(final OptionsDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void windowClosing(final WindowEvent windowEvent) {
        OptionsDialog.windowClosingOn(this.owner, windowEvent);
    }
}
