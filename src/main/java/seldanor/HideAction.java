/*
 * Swing action that closes its owning edit dialog by calling RecordEditDialog.close with false.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideAction extends AbstractAction
{

    final RecordEditDialog owner;

    HideAction(RecordEditDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RecordEditDialog.close(owner, false);
    }
}
