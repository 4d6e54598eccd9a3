package com.iqiyi.feeds;

/**
 * Turns a request's raw answer, in the given encoding, into its model, and tells whether that
 * model is a success.
 */
public interface ResponseConverter {

    Object convertResponse(byte[] responseBytes, String encoding) throws Exception;

    boolean isSuccessResponse(Object response);
}
