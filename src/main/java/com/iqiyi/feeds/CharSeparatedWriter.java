/*
 * Abstract value writer that passes a serializer and a separator to the current thread through
 * thread-locals for one writeValue call, clears the serializer afterwards and returns the
 * separator still held.
 */
package com.iqiyi.feeds;

public abstract class CharSeparatedWriter implements Writer2 {
    private final static ThreadLocal<JsonSerializer> formatHolder = new ThreadLocal<>();
    private final static ThreadLocal<Character> separatorHolder = new ThreadLocal<>();
    private final static Character DEFAULT_SEPARATOR = ',';

    final char encodeSeparator(JsonSerializer format, Object value, char separator) {
        formatHolder.set(format);
        separatorHolder.set(separator);
        writeValue(value);
        formatHolder.set(null);
        return separatorHolder.get();
    }

    public abstract void writeValue(Object value);
}
