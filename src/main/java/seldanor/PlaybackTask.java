/*
 * A Swing timer ticking every 100 ms reads the owner's movie time in seconds and stores it in the
 * owner. It then shows the time with one decimal and announces it as a "time" property change.
 * start and stop control the ticking.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import quicktime.std.movies.Movie;

/** Shows the playing movie's time in the player and keeps it as the offset the apply button takes. */
class PlaybackTask implements ActionListener {
    final MoviePlayerFrame owner;
    private final Timer timer = new Timer(100, this);

    PlaybackTask(MoviePlayerFrame owner) {
        this.owner = owner;
    }

    void start() {
        timer.start();
    }

    void stop() {
        timer.stop();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Movie movie = MoviePlayerFrame.getMovie(owner);
        // With no movie, a tick does nothing, and the timer keeps running.
        if (movie == null) {
            return;
        }
        // Time units divided by the time scale give seconds; for example, 1200 at scale 600 is
        // 2.0. The cast avoids integer division.
        double seconds = (double) movie.getTime() / movie.getTimeScale();
        MoviePlayerFrame.setPlaybackTime(owner, seconds);
        MoviePlayerFrame.getTimeField(owner).setText(String.format("%.1f", seconds));
        ChangeNotifier.getInstance().firePropertyChange(this, "time", seconds);
    }
}
