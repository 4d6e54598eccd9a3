package com.iqiyi.feeds;

/**
 * Output backend for LevelLogger. Filtering by level happens before these calls.
 */
public interface LogPrinter {

    void printObject(String tag, Object object);

    void verbose(String tag, String message, Object... args);

    void debug(String tag, String message, Object... args);

    void info(String tag, String message, Object... args);

    void warn(String tag, String message, Object... args);

    void error(String tag, String message, Object... args);

}
