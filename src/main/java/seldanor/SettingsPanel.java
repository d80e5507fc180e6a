/*
 * A frame whose Wind menu toggles the selected track's wind samples and opens or closes one
 * ParallaxDialog. TrackView reads the selection afresh on each call, so the menu states follow the
 * selection only when refresh runs. The listeners registered in the constructor forward to the
 * package methods here.
 */
package seldanor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The track window of the selected jump: its wind menu applies the wind samples to the track
 * and opens the wind calculator (parallax window).
 */
public class SettingsPanel extends JFrame {
	private static SettingsPanel instance;

	static boolean suppressInput;
	static boolean strictMode;
	static boolean skipChecks;
	static boolean controlFlag;
	static boolean flowFlag;
	static boolean can;
	static ServiceLocator model;

	final TrackView trackView = new TrackView();
	final JCheckBoxMenuItem windMenuItem = new JCheckBoxMenuItem("Wind");
	final JCheckBoxMenuItem windCalculatorItem = new JCheckBoxMenuItem("Wind calculator");
	/**
	 * The open calculator, or null; actionPerformed opens a new one only while this is null.
	 */
	ParallaxDialog parallax;

	/** The track of the jump selected in the logbook. */
	static class TrackView {
		DataRow getRow() {
			// Element 0 is null when nothing is selected, because SelectionChangedRunnable stores
			// a one-element null array then.
			return RowState.selectedEntries[0];
		}

		SortContext getTrack() {
			DataRow row = getRow();
			// Only a profile that is a SortContext carries wind samples, so any other profile
			// counts as no track.
			return row != null && row.getProfile() instanceof SortContext ? (SortContext) row.getProfile() : null;
		}

		Wind getWind() {
			DataRow row = getRow();
			return row != null ? row.getWind() : null;
		}
	}

	public SettingsPanel() {
		instance = this;
		model = ServiceLocator.getInstance();
		JMenuBar bar = new JMenuBar();
		JMenu menu = new JMenu("Wind");
		menu.add(windMenuItem);
		menu.add(windCalculatorItem);
		bar.add(menu);
		setJMenuBar(bar);
		windMenuItem.addItemListener(new ItemStateHandler(this));
		windCalculatorItem.addActionListener(new SettingsPanelActionForwarder(this));
		addComponentListener(new ResizeHandler(this));
		addWindowStateListener(new WindowStateForwarder(this));
		ChangeNotifier.getInstance().addListener("selection", new TimerPropertyListener(this));
		setSize(400, 300);
		setLocationRelativeTo(MainFrame2.getInstance());
		refresh();
	}

	static SettingsPanel getInstance() {
		return instance;
	}

	void actionPerformed(ActionEvent e) {
		if (e.getSource() != windCalculatorItem)
			return;
		// Unticking closes an open calculator. Ticking opens one only when none is open and a
		// track exists; without a track, the tick is undone.
		if (!windCalculatorItem.isSelected()) {
			if (parallax != null)
				parallax.closeDialog(false);
		} else if (parallax == null && trackView.getTrack() != null) {
			parallax = new ParallaxDialog(this);
			Settings.setWindowOpen(parallax, true);
			parallax.setVisible(true);
		} else if (parallax == null)
			windCalculatorItem.setSelected(false);
	}

	void itemStateChanged(ItemEvent e) {
		SortContext track = trackView.getTrack();
		// With no track, the checkbox change is ignored; otherwise the track is marked modified,
		// which SortContext passes on to AppContext.
		if (e.getSource() == windMenuItem && track != null) {
			track.setWindEnabled(windMenuItem.isSelected());
			track.setModified(true);
			refresh();
		}
	}

	void componentResized(ComponentEvent e) {
		Settings.saveLocation(this, getLocation());
	}

	void windowStateChanged(WindowEvent e) {
		// Any new state without the iconified bit, such as restored or maximized, refreshes the
		// menus.
		if ((e.getNewState() & Frame.ICONIFIED) == 0)
			refresh();
	}

	/** Checks that a band runs downwards from {@code from} to {@code to} and, if asked, lies within the track. */
	boolean isValidAltitudeRange(double from, double to, boolean inTrack, boolean strict) {
		// The band must run top-down. With strict set, from must exceed to; without it, equal ends
		// pass, e.g. 1000 to 1000 is valid only when strict is false.
		if (strict ? from <= to : from < to)
			return false;
		if (!inTrack)
			return true;
		SortContext track = trackView.getTrack();
		if (track == null || track.getPointArray() == null || track.getPointArray().length < 2)
			return false;
		double top = Double.NEGATIVE_INFINITY;
		double bottom = Double.POSITIVE_INFINITY;
		for (ElementData point : track.getPointArray()) {
			top = Math.max(top, point.amount);
			bottom = Math.min(bottom, point.amount);
		}
		// Track altitudes are compared in metres, so inputs made under the non-metric setting go
		// through MathUtil.toMeters first.
		if (!Settings.isMetric()) {
			from = MathUtil.toMeters(from);
			to = MathUtil.toMeters(to);
		}
		// The band must lie within the track's span: for a track from 4000 down to 500, 3000 to
		// 1000 passes, but 5000 to 3000 fails because 5000 is above the top.
		return from <= top && to >= bottom;
	}

	void refresh() {
		boolean hasTrack = trackView.getTrack() != null;
		windMenuItem.setEnabled(hasTrack);
		// The calculator item stays enabled while a calculator is open, even without a track, so
		// it can still be unticked to close it.
		windCalculatorItem.setEnabled(hasTrack || parallax != null);
		repaint();
	}

	void onWindCalculatorClosed() {
		parallax = null;
		refresh();
	}
}
