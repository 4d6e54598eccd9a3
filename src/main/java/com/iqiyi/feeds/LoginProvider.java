/*
 * Starts a login flow whose result arrives through the given LoginListener.
 */
package com.iqiyi.feeds;

public interface LoginProvider {

    public void login(LoginListener loginListener);

}
