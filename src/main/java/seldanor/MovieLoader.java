/*
 * Opens a movie file on a worker thread and installs it in the player frame back on the event
 * thread. doInBackground only reads the file. done stops any running playback task and then either
 * clears the frame's movie, controller, address field and loaded flag when nothing was opened, or
 * sets up a new controller, seeks to the offset and starts a new playback task.
 */
package seldanor;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

/** Opens a movie file off the event thread and puts it into the player, starting at the given offset. */
class MovieLoader extends SwingWorker<Movie, Void> {
    final MoviePlayerFrame owner;
    final String fileName;
    final boolean playOnOpen;
    final double offset;

    MovieLoader(MoviePlayerFrame owner, String fileName, boolean playOnOpen, double offset) {
        this.owner = owner;
        this.fileName = fileName;
        this.playOnOpen = playOnOpen;
        this.offset = offset;
    }

    @Override
    protected Movie doInBackground() throws Exception {
        // A null file name yields no movie, and done then clears the player.
        return fileName == null ? null : Movie.fromFile(new File(fileName));
    }

    @Override
    protected void done() {
        // The old playback task is stopped and dropped before the movie is swapped, so it does not
        // keep running on the replaced movie.
        if (MoviePlayerFrame.getPlaybackTask(owner) != null) {
            MoviePlayerFrame.getPlaybackTask(owner).stop();
            MoviePlayerFrame.setPlaybackTask(owner, null);
        }
        Movie movie = null;
        try {
            // A failed open is logged and handled like a missing file, with movie left null.
            movie = get();
        } catch (InterruptedException | ExecutionException e) {
            AppLogger.getLogger().severe(fileName + ": " + e.getCause());
        }
        MoviePlayerFrame.setMovie(owner, movie);
        if (movie == null) {
            MoviePlayerFrame.setController(owner, null);
            MoviePlayerFrame.setMovieLoaded(owner, false);
            MoviePlayerFrame.getAddressField(owner).setText(null);
            return;
        }
        MovieController controller = MoviePlayerFrame.setController(owner, new MovieController(movie));
        // The offset is in seconds and the time scale is in units per second, so 2.5 s at scale
        // 600 becomes time value 1500.
        movie.setTimeValue((int) Math.round(offset * movie.getTimeScale()));
        MoviePlayerFrame.getAddressField(owner).setText(fileName);
        MoviePlayerFrame.getOffsetModel(owner).setValue(offset);
        MoviePlayerFrame.setMovieLoaded(owner, true);
        if (playOnOpen) {
            controller.play(1f);
        }
        PlaybackTask playback = MoviePlayerFrame.setPlaybackTask(owner, new PlaybackTask(owner));
        playback.start();
        // Set only on a successful load.
        owner.initialized = true;
    }
}
