package seldanor;

import java.util.logging.Level;

/**
 * Reports the progress of a web service request to the log.
 */
class RequestStatus {
    final String prefix;

    RequestStatus(String prefix) {
        this.prefix = prefix;
    }

    void report(String message, Level level) {
        AppLogger.getLogger().log(level, prefix + message);
    }
}
