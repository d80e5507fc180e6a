/*
 * Exercises the program's Swing helpers in real frames on the event dispatch thread: the filtering
 * combo box, the popup that shows a clipped table cell, cell renderers, the combo box cell editor
 * and some small controls and maps. Test bodies go through onEdt, which runs them with
 * invokeAndWait and rethrows their checked exceptions in the test thread. A frame a test shows is
 * kept in the frame field and disposed on the EDT after each test. Tests that change static flags
 * in Settings or ComboBoxHelper put them back to 0 in finally blocks.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

public class WidgetsTest {
	private JFrame frame;

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (frame != null)
				frame.dispose();
		});
	}

	/**
	 * The array carries an exception out of the lambda, which cannot assign a local; an
	 * AssertionError is not caught here, but invokeAndWait reports it as an
	 * InvocationTargetException, so the test still fails.
	 */
	private static void onEdt(ThrowingRunnable r) throws Exception {
		Exception[] failure = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * Unlike Runnable, lets a body throw checked exceptions such as the BadLocationException that
	 * insertString declares.
	 */
	interface ThrowingRunnable {
		void run() throws Exception;
	}

	// the device and image dialogs install the filter on their combo boxes
	@Test
	public void typingInAFilteredComboBoxSelectsTheMatchingItem() throws Exception {
		onEdt(() -> {
			JComboBox box = new JComboBox(new String[] { "Alpha", "Beta", "Bravo" });
			frame = new JFrame();
			frame.add(box);
			frame.pack();
			frame.setVisible(true);
			ComboBoxHelper.installFilter(box);
			JTextComponent text = (JTextComponent) box.getEditor().getEditorComponent();
			assertTrue(text.getDocument() instanceof FilteredDocument);
			text.setText("");
			// After clearing, typing "br" selects Bravo, completes the text to it and selects the
			// added "avo", so further typing replaces the completion.
			text.getDocument().insertString(0, "br", null);
			assertEquals("Bravo", box.getSelectedItem());
			assertEquals("Bravo", text.getText());
			assertEquals("avo", text.getSelectedText());
			// strict (the box was not editable): text that matches nothing is refused
			text.getDocument().insertString(2, "x", null);
			assertEquals("Bravo", text.getText());
			// a key press opens the popup (ComboPopupKeyHandler), placed by ComboPopupPositioner
			text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			assertTrue(box.isPopupVisible());
		});
	}

	// ColumnTablePanel installs MouseEventRelay's cell locator: a clipped cell shows whole in a popup
	@Test
	public void clippedTableCellIsShownWholeUnderTheMouse() throws Exception {
		// The array hands the listener found in the first EDT block on to the second one.
		TableCellLocator[] locator = { null };
		onEdt(() -> {
			JTable table = new JTable(new Object[][] { { "a rather long text that the narrow column clips" } }, new Object[] { "A" });
			frame = new JFrame();
			frame.add(table);
			// 120 pixels leave the single column narrower than its text, so the cell is clipped.
			frame.setSize(new Dimension(120, 80));
			frame.setVisible(true);
			frame.toFront();
			MouseEventRelay.getInstance().installListeners(table);
			for (java.awt.event.MouseMotionListener l : table.getMouseMotionListeners())
				if (l instanceof TableCellLocator)
					locator[0] = (TableCellLocator) l;
		});
		// Waits up to 50 x 100 ms = 5 s for the frame to become active; this runs off the EDT so
		// that window events can be delivered meanwhile.
		for (int i = 0; i < 50 && !frame.isActive(); i++)
			Thread.sleep(100);
		onEdt(() -> {
			JTable table = (JTable) frame.getContentPane().getComponent(0);
			assertTrue(locator[0].findTarget(table, new Point(5, 5)) instanceof TableCellLocation);
			// y = 200 lies below the only row, so the target found there is not active.
			assertFalse(locator[0].findTarget(table, new Point(5, 200)).isActive());
			locator[0].mouseMoved(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
			PopupContent content = find(table);
			assertTrue(content != null && content.getPreferredSize().width > table.getWidth());
		});
	}

	/**
	 * A popup may sit in a window of its own or in the frame's layered pane, so showing windows
	 * are searched first and the layered pane last.
	 */
	private static PopupContent find(JTable table) {
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isShowing()) {
				PopupContent c = search(w);
				if (c != null)
					return c;
			}
		return search(SwingUtilities.getRootPane(table).getLayeredPane());
	}

	/**
	 * Depth-first; returns the first PopupContent found, or null when the tree holds none.
	 */
	private static PopupContent search(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof PopupContent)
				return (PopupContent) child;
			if (child instanceof java.awt.Container) {
				PopupContent found = search((java.awt.Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	// the log table's renderers show an empty cell as empty whatever the guard flags say
	@Test
	public void emptyCellsRenderEmptyUnderNonZeroGuardFlags() throws Exception {
		// The flags are static, so they are reset in finally; otherwise later tests would render
		// with them still at 1.
		Settings.mode = Settings.flag = Settings.legacyMode = 1;
		try {
			onEdt(() -> {
				JTable table = new JTable(1, 1);
				ToolTipCellRenderer tip = new ToolTipCellRenderer();
				tip.getTableCellRendererComponent(table, null, false, false, 0, 0);
				assertEquals("", tip.getToolTipText());
				DateCellRenderer date = new DateCellRenderer();
				date.getTableCellRendererComponent(table, null, false, false, 0, 0);
				assertEquals("", date.getText());
				RoundedNumberCellRenderer number = new RoundedNumberCellRenderer();
				number.getTableCellRendererComponent(table, null, false, false, 0, 0);
				assertEquals("", number.getText());
			});
		} finally {
			Settings.mode = Settings.flag = Settings.legacyMode = 0;
		}
	}

	// backspace in a filtered combo box with a non-zero nesting count runs the plain action, once
	@Test
	public void backspaceWhileNestedRunsThePlainAction() {
		int[] runs = { 0 };
		AbstractAction plain = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runs[0]++;
			}
		};
		ComboBoxHelper.nestingCount = 1;
		try {
			// With nestingCount at 1 this call must run plain exactly once, which the counter
			// checks after the count is restored.
			new ConditionalAction(plain, null, null).actionPerformed(new ActionEvent(this, 0, null));
		} finally {
			ComboBoxHelper.nestingCount = 0;
		}
		assertEquals(1, runs[0]);
	}

	// library control: a combo box as a table's cell editor; Enter ends the edit
	@Test
	public void comboBoxCellEditorCommitsOnEnter() throws Exception {
		onEdt(() -> {
			JTable table = new JTable(new Object[][] { { "one" } }, new Object[] { "A" });
			JComboBox box = new JComboBox(new String[] { "one", "two" });
			// An editable box makes its editor component a JTextField, which the cast below relies
			// on.
			box.setEditable(true);
			ComboBoxCellEditor editor = new ComboBoxCellEditor(box);
			table.getColumnModel().getColumn(0).setCellEditor(editor);
			frame = new JFrame();
			frame.add(table);
			frame.pack();
			frame.setVisible(true);
			assertTrue(table.editCellAt(0, 0));
			box.setSelectedItem("two");
			JTextField field = (JTextField) box.getEditor().getEditorComponent();
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			assertFalse(table.isEditing());
			assertEquals("two", table.getValueAt(0, 0));
		});
	}

	// library controls: a no-focus toggle button leaves the focus where it is; the typed table model
	@Test
	public void noFocusToggleButtonAndTypedTableModel() throws Exception {
		onEdt(() -> {
			NoFocusToggleButton toggle = new NoFocusToggleButton();
			toggle.doClick();
			assertTrue(toggle.isSelected());
			assertFalse(toggle.isFocusable());
			EditableTableModel4 model = new EditableTableModel4(null, new Object[][] { { "a", "b", "c", 1, null } }, new Object[] { "1", "2", "3", "4", "5" });
			assertFalse(model.isCellEditable(0, 0));
			assertTrue(model.isCellEditable(0, 3));
			assertEquals(Integer.class, model.getColumnClass(3));
		});
	}

	// library control: the int-keyed map behind StringIdMap keeps every id after it grows
	@Test
	public void stringIdMapFindsNamesAndIds() {
		StringIdMap map = new StringIdMap();
		for (int i = 0; i < 40; i++)
			map.register("n" + i, i * 7);
		// Ids are multiples of 7: n39 has 39 x 7 = 273 and n13 has 91, while 5 is no multiple and
		// so maps to no name.
		assertEquals("n39", map.nameOf(273));
		assertEquals(91, map.idOf("n13"));
		assertNull(map.nameOf(5));
		assertEquals(-1, map.idOf("none"));
	}
}
