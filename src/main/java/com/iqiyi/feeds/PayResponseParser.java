package com.iqiyi.feeds;

/**
 * A parser of the finance pay servers' answers: bytes in the given charset to a model, and
 * whether that model is a success.
 */
public interface PayResponseParser<T> {

    T convert(byte[] data, String charset) throws Exception;

    boolean isSuccessData(T data);
}
