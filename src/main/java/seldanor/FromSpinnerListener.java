/*
 * Forwards each change event to PageRangeDialog.handleFromChanged together with the dialog it was
 * built for.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FromSpinnerListener implements ChangeListener {
    final PageRangeDialog owner;

    FromSpinnerListener(PageRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        PageRangeDialog.handleFromChanged(owner, event);
    }
}
