package seldanor;

import javax.swing.SwingUtilities;

/**
 * The progress console as the task steps (BuildFlags) hold it; its value is
 * sent out through ChangeNotifier (DispatchTask) as it is set.
 */
class AppLogger2 extends AppLog {
	AppLogger2(String title) {
		super(title);
	}

	int getValue() {
		return getProgress();
	}

	int getMax() {
		return maximum;
	}

	void setValue(int value) {
		setProgress(value);
		SwingUtilities.invokeLater(new DispatchTask(this));
	}

	static Object getEventData(AppLogger2 log) {
		return log.getValue();
	}
}
