package seldanor;

import com.l2fprod.common.swing.JTipOfTheDay;

/** Turns the main window's tip of the day: it opens at the stored tip, and each tip shown stores the next one. */
class TipRotation {
	final MainFrame2 parent;

	TipRotation(MainFrame2 parent) {
		this.parent = parent;
		JTipOfTheDay tips = parent.tipOfTheDay;
		if (Settings.getTipIndex() < tips.getModel().getTipCount())
			tips.setCurrentTip(Settings.getTipIndex());
		tips.addPropertyChangeListener(new TipRotationListener(this));
	}
}
