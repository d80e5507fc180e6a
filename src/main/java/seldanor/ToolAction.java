/*
 * Action that, when fired, closes the SettingsDialog4 it was built with by passing it to the
 * static SettingsDialog4.close.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction extends AbstractAction
{
    final SettingsDialog4 owner;

    ToolAction(final SettingsDialog4 b)
    {
        owner = b;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        SettingsDialog4.close(owner);
    }
}
