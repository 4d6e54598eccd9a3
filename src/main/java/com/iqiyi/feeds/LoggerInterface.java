/*
 * Logging contract with tagged debug and error output and a loggable check.
 */
package com.iqiyi.feeds;

public interface LoggerInterface {

    void debug(String tag, Object... messages);

    boolean isLoggable();

    void error(String tag, Object... messages);
}
