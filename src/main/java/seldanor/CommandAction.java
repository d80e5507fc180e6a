/*
 * Action that replays a press of a ReportForm's send button: it builds an ActionEvent with that
 * button as source and its action command, then passes it to ReportForm.handleAction.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    final ReportForm host;

    CommandAction(ReportForm owner) {
        this.host = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ReportForm.handleAction(this.host, new ActionEvent(ReportForm.getSendButton(this.host), 0, ReportForm.getSendButton(this.host).getActionCommand()));
    }
}
