/*
 * Copies the value carried by the LabeledValue in each property change onto the owning
 * MainFrame2's progress bar, using 0 when the new value is null.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

class ProgressListener implements PropertyChangeListener {
	final MainFrame2 owner;

	ProgressListener(final MainFrame2 owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		final JProgressBar progress = MainFrame2.getProgressBar(owner);
		LabeledValue lastValue = (LabeledValue) event.getNewValue();
		int progressValue;

		// Both branches compute the same value; Settings.flowMode only changes which form of the
		// null check runs.
		if (Settings.flowMode == 0) {
			if (lastValue != null) {
				progressValue = lastValue.value;
			} else {
				progressValue = 0;
			}
		} else {
			progressValue = lastValue == null ? 0 : lastValue.value;
		}

		progress.setValue(progressValue);
	}
}
