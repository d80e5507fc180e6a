package seldanor;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Ends the test run with no unsaved changes, so that the exit save (ShutdownTask) does not run on the tests' logbook. */
public class TestRunEnd extends RunListener {
	@Override
	public void testRunFinished(Result result) {
		AppContext.getInstance().setPending(false);
	}
}
