package com.iqiyi.feeds;

/**
 * Turns raw response bytes into T using the expected charset. May throw on bad input.
 */
public interface ResponseParser2<T> {

    T parse(byte[] respBytes, String expectedCharset) throws Exception;
}
