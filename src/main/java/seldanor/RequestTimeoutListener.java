package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

/**
 * Ticks while a web service request is waiting and reports the seconds spent.
 */
class RequestTimeoutListener implements ActionListener {
    final RequestStatus status;
    final String label;
    int seconds;

    RequestTimeoutListener(RequestStatus status, String label) {
        this.status = status;
        this.label = label;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        seconds++;
        status.report(label + " " + seconds, Level.FINE);
    }
}
