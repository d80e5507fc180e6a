/*
 * Change listener for a page range dialog's spinner that passes each change event, together with
 * its dialog, to PageRangeDialog.handleToChanged.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ToSpinnerListener implements ChangeListener {
    final PageRangeDialog owner;

    ToSpinnerListener(PageRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        PageRangeDialog.handleToChanged(owner, event);
    }
}
