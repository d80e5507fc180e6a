package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SettingsToggleAction extends AbstractAction
{
    final FileChooserDialog owner;

    SettingsToggleAction(final FileChooserDialog b)
    {
        owner = b;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        FileChooserDialog.handleApprove(owner, false);
    }
}
