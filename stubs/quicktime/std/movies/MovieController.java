// Stand-in for QuickTime for Java's quicktime.std.movies.MovieController (Apple's media library, served by no
// registry). It plays its Movie by setting the movie's rate; there is no controller bar or picture.
package quicktime.std.movies;

public class MovieController {
	private final Movie movie;

	public MovieController(Movie movie) {
		this.movie = movie;
	}

	public Movie getMovie() {
		return movie;
	}

	public void play(float rate) {
		movie.setRate(rate);
	}
}
