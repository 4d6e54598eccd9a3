/*
 * Parser base whose parse ignores its bytes and returns null, while subclasses implement
 * parseContent for json text.
 */
package com.iqiyi.feeds;

public abstract class BaseParser<T> implements BytesResponseParser<T> {

    @Override
    public T parse(byte[] respBytes, String expectedCharset) throws Exception {
        return null;
    }

    public abstract T parseContent(String json, String charset) throws Exception;
}
