package seldanor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class WeatherTest {

	@BeforeClass
	public static void logger() {
		try {
			AppLogger.getLogger();
		} catch (IllegalArgumentException e) {
			// the first use reads a system property under an emptied key (AppLogger.initialize); the logger is set by then
		}
	}

	@Test
	public void unreachableServiceGivesNoValue() {
		// the service's address is an emptied string, so every request fails and each value is missing
		assertNull(WeatherService.fetchPlaceName(47.5, 8.25));
		assertTrue(WeatherService.isMissing(WeatherService.fetchBestValue(47.5, 8.25)));
	}
}
