/*
 * Adds a logout notification to the PassportResultListener contract.
 */
package com.iqiyi.feeds;

public interface ExtendedLoginListener extends PassportResultListener {
    void onLogout();
}
