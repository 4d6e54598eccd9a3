package com.iqiyi.feeds;

/** Told the token that the account page (action 43) produced. */
public interface TokenCallback {
    void onToken(String token);
}
