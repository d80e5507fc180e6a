/*
 * Shows uncaught exceptions and reported errors in a modal error dialog that holds a scrollable
 * stack trace. The constructor records itself as the single static instance. getInstance creates
 * one without a parent frame only when none exists and AppLogger is not locked. uncaughtException
 * ignores ThreadDeath and passes everything else to report, which calls showDialog with a fixed
 * title. The text area, scroll pane, buffer and owner frame are static, so all instances share
 * them.
 */
package seldanor;

import java.awt.Dimension;
import java.awt.Font;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	static {
		String[] _ps = new String[4];
		_ps[0] = "NT2URvRNCD2EsfU=".intern();
		_ps[1] = "NT3OSulQJCDKs/6ynw==".intern();
		_ps[2] = "MD2GSuVQOEX6".intern();
		_ps[3] = "KElOR/lB/A==".intern();
		strings = _ps;
	}

	private static final String[] strings;

	public CrashReporter(JFrame parent) {
		// Each construction replaces both the shared instance and the static owner frame, so the
		// latest one wins.
		instance = this;
		owner = parent;
		errorArea.setFont(new Font(strings[3], Font.PLAIN, 10));
		errorArea.setEditable(false);
		scrollPane.setPreferredSize(new Dimension(500, 150));	
	}
	
	public static synchronized CrashReporter getInstance() {
		if ((instance == null) && !AppLogger.locked) {
			new CrashReporter(null);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread t, final Throwable e) {
		if ((e instanceof ThreadDeath)) {
			return;
		}
		report(e);
	}

	public void report(final Throwable e) {
		showDialog(strings[2], e);
	}
	
	/**
	 * Show modal dialog displaying the Throwable
	 * @param message title of the dialog
	 * @param throwable the error whose stack trace is shown
	 */
	public void showDialog(final String message, final Throwable throwable) {
		AppLogger.getLogger().throwing(strings[1], strings[0], throwable);
		synchronized (buffer) {
			// Clearing the shared buffer first keeps an earlier trace out of this report, and the
			// lock stops concurrent reports from interleaving.
			buffer.getBuffer().setLength(0);
			throwable.printStackTrace(writer);
			errorArea.setText(buffer.toString());
		}
		// Scrolls the view back to the top of the trace.
		errorArea.setCaretPosition(0);
		JFrame owningFrame = null;

		// When AppLogger is locked, the stored owner is used even if it is null or hidden.
		// Otherwise it is used only while it is showing, and the dialog has no parent.
		if (AppLogger.locked) {
			owningFrame = owner;
		} else if (owner != null && owner.isShowing()) {
			owningFrame = owner;
		}
		JOptionPane.showMessageDialog(owningFrame, scrollPane, message, JOptionPane.ERROR_MESSAGE);
	}

	static JTextArea errorArea = new JTextArea();
	static JScrollPane scrollPane = new JScrollPane(errorArea);
	static StringWriter buffer = new StringWriter(65536);
	static PrintWriter writer = new PrintWriter(buffer);

	private static JFrame owner;

	private static CrashReporter instance;
}
