package com.iqiyi.feeds;

/** The verify requests' result as the lite phone page names it: a token, or the server's code and message. */
public interface LoginResultCallback extends RequestCallback {
}
