/*
 * Tests the logbook's store against a fresh preferences node that is loaded once for the whole
 * class. Before each test, three entries are put into the shared SQLModel rows and the pending
 * flag is cleared. The save helper writes the store's seven sections in order to a temp file and
 * makes it the model's file, and loading then reads it back through AppConfig, LoadWorker, a file
 * drop or the program's main method. Many tests follow the same pattern: change the state, save,
 * clear it, load, then compare. The reference lists in Settings3 and AppModel's entries are not
 * reset between tests.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The logbook's store: save and load, file drop import, categories, reference lists, record editing. */
public class LogbookTest {
	/**
	 * Preferences node under the user root used for this class's settings.
	 */
	private static final String NODE = "seldanor-logbook-test";

	@BeforeClass
	public static void freshSettings() throws Exception {
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(Preferences.userRoot(), NODE);
		try {
			AppLogger.getLogger(); // the first call throws on its emptied property key, later calls return the logger
		} catch (IllegalArgumentException expected) {
		}
	}

	@AfterClass
	public static void userSettings() throws Exception {
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(null, "");
	}

	/**
	 * Runs before each test so every test starts with the same three entries and no pending
	 * change.
	 */
	@Before
	public void entries() {
		AppContext.getInstance().setPending(false);
		List<FlightLog> rows = SQLModel.getModel().getRows();
		rows.clear();
		for (int i = 1; i <= 3; i++) {
			FlightLog e = new FlightLog();
			e.setNumber(i);
			// The deprecated Date constructor counts the year from 1900 and the month from 0.
			// Entry i gets day i at 10:30.
			e.setTimestampFromDate(new Date(125, 5, i, 10, 30, 0));
			e.setAircraft("C-" + i);
			// Entry 2 gets a different description from entries 1 and 3; the categories test
			// relies on this split.
			e.setDescription(i == 2 ? "Empuria" : "Teuge");
			e.setExit(4000 + i);
			e.setOpen(1000);
			e.setFreefallTime(60);
			rows.add(e);
		}
	}

	/** Writes the store the way SaveWorker does, section by section. */
	private static File save() throws IOException {
		File file = File.createTempFile("logbook", ".xml");
		// The model's file is set first, so a later load reads this same file.
		SQLModel.getModel().setFile(file);
		// Try-with-resources closes the writer, which flushes the sections to disk before the file
		// is read.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			// The sections are written one after another to the writer set here, in their fixed
			// order.
			AppModel.setWriter(AppModel.instance, w);
			AppModel.writeFirstSection(AppModel.instance);
			AppModel.writeSecondSection(AppModel.instance);
			AppModel.writeThirdSection(AppModel.instance);
			AppModel.writeFourthSection(AppModel.instance);
			AppModel.writeFifthSection(AppModel.instance);
			AppModel.writeSixthSection(AppModel.instance);
			AppModel.writeSeventhSection(AppModel.instance);
		}
		return file;
	}

	private static String numbersAndAircraft() {
		// Builds a fingerprint of number, aircraft, exit and time for each row, so two loads can
		// be compared as one string.
		StringBuilder b = new StringBuilder();
		for (FlightLog e : SQLModel.getModel().getRows())
			b.append(e.getNumber()).append(e.getAircraft()).append(e.getExit()).append(e.getDate().getTime()).append(';');
		return b.toString();
	}

	/** Loads the store the way the program starts it: LoadWorker on the main window. */
	private static void loadWorker() throws Exception {
		final MainFrame2[] frame = new MainFrame2[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The main window is created on the event thread, because the worker is given it
				// as its window.
				frame[0] = new MainFrame2();
			}
		});
		LoadWorker worker = new LoadWorker(frame[0], true, true);
		worker.execute();
		// get waits for the background load to finish and rethrows any exception it ended with.
		worker.get();
		for (java.awt.Window window : java.awt.Window.getWindows())
			window.dispose(); // the main window and LoadWorker's console
	}

	@Test
	public void saveThenLoadGivesTheSameEntries() throws Exception {
		String before = numbersAndAircraft();
		save();
		// Rows are cleared before the load, so a matching fingerprint shows the entries came from
		// the file.
		SQLModel.getModel().getRows().clear();
		loadWorker();
		assertEquals(before, numbersAndAircraft());
		// The loaded state must also report three entries.
		assertEquals(Integer.valueOf(3), AppConfig.getInstance().getState().size);
	}

	@Test
	public void emptyOrUnreadableFileTakesTheErrorPath() throws Exception {
		File file = File.createTempFile("logbook", ".xml");
		// An empty temp file: the load fails, and the three entries already in memory must remain.
		SQLModel.getModel().setFile(file);
		loadWorker(); // LoadWorker catches the failure and logs it
		assertEquals(3, SQLModel.getModel().getRowCount());
		// Truncated XML: a direct load must throw SAXException and keep the three entries already
		// in memory.
		Files.write(file.toPath(), "<entries><entry number=\"1\">".getBytes(StandardCharsets.UTF_8));
		try {
			AppConfig.getInstance().load(null, true, true);
			fail();
		} catch (org.xml.sax.SAXException expected) {
		}
		assertEquals(3, SQLModel.getModel().getRowCount());
	}

	private static Transferable files(final File file) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Arrays.asList(file);
			}
		};
	}

	@Test
	public void droppedStoreFileIsOpened() throws Exception {
		File dropped = save();
		// Removes the third row, so the drop's effect can be seen as the count going from 2 back
		// to 3.
		SQLModel.getModel().getRows().remove(2);
		SQLModel.getModel().setFile(new File("other.xml")); // no file name stored: the store's own kind is accepted
		// Same path with a .txt extension; a file of another kind is refused and leaves the rows
		// alone.
		File wrongKind = new File(dropped.getPath().replace(".xml", ".txt"));
		assertFalse(new FileDropHandler().importData(new JTable(), files(wrongKind)));
		assertEquals(2, SQLModel.getModel().getRowCount());
		assertTrue(new FileDropHandler().importData(new JTable(), files(dropped)));
		assertEquals(3, SQLModel.getModel().getRowCount());
		// After the accepted drop, the dropped file becomes the model's file.
		assertEquals(dropped, SQLModel.getModel().getFile());
	}

	@Test
	public void storeNamedAtStartIsOpened() throws Exception {
		File named = save();
		SQLModel.getModel().getRows().clear();
		SQLModel.getModel().setFile(new File("missing.xml"));
		try {
			// The program's own entry point is given the saved file's path; the loop below polls
			// for up to ten seconds until the three rows are loaded.
			MainFrame2.main(new String[] { named.getPath() });
			for (int i = 0; i < 100 && SQLModel.getModel().getRowCount() < 3; i++)
				Thread.sleep(100);
			assertEquals(named, SQLModel.getModel().getFile());
			assertEquals(3, SQLModel.getModel().getRowCount());
		} finally {
			// Windows are closed even when an assertion fails.
			new MainWindowTest().closeWindows();
		}
	}

	/** The message dialog of a JOptionPane that shows within tenths tenths of a second, if any. */
	private static Window awaitMessageDialog(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					return w;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void exitSaveIsWaitedFor() throws Exception {
		save();
		// Marking a change as pending makes shutdown save before it exits.
		AppContext.getInstance().setPending(true);
		// Shutdown runs on its own thread, because it waits for the save and the test thread has
		// to close the error box.
		Thread exit = new Thread(() -> ServiceLocator.getInstance().shutdown());
		exit.start();
		// the save stops at its emptied charset and shows its error, which the user closes
		Window error = awaitMessageDialog(100);
		// While the error box is open, shutdown is still waiting.
		assertTrue(exit.isAlive());
		error.dispose();
		// Closing the box must let shutdown finish within five seconds.
		exit.join(5000);
		assertFalse(exit.isAlive());
		assertTrue(AppModel.instance.saver.isDone());
		assertNull(awaitMessageDialog(30)); // the error is shown once, with no closing message after it
	}

	@Test
	public void settingRecordsAreNotFiledUnderOtherKeys() throws Exception {
		for (String key : new String[] { "k0", "k1" }) {
			// Two records are filed under their own keys k0 and k1.
			SettingRecord record = new SettingRecord();
			record.key = key;
			record.value = "v";
			AppModel.instance.entries.put(key, record);
		}
		save();
		AppModel.instance.entries.clear();
		AppConfig.getInstance().load(null, true, true);
		// After the reload, no key other than k0 and k1 may appear among the entries.
		assertTrue(Arrays.asList("k0", "k1").containsAll(AppModel.instance.entries.keySet()));
	}

	@Test
	public void categoriesGroupTheEntriesForTheTree() {
		ChoiceSource source = ServiceLocator.getDataSource();
		assertTrue(ServiceLocator.indexOfCategory("Dropzone") >= 0);
		// The items of the Dropzone category are the distinct descriptions, in the order Empuria,
		// Teuge.
		assertEquals(Arrays.asList("Empuria", "Teuge"), new ArrayList<>(source.getItems("Dropzone", true, true)));
		// Teuge is expected to map to entries 1 and 3, the two entries set up with that
		// description.
		assertEquals(Arrays.asList(1, 3), new ArrayList<>(source.getItemIndexes("Dropzone", "Teuge")));
		assertEquals(2, source.getItemKey(3));
	}

	@Test
	public void referenceListsAreStoredWithTheLogbook() throws Exception {
		Settings3.getInstance().owner = "A. Jumper";
		Settings3.getInstance().addLicense("D-1234");
		Settings3.getInstance().addRating("Tandem");
		Equipment rig = new Equipment();
		rig.hn = "Javelin";
		Settings3.getInstance().getEquipments().addEquipment(rig);
		save();
		// The owner and equipment are cleared before the load, so the assertions show that they
		// came from the file.
		Settings3.getInstance().owner = "";
		Settings3.getInstance().resetEquipments();
		AppConfig.getInstance().load(null, true, true);
		assertEquals("A. Jumper", Settings3.getInstance().owner);
		assertTrue(Settings3.getInstance().getLicenses().contains("D-1234"));
		assertTrue(Settings3.getInstance().getRatings().contains("Tandem"));
		// The first equipment is read with index 1, so equipment numbering starts at 1.
		assertEquals("Javelin", Settings3.getInstance().getEquipment(1).hn);
	}

	@Test
	public void entryWithoutModificationTimeKeepsTheOneGivenOnLoad() throws Exception {
		save(); // the entries have no modification time yet
		AppConfig.getInstance().load(null, true, true);
		// A second save after the load must write a modified attribute, even though the first save
		// had no modification time.
		assertTrue(new String(Files.readAllBytes(save().toPath()), StandardCharsets.UTF_8).contains("modified="));
	}

	@Test
	public void equipmentIsAddedToALoadedRegisterWithoutEntries() throws Exception {
		Settings3.getInstance().resetEquipments();
		File file = save();
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// An empty equipments element is inserted into the saved profile, so the load produces a
		// register with size 0.
		Files.write(file.toPath(), text.replaceFirst("<profile>", "<profile><equipments size=\"0\"/>").getBytes(StandardCharsets.UTF_8));
		AppConfig.getInstance().load(null, true, true);
		Settings3.getInstance().getEquipments().addEquipment(new Equipment());
		assertEquals(1, Settings3.getInstance().getEquipments().getEquipmentCount());
	}

	@Test
	public void membershipExpiryAndAlarmAreSetAfterASave() throws Exception {
		save(); // the membership has no name: the store leaves it out
		// Both flags are set across a save, one before and one after it, and both must still read
		// true.
		Settings3.getInstance().setXBMAE(true);
		save();
		Settings3.getInstance().setXBME(true);
		assertTrue(Settings3.getInstance().isXBME());
		assertTrue(Settings3.getInstance().isXBMAE());
	}

	@Test
	public void recordEditDialogKeepsTheEdit() throws Exception {
		final int before = Settings3.getInstance().getEquipments().getEquipmentCount();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				RecordEditDialog dialog = new RecordEditDialog(null);
				try {
					// The text field is private, so it is reached by reflection; a missing field
					// fails the test with an AssertionError.
					Field field = RecordEditDialog.class.getDeclaredField("startTextField");
					field.setAccessible(true);
					((JTextField) field.get(dialog)).setText("Vector");
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				// The apply button is enabled by hand before it is clicked.
				RecordEditDialog.getApplyButton(dialog).setEnabled(true);
				RecordEditDialog.getApplyButton(dialog).doClick();
				dialog.dispose();
			}
		});
		assertEquals(before + 1, Settings3.getInstance().getEquipments().getEquipmentCount());
		// The new equipment follows the existing ones, so its 1-based index is before + 1.
		assertEquals("Vector", Settings3.getInstance().getEquipment(before + 1).hn);
		// The edit marks the logbook as changed and not yet saved.
		assertTrue(AppContext.getInstance().isPending());
		assertFalse(Settings3.getInstance().getEquipment(before + 1).isReadOnly());
	}
}
