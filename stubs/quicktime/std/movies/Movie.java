// Stand-in for QuickTime for Java's quicktime.std.movies.Movie (Apple's media library, served by no registry).
// It renders nothing: it keeps the movie's time, rate and duration. Any readable file serves as a movie;
// its duration is the file's length in bytes, counted as time units of the time scale (600 per second).
package quicktime.std.movies;

import java.io.File;
import java.io.FileNotFoundException;

public class Movie {
	private static final int TIME_SCALE = 600;

	private final File file;
	private final int duration;
	private int timeValue;
	private float rate;
	private long since;

	private Movie(File file, int duration) {
		this.file = file;
		this.duration = duration;
	}

	public static Movie fromFile(File file) throws FileNotFoundException {
		if (!file.isFile() || !file.canRead()) {
			throw new FileNotFoundException(file.getPath());
		}
		return new Movie(file, (int) Math.min(file.length(), Integer.MAX_VALUE));
	}

	public File getFile() {
		return file;
	}

	public int getTimeScale() {
		return TIME_SCALE;
	}

	public int getDuration() {
		return duration;
	}

	/** The current time: where it was set, moved on by the rate since then, kept within the movie. */
	public synchronized int getTime() {
		long elapsed = System.currentTimeMillis() - since;
		long time = timeValue + Math.round(rate * elapsed * TIME_SCALE / 1000.0);
		return (int) Math.max(0, Math.min(duration, time));
	}

	public synchronized void setTimeValue(int time) {
		timeValue = Math.max(0, Math.min(duration, time));
		since = System.currentTimeMillis();
	}

	public synchronized float getRate() {
		return rate;
	}

	public synchronized void setRate(float rate) {
		setTimeValue(getTime());
		this.rate = rate;
	}

	public void start() {
		setRate(1f);
	}

	public void stop() {
		setRate(0f);
	}
}
