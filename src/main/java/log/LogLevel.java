package log;

/**
 * Log level definition.
 */
public enum LogLevel {
    /**
     * Print full logs to LOGCAT.
     */
    FULL,
    /**
     * No more logs will be printed to LOGCAT.
     */
    NONE
}
