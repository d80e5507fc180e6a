/*
 * Drives the rich text editor, the help dialog and the option form through their Swing components.
 * The static helpers are shared with other tests: find collects components of a type from a tree,
 * and onEdt runs a Callable on the event dispatch thread and returns its result to the test
 * thread. Every component is built and changed inside onEdt, and its state is read back through
 * onEdt before anything is asserted.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditorTest {

	/**
	 * Unlike DialogsTest.find, this also tests the component passed in, then its descendants
	 * depth-first, so the list can start with the root.
	 */
	static <T extends Component> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	static <T> T onEdt(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		// invokeAndWait returns only after the task has run. get then yields the result, or
		// rethrows a failure from the Callable wrapped in an ExecutionException, so an assertion
		// error thrown on the event thread still fails the test.
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	@Test
	public void selectedLinesBecomeAListAndUndoTakesItBack() throws Exception {
		MainFrame3 frame = onEdt(() -> new MainFrame3(null, "Editor", "<html><body><p>one</p><p>two</p><p>three</p></body></html>", true));
		EditorContext editor = find(frame.getContentPane(), EditorContext.class).get(0);
		// The plain text is captured first, so the undo step can be compared with it exactly.
		String before = onEdt(() -> editor.textPane().getDocument().getText(0, editor.textPane().getDocument().getLength()));
		onEdt(() -> {
			frame.setVisible(true);
			// The selection runs from the start of "one" to the end of "three", because five
			// characters is the length of "three". For example, if "one" starts at 1, the
			// selection ends five characters past the start of "three".
			editor.textPane().select(before.indexOf("one"), before.indexOf("three") + 5);
			// The button is found through its action class rather than its label, and only the
			// first such button is clicked.
			for (AbstractButton b : find(frame.getContentPane(), AbstractButton.class))
				if (b.getAction() instanceof InsertListAction) {
					b.doClick();
					break;
				}
			return null;
		});
		String after = onEdt(() -> editor.textPane().getDocument().getText(0, editor.textPane().getDocument().getLength()));
		assertNotEquals(before, after);
		// The text has changed, but the three words remain in their order.
		assertTrue(after.matches("(?s).*one.*two.*three.*"));
		assertTrue(editor.undoAction.isEnabled());
		String undone = onEdt(() -> {
			// Undo is repeated until it is disabled, because the list insert may be recorded as
			// more than one edit. All of them must be undone to get the original text back.
			while (editor.undoAction.isEnabled())
				editor.undoAction.actionPerformed(null);
			return editor.textPane().getDocument().getText(0, editor.textPane().getDocument().getLength());
		});
		assertEquals(before, undone);
		assertTrue(editor.redoAction.isEnabled());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void helpDialogStoresTheAcceptance() throws Exception {
		// The stored acceptance is read first and written back at the end, so this test leaves the
		// user's preference as it found it.
		boolean stored = Settings.node().getBoolean("accepted", false);
		Settings.setAccepted(false);
		HelpDialog dialog = onEdt(() -> new HelpDialog(new JFrame()));
		// The accept button is taken as the first button that starts disabled, because it stays
		// disabled until the check box is ticked.
		JButton accept = onEdt(() -> {
			for (JButton b : find(dialog.getContentPane(), JButton.class))
				if (!b.isEnabled())
					return b;
			return null;
		});
		onEdt(() -> { find(dialog.getContentPane(), JCheckBox.class).get(0).doClick(); return null; });
		assertTrue(accept.isEnabled());
		onEdt(() -> { accept.doClick(); return null; });
		// Accepting is expected to both store the flag and dispose the dialog.
		assertTrue(Settings.node().getBoolean("accepted", false));
		assertFalse(dialog.isDisplayable());
		Settings.setAccepted(stored);
	}

	@Test
	public void optionDialogReturnsWhatWasTyped() throws Exception {
		// Two text fields named name and count with initial values first and 3. Their order in the
		// layout matches the order of the names array, which the get(0) and get(1) below rely on.
		OptionDialog dialog = onEdt(() -> OptionDialog.create(new JFrame(), new String[] { "name", "count" },
				new String[] { "text", "text" }, new String[] { "first", "3" }, "Form", false));
		onEdt(() -> {
			find(dialog.getContentPane(), JTextField.class).get(0).setText("Smith");
			find(dialog.getContentPane(), JTextField.class).get(1).setText("7");
			return null;
		});
		// getFieldValue looks a field up by the name given at creation and returns the text the
		// field holds now.
		assertEquals("Smith", dialog.getFieldValue("name"));
		assertEquals("7", dialog.getFieldValue("count"));
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}
}
