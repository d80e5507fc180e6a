/*
 * Passes every action event, along with the ReportForm supplied at construction, to the static
 * ReportForm.handleAction, adding no logic of its own.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayListener implements ActionListener {

    final ReportForm owner;

    ActionRelayListener(ReportForm owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent e) {
        ReportForm.handleAction(owner, e);
    }
}
