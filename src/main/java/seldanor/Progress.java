package seldanor;

/**
 * Progress of a long task, as published to the task's listeners: a text and
 * the percentage done.
 */
class Progress {
	final String text;
	final int percent;

	Progress(String text, int percent) {
		this.text = text;
		this.percent = percent;
	}

	@Override
	public String toString() {
		return text + " " + percent + "%";
	}
}
