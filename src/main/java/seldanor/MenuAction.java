/*
 * Named Swing action whose name becomes its label; when fired, it calls HelpDialog.close with its
 * owner dialog and false.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuAction extends AbstractAction {
    final HelpDialog owner;

    MenuAction(HelpDialog owner, String name) {
        super(name);
        this.owner = owner;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        HelpDialog.close(owner, false);
    }
}
