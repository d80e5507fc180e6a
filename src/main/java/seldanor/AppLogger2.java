package seldanor;

/**
 * The progress console as the task steps (BuildFlags) hold it; its value is
 * what the main window's progress display is sent.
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
	}

	static Object getEventData(AppLogger2 log) {
		return log.getValue();
	}
}
