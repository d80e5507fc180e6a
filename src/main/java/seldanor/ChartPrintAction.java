/*
 * Starts a chart print job on the owning CanvasFrame whenever an action event arrives, and ignores
 * the event's contents.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChartPrintAction implements ActionListener {

    final CanvasFrame frame;

    ChartPrintAction(CanvasFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.createChartPrintJob();
    }

}
// EOF
