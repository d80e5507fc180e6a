package seldanor;

/**
 * A logbook entry as the store holds it.
 */
public class FlightLog extends DataRow {
	/** The entry as one line of text (a row dragged out of the table). */
	String getValue() {
		return toRow();
	}

	/** Sets the entry's video file; null removes the video. */
	void setFilePath(String path) {
		setVideoPath(path);
	}

	void setText(String path) {
		setVideoPath(path);
	}

	/** Sets the time from which the entry's video is played. */
	void setRate(double time) {
		setVideoTime(time);
	}

	/** The entry was changed. */
	void update() {
		touch();
	}

	void refresh() {
		touch();
	}
}
