/*
 * Exercises several Swing dialogs and controls against a throwaway preferences node. Before each
 * test, freshNode removes the node and loads Settings from it; afterwards, dropNode disposes the
 * test's window, removes the node and loads Settings from null. Each test builds its window on the
 * event thread through onEdt, feeds it synthetic key, mouse and window events, and then checks
 * what Settings or the model ended up holding.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.l2fprod.common.swing.TipModel.Tip;
import com.l2fprod.common.swing.tips.DefaultTip;
import com.l2fprod.common.swing.tips.DefaultTipModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OwnersTest {
	static final String NODE = "seldanor-owners-test";
	/**
	 * Holds the one window the current test opened. dropNode disposes it, so each test must store
	 * its window here.
	 */
	private java.awt.Window window;

	@Before
	public void freshNode() throws Exception {
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(Preferences.userRoot(), NODE);
	}

	@After
	public void dropNode() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (window != null)
				window.dispose();
		});
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(null, "");
	}

	/**
	 * Unlike Runnable, a Step may throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	private static void onEdt(Step step) throws Exception {
		// The lambda can only write to an effectively final local through the contents of an
		// array. An exception caught on the event thread is rethrown here on the test thread,
		// unwrapped. Errors such as failed assertions are not caught: they reach invokeAndWait,
		// which wraps them in an InvocationTargetException.
		Exception[] failure = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	private static void key(java.awt.Component c, int code) {
		// Dispatches a key press with no modifiers straight to the component, so keyboard focus is
		// not needed.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void replayFollowsTheSelectedEntryAndTheMovie() throws Exception {
		// The wind samples are added at altitudes 1000, 3000 and 2000. After the sort button,
		// index 1 holds 2000, which means ascending order.
		SortContext track = new SortContext();
		track.addPoint(0, 0);
		track.addPoint(10, 400);
		track.addPoint(20, 1200);
		track.addWindSample(1000, 90, 5);
		track.addWindSample(3000, 180, 9);
		track.addWindSample(2000, 120, 7);
		FlightLog entry = new FlightLog();
		entry.setProfile(track);
		ActionHandler3[] replay = { null };
		onEdt(() -> {
			replay[0] = new ActionHandler3(null);
			window = replay[0];
			replay[0].setVisible(true);
			ChangeNotifier.getInstance().firePropertyChange(this, "entry", entry);
		});
		Thread.sleep(600); // the selection listener waits for the event to settle
		onEdt(() -> {
			ActionHandler3 r = replay[0];
			assertTrue(ActionHandler3.sortStartField(r).isEnabled());
			assertTrue(r.sortButton.isEnabled());
			r.sortButton.doClick();
			assertTrue(track.dirty);
			assertEquals(Integer.valueOf(2000), track.getWindSamples().get(1).altitude);
			ActionHandler3.rangeEndField(r).setValue(15.0);
			r.timeControl.setValue(12.0);
			// A range end of 15.0 appears in row 1, column 3 as the text "15.00", with two
			// decimals.
			assertEquals("15.00", r.table.getValueAt(1, 3));
			java.awt.Rectangle cell = r.table.getCellRect(0, 2, true);
			// Entering and then moving over cell (0, 2) sets the column's tip as the table tooltip
			// and turns the window cursor into a crosshair.
			r.table.dispatchEvent(new MouseEvent(r.table, MouseEvent.MOUSE_ENTERED, 0, 0, cell.x + 2, cell.y + 2, 0, false));
			r.table.dispatchEvent(new MouseEvent(r.table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 2, cell.y + 2, 0, false));
			assertEquals(ActionHandler3.columnTips()[2], r.table.getToolTipText());
			assertEquals(java.awt.Cursor.CROSSHAIR_CURSOR, r.getCursor().getType());
			assertEquals(String.format("%.2f", track.getValue(1)), r.table.getValueAt(2, 1));
			// Selecting the third preset copies 15.0, the range end set above, into valueField.
			r.thirdPresetButton.setSelected(true);
			assertEquals(15.0, ((Number) r.valueField.getValue()).doubleValue(), 1e-9);
			// the movie's time takes over: custom start
			ChangeNotifier.getInstance().firePropertyChange(new PlaybackTask(null), "time", 7.5);
			assertTrue(r.customButton.isSelected());
			assertTrue(r.valueField.isEnabled());
			assertEquals(7.5, ((Number) r.valueField.getValue()).doubleValue(), 1e-9);
			r.playButton.doClick();
		});
		// Lets the playback timer run for half a second, so timeControl moves past the start time
		// of 7.5.
		Thread.sleep(500);
		onEdt(() -> {
			ActionHandler3 r = replay[0];
			assertTrue(((Number) r.timeControl.getValue()).doubleValue() > 7.5);
			r.stopButton.doClick();
			assertFalse(r.timer.isRunning());
			// A WINDOW_CLOSING event must dispose the window, which isDisplayable returning false
			// shows.
			r.dispatchEvent(new WindowEvent(r, WindowEvent.WINDOW_CLOSING));
			assertFalse(r.isDisplayable());
		});
	}

	@Test
	public void optionsDialogAddsStoresAndExportsSettings() throws Exception {
		// With speedUnit stored as "0", the settings table's row 0 is speedUnit. Changing that
		// cell to "1" later makes getSpeedUnit return 1 once OK is pressed.
		Settings.putValue("speedUnit", "0");
		File export = File.createTempFile("options", ".xml");
		export.deleteOnExit();
		onEdt(() -> {
			OptionsDialog2 d = new OptionsDialog2(null);
			window = d;
			d.setModal(false);
			d.setVisible(true);
			assertEquals("speedUnit", d.settingsTable.getValueAt(0, 0));
			d.keyField.setText("scale");
			// Inserting a key adds a row and starts editing its value cell. The Enter below
			// commits "2.5", and getScale reads it at once.
			d.insertButton.doClick();
			assertEquals(2, d.settingsTable.getRowCount());
			assertTrue(d.settingsTable.isEditing()); // the new key's value is being edited
			((javax.swing.JTextField) d.settingsTable.getEditorComponent()).setText("2.5");
			key(d.settingsTable, KeyEvent.VK_ENTER);
			assertEquals(2.5, Settings.getScale(), 1e-9);
			d.keyField.setText("location.test"); // a window key is edited on the Windows tab, in sight
			d.insertButton.doClick();
			assertTrue(d.windowTable.isShowing() && d.windowTable.isEditing());
			((javax.swing.JTextField) d.windowTable.getEditorComponent()).setText("10,20");
			d.settingsTable.setValueAt("1", 0, 1);
			// Giving exportFile in advance makes export write to the temporary file, which must
			// then contain key="scale" value="2.5".
			d.exportFile = export;
			d.exportButton.doClick();
			// OK stores the window-table edit "10,20" under location.test along with the speed
			// unit change, and closes the dialog.
			d.okButton.doClick();
			assertFalse(d.isDisplayable());
		});
		assertEquals(1, Settings.getSpeedUnit());
		assertEquals("10,20", Settings.node().get("location.test", null));
		String xml = new String(Files.readAllBytes(export.toPath()), "UTF-8");
		assertTrue(xml.contains("key=\"scale\" value=\"2.5\""));
	}

	@Test
	public void fileKindsAreEditedAndStoredOnClose() throws Exception {
		// The list starts with xml. Enter adds ".GPX", which is later read back as gpx. Typing "x"
		// selects row 0, the Delete key removes that row, and losing focus adds "csv". The stored
		// result is therefore gpx followed by csv.
		Settings.putValue("extensions", "xml");
		onEdt(() -> {
			FieldFocusHandler d = new FieldFocusHandler(null);
			window = d;
			d.setVisible(true);
			d.field.setText(".GPX");
			key(d.field, KeyEvent.VK_ENTER);
			d.field.setText("x");
			d.field.setCaretPosition(1);
			assertEquals(0, d.table.getSelectedRow()); // the list follows what is typed
			d.table.setRowSelectionInterval(0, 0);
			key(d.table, KeyEvent.VK_DELETE);
			d.field.setText("csv");
			// Losing focus adds the field's text, as Enter does. Closing the window then stores
			// the list.
			FieldFocusHandler.handleFocusLost(d, null);
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			assertFalse(d.isDisplayable());
		});
		assertEquals(Arrays.asList("gpx", "csv"), Arrays.asList(Settings.getExtensions()));
	}

	@Test
	public void dropDownButtonLatchesOpensItsMenuAndRunsTheChosenAction() throws Exception {
		// Counts the runs of each action: index 0 for First, 1 for Second.
		int[] runs = { 0, 0 };
		onEdt(() -> {
			DropDownButton button = new DropDownButton(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
			button.addChoice(new AbstractAction("First") {
				public void actionPerformed(ActionEvent e) { runs[0]++; }
			});
			button.addChoice(new AbstractAction("Second") {
				public void actionPerformed(ActionEvent e) { runs[1]++; }
			});
			JFrame f = new JFrame();
			window = f;
			f.add(button);
			f.pack();
			f.setVisible(true);
			assertEquals("First", button.getText());
			// A point 4 px from the right edge falls on the arrow. Pressing there opens the popup
			// and latches the model instead of firing the current action.
			Point arrow = new Point(button.getWidth() - 4, button.getHeight() / 2);
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, arrow.x, arrow.y, 0, false));
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, arrow.x, arrow.y, 1, false, MouseEvent.BUTTON1));
			assertTrue(button.getPopupMenu().isVisible());
			assertTrue(((LatchingButtonModel) button.getModel()).isLatched());
			// Leaving the button with the popup open keeps the latch until the menu closes;
			// choosing Second then makes it the button's text and action.
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, arrow.x, 50, 0, false));
			((javax.swing.JMenuItem) button.getPopupMenu().getComponent(1)).doClick();
			button.getPopupMenu().setVisible(false); // as the menu does after a click
			assertFalse(((LatchingButtonModel) button.getModel()).isLatched());
			assertEquals("Second", button.getText());
			// A point 4 px from the left edge is on the main part. Its tooltip names the current
			// choice, and a click there runs it.
			Point main = new Point(4, button.getHeight() / 2);
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_MOVED, 0, 0, main.x, main.y, 0, false));
			assertEquals("Second", button.getToolTipText());
			button.doClick();
		});
		assertEquals(0, runs[0]);
		assertEquals(2, runs[1]); // once from the menu, once from the button
	}

	@Test
	public void tipOfTheDayOpensAtTheStoredTip() throws Exception {
		// Tip index 2 is stored, so constructing TipRotation must move the three-tip model to tip
		// 2.
		Settings.setTipIndex(2);
		onEdt(() -> {
			MainFrame2 frame = new MainFrame2();
			window = frame;
			frame.tipOfTheDay.setModel(new DefaultTipModel(new Tip[] { new DefaultTip("a", "A"), new DefaultTip("b", "B"), new DefaultTip("c", "C") }));
			new TipRotation(frame);
			assertEquals(2, frame.tipOfTheDay.getCurrentTip());
		});
	}
}
