package com.iqiyi.feeds;

/**
 * Stand-in for the network library's response parser (see org.velreren.net.Request in stubs/):
 * turns the answer's bytes into a result and says whether the result counts.
 */
public interface DataParser<T> {
    T parse(byte[] data, String charsetName) throws Exception;

    boolean isValid(T data);
}
