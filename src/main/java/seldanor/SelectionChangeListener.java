/*
 * Reacts to a selection change by reading the new FlightLog from the relay's stored
 * property-change event, then updating the sort and range inputs of the relay's owner to match the
 * log's profile. The limit becomes the profile's last value. The sort inputs are locked for
 * profiles that are not a SortContext. The range inputs are locked when a log has no profile, and
 * the sort button needs a SortContext. The owner's refresh runs last, so the view sees every
 * updated field.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

class SelectionChangeListener implements ActionListener
{
    final EventPropertyRelay owner;
    
    SelectionChangeListener(final EventPropertyRelay owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final boolean skipChecks = SettingsPanel.skipChecks;
        // The payload must be a PropertyChangeEvent; its new value is the selected log and may be
        // null.
        final FlightLog flightLog = (FlightLog)((PropertyChangeEvent)this.owner.delegate.getPayload()).getNewValue();
        final ProgressTimer timer = this.owner.owner.timer;
        double value;
        // Without skip-checks, a null log or a null profile leaves the limit at 0.
        if (!skipChecks && flightLog == null) {
            value = 0.0;
        }
        else {
            RecordSource profile = flightLog.getProfile();
            if (skipChecks) {
                value = profile.getValue(flightLog.getProfile().getCount() - 1);
            }
            else {
                if (profile != null) {
                    profile = flightLog.getProfile();
                    // Reads the last sample, so a profile with 5 values gives getValue(4).
                    value = profile.getValue(flightLog.getProfile().getCount() - 1);
                }
                else {
                    value = 0.0;
                }
            }
        }
        timer.setLimit(value);
        if (skipChecks) {
            ActionHandler3.sortLimitField(this.owner.owner).setEnabled(true);
        }
        else if (flightLog != null && flightLog.getProfile() != null && !(flightLog.getProfile() instanceof SortContext)) {
            // For a profile other than a SortContext, all four sort inputs are zeroed and
            // disabled; a null log or null profile falls to the else branch and enables them.
            ActionHandler3.sortStartField(this.owner.owner).setValue(0.0);
            ActionHandler3.sortStartField(this.owner.owner).setEnabled(false);
            ActionHandler3.sortEndField(this.owner.owner).setValue(0.0);
            ActionHandler3.sortEndField(this.owner.owner).setEnabled(false);
            ActionHandler3.sortStepField(this.owner.owner).setValue(0.0);
            ActionHandler3.sortStepField(this.owner.owner).setEnabled(false);
            ActionHandler3.sortLimitField(this.owner.owner).setValue(0.0);
            ActionHandler3.sortLimitField(this.owner.owner).setEnabled(false);
        }
        else {
            ActionHandler3.sortStartField(this.owner.owner).setEnabled(true);
            ActionHandler3.sortEndField(this.owner.owner).setEnabled(true);
            ActionHandler3.sortStepField(this.owner.owner).setEnabled(true);
            ActionHandler3.sortLimitField(this.owner.owner).setEnabled(true);
        }
        // A log with no profile gets both range inputs zeroed and disabled; in skip-checks mode
        // they are re-enabled right after.
        if ((skipChecks || flightLog != null) && flightLog.getProfile() == null) {
            ActionHandler3.rangeStartField(this.owner.owner).setValue(0.0);
            ActionHandler3.rangeStartField(this.owner.owner).setEnabled(false);
            ActionHandler3.rangeEndField(this.owner.owner).setValue(0.0);
            ActionHandler3.rangeEndField(this.owner.owner).setEnabled(false);
            if (skipChecks) {
                ActionHandler3.rangeStartField(this.owner.owner).setEnabled(true);
                ActionHandler3.rangeEndField(this.owner.owner).setEnabled(true);
            }
        }
        else {
            ActionHandler3.rangeStartField(this.owner.owner).setEnabled(true);
            ActionHandler3.rangeEndField(this.owner.owner).setEnabled(true);
        }
        // True only for a SortContext profile, since instanceof is false for null.
        this.owner.owner.sortButton.setEnabled((skipChecks || flightLog != null) && flightLog.getProfile() instanceof SortContext);
        this.owner.owner.refresh();
    }
}
