package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property listener that loads the movie of the flight log given as the
 * new property value.
 *
 * @see MoviePlayerFrame
 */
class MoviePropertyListener implements PropertyChangeListener {

    /** Parent frame whose {@link MoviePlayerFrame#loadMovie(String, boolean, double)}
     * loads the movie. */
    final MoviePlayerFrame host;

    /**
     * Constructs a new movie property listener.
     *
     * @param host  the parent movie player frame
     */
    MoviePropertyListener(MoviePlayerFrame host) {
        this.host = host;
    }

    /**
     * Loads the movie named by the new {@link FlightLog}'s video entry,
     * starting at its offset. A missing log or video entry falls back to an
     * empty {@link NamedOffset}.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        NamedOffset video;
        if (evt.getNewValue() != null && ((FlightLog) evt.getNewValue()).getVideo() != null) {
            video = ((FlightLog) evt.getNewValue()).getVideo();
        } else {
            video = new NamedOffset();
        }
        host.loadMovie(Settings.getMediaPath()
                       + video.getName(),
                       false, video.getOffset().doubleValue());
    }
}
