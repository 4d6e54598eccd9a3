/*
 * Logging backend contract: five message levels that take a tag and varargs, warn and error
 * variants for a Throwable, and an enabled check.
 */
package com.iqiyi.feeds;

public interface PingbackLogBackend {

    void verbose(String tag, Object... message);

    void debug(String tag, Object... message);

    void info(String tag, Object... message);

    void warnMessage(String tag, Object... message);

    void errorMessage(String tag, Object... message);

    void warn(String tag, Throwable error);

    void error(String tag, Throwable error);

    boolean isEnabled();
}
