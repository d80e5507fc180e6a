/*
 * Copies a Double new value from property changes into the owning ActionHandler3's valueField. For
 * a PlaybackTask source it also selects customButton over the three preset buttons and updates the
 * timer's elapsed value.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ValueChangeHandler implements PropertyChangeListener {
	final ActionHandler3 owner;

	ValueChangeHandler(final ActionHandler3 owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		final boolean altFlow = SettingsPanel.flowFlag;

		boolean matches = event.getSource() instanceof PlaybackTask;

		// With SettingsPanel.flowFlag false, a PlaybackTask source returns early after the full
		// update, a SettingsPanel source only sets valueField, and other sources are ignored.
		if (!altFlow) {
			if (matches) {
				owner.firstPresetButton.setSelected(false);
				owner.secondPresetButton.setSelected(false);
				owner.thirdPresetButton.setSelected(false);
				owner.customButton.setSelected(true);
				// The cast requires the new value to be a Double or null.
				owner.valueField.setValue((Double) event.getNewValue());
				owner.timer.setElapsed((Double) event.getNewValue());

				return;
			}

			matches = event.getSource() instanceof SettingsPanel;
		}

		if (matches) {
			owner.valueField.setValue((Double) event.getNewValue());
		}
	}
}
