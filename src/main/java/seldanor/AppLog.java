package seldanor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Progress console of a long task (load, device read): shows the task's
 * messages, its status and progress, and a Stop button that asks the task
 * to stop. The task polls isStopped(). Callable from any thread.
 */
class AppLog extends JDialog {
	private final JTextArea messages = new JTextArea(12, 50);
	private final JProgressBar progressBar = new JProgressBar();
	private final JLabel statusLabel = new JLabel(" ");
	private final JButton stopButton = new JButton("Stop");
	private volatile boolean stopped;
	private volatile boolean connected;
	private volatile int progress;
	volatile int maximum = 100;
	private final PropertyRefreshListener2 refreshListener = new PropertyRefreshListener2(this);

	AppLog(String title) {
		super((Frame) null, title, false);
		messages.setEditable(false);
		stopButton.addActionListener(e -> stop());
		JPanel south = new JPanel(new BorderLayout());
		south.add(statusLabel, BorderLayout.NORTH);
		south.add(progressBar, BorderLayout.CENTER);
		south.add(stopButton, BorderLayout.EAST);
		getContentPane().add(new JScrollPane(messages), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** While shown, the console follows the progress its task sends (DispatchTask). */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible)
			ChangeNotifier.getInstance().addListener(DispatchTask.eventKey, refreshListener);
		else
			ChangeNotifier.getInstance().removeListener(DispatchTask.eventKey, refreshListener);
	}

	private static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Shows the console while the task runs; the Stop button works only then. */
	void setRunning(boolean running) {
		stopped = false;
		later(() -> {
			stopButton.setEnabled(running);
			if (running)
				setVisible(true);
			else
				announce(null);
		});
	}

	/** The main window's progress bar and title follow the running task ("progress", "title"). */
	private void announce(LabeledValue value) {
		ChangeNotifier.getInstance().firePropertyChange(this, "progress", value);
		ChangeNotifier.getInstance().firePropertyChange(this, "title", value);
	}

	void log(String message, Level level) {
		AppLogger.getLogger().log(level, message);
		later(() -> messages.append(message + "\n"));
	}

	void log(String message) {
		log(message, Level.INFO);
	}

	void status(String text) {
		later(() -> statusLabel.setText(text));
	}

	void stop() {
		stopped = true;
		later(() -> stopButton.setEnabled(false));
	}

	boolean isStopped() {
		return stopped;
	}

	void setConnected(boolean connected) {
		this.connected = connected;
		refresh();
	}

	void setIndeterminate(boolean indeterminate) {
		later(() -> progressBar.setIndeterminate(indeterminate));
	}

	void setMaximum(int maximum) {
		this.maximum = maximum;
		refresh();
	}

	void setProgress(int progress) {
		this.progress = progress;
		refresh();
		later(() -> announce(new LabeledValue(progress * 100 / Math.max(1, maximum), getTitle())));
	}

	int getProgress() {
		return progress;
	}

	/** Brings the bar up to the current state; once connected it shows its percentage. */
	void refresh() {
		later(() -> {
			progressBar.setMaximum(maximum);
			progressBar.setValue(progress);
			stopButton.setEnabled(!stopped && stopButton.isEnabled());
			progressBar.setStringPainted(connected);
		});
	}

	// the names a save (SaveWorker) uses for the same console
	void setActive(boolean active) {
		setRunning(active);
	}

	void addMessage(String message, Level level) {
		log(message, level);
	}

	void setBusy(boolean busy) {
		setIndeterminate(busy);
	}

	boolean isCancelled() {
		return isStopped();
	}

	/** Hands the console's text to the program log; closes the console unless keepOpen. */
	void save(boolean keepOpen) {
		AppLogger.getLogger().fine(messages.getText());
		later(() -> setVisible(keepOpen));
	}
}
