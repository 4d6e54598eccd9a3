/*
 * Contract for turning response bytes into a T, given the expected charset.
 */
package com.iqiyi.feeds;

public interface BytesResponseParser<T> {

    T parse(byte[] respBytes, String expectedCharset) throws Exception;
}
