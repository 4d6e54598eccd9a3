/*
 * Plain holder of a result code and its message text.
 */
package com.iqiyi.feeds;

public class LoginResult {
    public String code;

    public String message;
}
