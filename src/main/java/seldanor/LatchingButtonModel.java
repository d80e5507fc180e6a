/*
 * Button model that can latch into the armed and pressed state. While latched and AppLogger.locked
 * is false, every setter and state-change notification is ignored, so outside events cannot
 * release the button until reset() clears the latch. Presses are dropped entirely whenever the
 * owning DropDownButton reports them as blocked.
 */
package seldanor;

import javax.swing.DefaultButtonModel;

class LatchingButtonModel extends DefaultButtonModel {

    private boolean latched = false;
    final DropDownButton owner;

    @Override
    public void setPressed(boolean pressed) {
        boolean locked = AppLogger.locked;
        // This is checked before the latch test, so a blocked owner drops the press even when
        // AppLogger.locked is true.
        if (DropDownButton.isPressBlocked(this.owner)) {
            return;
        }
        if (!locked) {
            if (this.latched) {
                return;
            }
        }
        super.setPressed(pressed);
    }

    public void latch() {
        boolean locked = AppLogger.locked;
        boolean ready = isPressed();
        // When not locked, an already pressed model or a disabled one is not latched. When locked,
        // latching happens only if the model is already pressed.
        if (!locked) {
            if (ready) {
                return;
            }
            ready = isEnabled();
        }
        if (!ready) {
            return;
        }
        // The mask is set and the event fired before latched becomes true, because
        // fireStateChanged is suppressed once the latch is set.
        this.stateMask |= ARMED | PRESSED;
        this.fireStateChanged();
        this.latched = true;
    }

    public void reset() {
        // The latch is cleared first; otherwise each setter below would return without effect when
        // not locked.
        this.latched = false;
        DropDownButton.setEngaged(this.owner, false);
        this.setArmed(false);
        this.setPressed(false);
        this.setRollover(false);
        this.setSelected(false);
    }

    public boolean isLatched() {
        return this.latched;
    }

    @Override
    protected void fireStateChanged() {
        boolean locked = AppLogger.locked;
        if (!locked) {
            if (this.latched) {
                return;
            }
        }
        super.fireStateChanged();
    }

    @Override
    public void setArmed(boolean armed) {
        boolean locked = AppLogger.locked;
        if (!locked) {
            if (this.latched) {
                return;
            }
        }
        super.setArmed(armed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean locked = AppLogger.locked;
        if (!locked) {
            if (this.latched) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        boolean locked = AppLogger.locked;
        if (!locked) {
            if (this.latched) {
                return;
            }
        }
        super.setSelected(selected);
    }

    @Override
    public void setRollover(boolean rollover) {
        boolean locked = AppLogger.locked;
        if (!locked) {
            if (this.latched) {
                return;
            }
        }
        super.setRollover(rollover);
    }

    private LatchingButtonModel(DropDownButton button) {
        this.owner = button;
    }

    LatchingButtonModel(DropDownButton button, AccessMarker marker) {
        this(button);
    }
}
