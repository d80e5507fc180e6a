/*
 * Looks up a place name and point values for a latitude/longitude pair from a remote JSON service.
 * Every fetch method goes through requestData. That method builds a URL from fixed parts, the
 * endpoint and the coordinates, then reads the reply into the class of the supplied prototype. On
 * any failure it logs and returns null. The value fetchers turn null replies and each field's
 * marker number into NaN, and fetchBestValue tries astergdem, then srtm3, then wind.
 * AppLogger.skipChecks, read at the start of each call, bypasses these guards.
 */
package seldanor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.Timer;

import org.codehaus.jackson.map.ObjectMapper;

public class WeatherService {

    /**
     * One mapper instance is reused by every request rather than built per call.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * NaN is unequal even to itself, so this test, not a comparison with NO_VALUE, is how a
     * missing value is detected.
     */
    public static boolean isMissing(double value) {
        return Double.isNaN(value);
    }

    public static String fetchPlaceName(double latitude, double longitude) {
        boolean m = AppLogger.skipChecks;
        // The new GeoResponse only supplies the target class for deserialization; its own contents
        // are never returned.
        GeoResponse response = (GeoResponse) requestData(latitude, longitude,
            strings[1], strings[0], new GeoResponse());
        if (!m) if (response == null) return null;

        // A non-null status in the reply is treated as an error report and yields null.
        if (!m) if (response.getStatus() != null) return null;

        if (!m) if (response.getGeonames() == null) return null;

        // Only the first geoname entry is used; an empty array yields null.
        if (!m) if (response.getGeonames().length > 0) {
            GeoName geoName = response.getGeonames()[0];
            if (!m) if (geoName != null) return geoName.getName();
        }
        return null;
    }

    public static double fetchBestValue(double latitude, double longitude) {
        boolean m = AppLogger.skipChecks;
        // Example: if astergdem yields NaN and srtm3 yields 120, then 120 is returned and no wind
        // request is made.
        double value = fetchAstergdemValue(latitude, longitude);
        // With skipChecks set, neither fallback runs and the astergdem result is returned as it
        // is.
        if (!m) if (isMissing(value)) {
            value = fetchSrtm3Value(latitude, longitude);
            if (!m) if (isMissing(value)) {
                value = fetchWindValue(latitude, longitude);
            }
        }
        return value;
    }

    public static double fetchAstergdemValue(double latitude, double longitude) {
        boolean m = AppLogger.skipChecks;
        GeoPoint response = (GeoPoint) requestData(latitude, longitude,
            strings[16], strings[15], new GeoPoint());
        if (!m) if (response == null) return NO_VALUE;

        // A reading of exactly -9999 is mapped to NO_VALUE, as a missing reply is.
        if (!(m || response.getAstergdem() != -9999))
            return NO_VALUE;
        return response.getAstergdem();
    }

    public static double fetchSrtm3Value(double latitude, double longitude) {
        boolean m = AppLogger.skipChecks;
        SrtmPoint response = (SrtmPoint) requestData(latitude, longitude,
            strings[18], strings[17], new SrtmPoint());
        if (!m) if (response == null) return NO_VALUE;

        // Here the marker is -32768 rather than -9999; any other reading, including negative ones,
        // is returned.
        if (m || response.getSrtm3() != -32768) return response.getSrtm3();
        return NO_VALUE;
    }

    public static double fetchWindValue(double latitude, double longitude) {
        boolean m = AppLogger.skipChecks;
        WindReading response = (WindReading) requestData(latitude, longitude,
            strings[14], strings[13], new WindReading());

        if (!m) if (response == null) return NO_VALUE;

        // A reply that carries a status is treated as an error and gives NO_VALUE before the value
        // is even read.
        if (!m) if (response.getStatus() != null) return NO_VALUE;

        if (m || response.getValue() != -9999) return response.getValue();
        return NO_VALUE;
    }

    private static Object requestData(double latitude, double longitude, String endpoint, String label,
                                      Object response) {
        boolean m = AppLogger.skipChecks;

        // Pause after a failed request, in milliseconds.
        long REQUEST_MILLIS = 1000;
        RequestStatus status = new RequestStatus("");
        byte TIMEOUT_SECS = 10;
        // Both the connect and the read timeouts become 1000 * 10 = 10000 ms.
        int timeoutMillis = 1000 * TIMEOUT_SECS;

        // The timer ticks every 1000 ms into a listener that shares this status while the request
        // runs; it starts just before the connection opens and stops in finally.
        Timer timer = new Timer(1000, new RequestTimeoutListener(status, label));

        // Coordinates are appended in Java's default double form; for example, 47.5 and 8.25
        // appear as "47.5" and "8.25".
        String paramStr = strings[12] +
                latitude + strings[5] + longitude;

        String urlStr = strings[3] + endpoint + "" + paramStr;
        try {
            URL url = new URL(urlStr);
            AppLogger.getLogger().finest(label + strings[10] + paramStr);

            timer.start();

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestProperty(strings[7], strings[4]);
            conn.setDoOutput(false);
            conn.setUseCaches(true);
            conn.setDoInput(true);

            // Blocks until the whole body is parsed, while the timer keeps ticking; the result has
            // the prototype's runtime class.
            Object responseObj = mapper.readValue(conn.getInputStream(), response.getClass());

            AppLogger.getLogger().finest(label + strings[8] + responseObj);
            if (!m) if (status != null) status.report(strings[6] + label, Level.FINE);
            return responseObj;

        } catch (Exception e) {
            AppLogger.getLogger().severe(strings[2] + label + strings[8] + e);
            AppLogger.getLogger().throwing(strings[11], strings[9] + label, e);
            // After a failure the status is marked severe and the thread sleeps, so each failed
            // stage of fetchBestValue adds about one more second.
            if (m || status != null) {
                status.report(strings[2] + label + "", Level.SEVERE);

                // wait a moment after a failure
                try {
                    // An interrupt only cuts the pause short.
                    Thread.sleep(REQUEST_MILLIS);
                } catch (InterruptedException ignored) {
                    // nothing to do
                }
            }
        } finally {
            // Stopping here covers success, a caught failure and anything thrown past the catch.
            timer.stop();
        }
        // Reached only after an exception, because the success path returns inside the try.
        return null;
    }

    /**
     * Returned by every value fetcher for a missing reading.
     */
    protected static final double NO_VALUE = Double.NaN;

    private static final String[] strings;

    static {
        // Nineteen entries, indexes 0 to 18, read by the methods above.
        String[] s = new String[19];
        s[0] = decode("");
        s[1] = decode("");
        s[2] = decode("");
        s[3] = decode("");
        s[4] = decode("");
        s[5] = decode("");
        s[6] = decode("");
        s[7] = decode("");
        s[8] = decode("");
        s[9] = decode("");
        s[10] = decode("");
        s[11] = decode("");
        s[12] = decode("");
        s[13] = decode("");
        s[14] = decode("");
        s[15] = decode("");
        s[16] = decode("");
        s[17] = decode("");
        s[18] = decode("");
        strings = s;
    }

    // Restores an XOR-encoded string
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        int index = 0;
        // Each character is XORed with the key chosen by its position modulo 5, so decoding an
        // output again gives back the input.
        while (index < data.length) {
            int key;
            switch (index % 5) {
                case 0: key = 69; break;
                case 1: key = 107; break;
                case 2: key = 18; break;
                case 3: key = 14; break;
                default: key = 69; break;
            }
            data[index] ^= key;
            index++;
        }
        // Interning lets equal decoded strings share one instance.
        return new String(data).intern();
    }
}
