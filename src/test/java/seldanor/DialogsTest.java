/*
 * Exercises the application's Swing dialogs and the settings they write: the path dialog, the page
 * range dialog, page counting over a table and the media folder setting. Before and after every
 * test the preferences node named by NODE is removed, and before each test it is reloaded into
 * Settings, so stored values never carry over from one test to the next. Dialogs are built and
 * clicked on the event dispatch thread. Where a click opens a modal window, the test queues the
 * click with invokeLater and polls the open windows from the test thread instead, because
 * invokeAndWait would not return until that window closed.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DialogsTest {
	/**
	 * Preferences node under the user root that holds this class's settings; it is removed around
	 * every test.
	 */
	static final String NODE = "seldanor-dialogs-test";

	@Before
	public void freshNode() throws Exception {
		// Removing the node first means each test starts from an empty store, even after an
		// earlier run that failed before its cleanup.
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(Preferences.userRoot(), NODE);
	}

	@After
	public void dropNode() throws Exception {
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(null, "");
	}

	/**
	 * Depth-first search of the component tree that returns matches in child order, so get(0)
	 * means the first match in layout order; the container passed in is not itself tested, only
	 * its descendants.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	static PathSettingsDialog pathsDialog(File file, File dir) throws Exception {
		// Settings are filled before the dialog is built, since the constructor reads them. With a
		// folder already stored, the constructor finishes without opening the folder chooser, so
		// invokeAndWait below returns.
		Settings.setFileDir(file.getParent() + File.separator);
		Settings.setFileName(file.getName());
		Settings.setDirPath(dir.getPath() + File.separator);
		// A one-element array lets the lambda hand the new dialog back, because a lambda cannot
		// assign a local variable.
		PathSettingsDialog[] dialog = new PathSettingsDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new PathSettingsDialog(null));
		return dialog[0];
	}

	@Test
	public void pathsDialogStoresWhatTheUserChose() throws Exception {
		File file = File.createTempFile("logbook", ".dat");
		File dir = Files.createTempDirectory("backup").toFile();
		PathSettingsDialog dialog = pathsDialog(file, dir);
		SwingUtilities.invokeAndWait(() -> {
			// The first check box in layout order is the option whose stored value is asserted
			// through isOptionChecked below.
			find(dialog.getContentPane(), JCheckBox.class).get(0).doClick();
			// Clicking the root pane's default button confirms the dialog in the same way pressing
			// Enter would.
			dialog.getRootPane().getDefaultButton().doClick();
		});
		assertFalse(dialog.isCancelled());
		assertTrue(Settings.isOptionChecked());
		assertEquals(dir.getPath() + File.separator, Settings.getDirPath());
		assertEquals(file.getName(), Settings.getFileName());
		file.delete();
		dir.delete();
	}

	@Test
	public void pathsDialogRefusesOneFolderForBoth() throws Exception {
		File file = File.createTempFile("logbook", ".dat");
		// The backup folder is the data file's own folder, which the dialog refuses to accept.
		PathSettingsDialog dialog = pathsDialog(file, file.getParentFile());
		// invokeLater is used because this click shows a modal error box; waiting for the click on
		// the event thread would block until that box closed.
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		JDialog error = null;
		// Polls up to 100 times at 50 ms, about five seconds, for a showing JDialog that contains
		// a JOptionPane. If none appears, error stays null and the dispose call below fails the
		// test.
		for (int i = 0; i < 100 && error == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && !find((JDialog) w, JOptionPane.class).isEmpty())
					error = (JDialog) w;
		}
		// Copied into a local that is never reassigned, so the lambda can capture it.
		JDialog box = error;
		SwingUtilities.invokeAndWait(() -> box.dispose());
		// An empty task queued after the dispose runs only once the events queued before it have
		// been handled, so the dialog has finished reacting to the closed error box before
		// isCancelled is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(dialog.isCancelled());
		file.delete();
	}

	@Test
	public void pathsDialogClosesWhenNoFolderWasChosen() throws Exception {
		File file = File.createTempFile("logbook", ".dat");
		Settings.setFileDir(file.getParent() + File.separator);
		Settings.setFileName(file.getName());
		PathSettingsDialog[] dialog = new PathSettingsDialog[1];
		// invokeLater again, because the constructor itself opens the folder chooser modally when
		// no folder is stored.
		SwingUtilities.invokeLater(() -> dialog[0] = new PathSettingsDialog(null));
		// no folder is stored: the folder chooser opens, and the user cancels it
		JFileChooser chooser = null;
		// Same five-second poll as above, this time for a showing dialog that holds a
		// JFileChooser.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && !find((JDialog) w, JFileChooser.class).isEmpty())
					chooser = find((JDialog) w, JFileChooser.class).get(0);
		}
		JFileChooser box = chooser;
		SwingUtilities.invokeAndWait(() -> box.cancelSelection());
		SwingUtilities.invokeAndWait(() -> dialog[0].getRootPane().getDefaultButton().doClick());
		// After the chooser is cancelled and OK is clicked, the dialog must not report a cancel
		// and must have been disposed. A still-displayable dialog fails the test.
		assertFalse(dialog[0].isCancelled() || dialog[0].isDisplayable());
		assertEquals(file.getName(), Settings.getFileName());
		file.delete();
	}

	@Test
	public void pageRangeDialogKeepsFromBelowTo() throws Exception {
		PageRangeDialog[] dialog = new PageRangeDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			// Built and clicked entirely inside one invokeAndWait, since this dialog opens no
			// further modal window.
			PageRangeDialog d = new PageRangeDialog(null, "Print", 3, "", 1, 10, false, false, false);
			// The range radio button is picked by its listener type, not by its position. After
			// the click, the range spinners are expected to be enabled.
			for (JRadioButton b : find(d.getContentPane(), JRadioButton.class))
				if (b.getItemListeners().length > 0 && b.getItemListeners()[0] instanceof ItemStateForwarder4)
					b.doClick();
			JSpinner from = null, to = null;
			// The two spinners are told apart by their listener classes, so the test does not
			// depend on the layout order.
			for (JSpinner s : find(d.getContentPane(), JSpinner.class)) {
				if (Arrays.stream(s.getChangeListeners()).anyMatch(l -> l instanceof FromSpinnerListener))
					from = s;
				if (Arrays.stream(s.getChangeListeners()).anyMatch(l -> l instanceof ToSpinnerListener))
					to = s;
			}
			assertTrue(from.isEnabled());
			from.setValue(6);
			// Setting To to 4 after From is 6 must pull From down as well: the dialog is expected
			// to return From 4 and To 4, never a From above To.
			to.setValue(4);
			d.getRootPane().getDefaultButton().doClick();
			dialog[0] = d;
		});
		assertTrue(dialog[0].isConfirmed());
		assertEquals(4, dialog[0].getSelectedFrom());
		assertEquals(4, dialog[0].getSelectedTo());
	}

	@Test
	public void pageViewFindsThePageOfTheSelectedRow() throws Exception {
		JFrame frame = new JFrame();
		// Four hundred rows of three columns, enough to span more than one page once the table has
		// a real size.
		JTable table = new JTable(400, 3);
		SwingUtilities.invokeAndWait(() -> {
			frame.add(new JScrollPane(table));
			// pack and setVisible give the table its on-screen size, which PageView needs in order
			// to count pages.
			frame.pack();
			frame.setVisible(true);
		});
		PageView view = new PageView(table);
		int pages = view.getPageCount();
		assertTrue(pages > 1);
		table.setRowSelectionInterval(0, 0);
		// Pages count from 1: the first row lies on page 1 and the last row, 399, on the last
		// page, pages.
		assertEquals(1, view.getCurrentPage());
		table.setRowSelectionInterval(399, 399);
		assertEquals(pages, view.getCurrentPage());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void settingsDialogMediaFolderKeepsThePreviousOne() {
		// Setting the media folder twice is expected to keep the first value as the previous path
		// and the second as the current media path.
		Settings.getInstance().setXBDBD("/tmp/media1/");
		Settings.getInstance().setXBDBD("/tmp/media2/");
		assertEquals("/tmp/media2/", Settings.getMediaPath());
		assertEquals("/tmp/media1/", Settings.getPreviousPath());
	}
}
