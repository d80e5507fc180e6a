/*
 * An action that, whenever fired, calls FileChooserDialog.handleApprove for its dialog with false,
 * whatever the event's source.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChooserCancelAction extends AbstractAction
{
    final FileChooserDialog owner;

    ChooserCancelAction(final FileChooserDialog dialog)
    {
        owner = dialog;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        FileChooserDialog.handleApprove(owner, false);
    }
}
