package com.iqiyi.feeds;

/**
 * An HTTP answer as NetworkErrorReporter reports it: the body's length and its text.
 */
public class NetworkResponse {
    public long contentLength;
    public String content;
}
