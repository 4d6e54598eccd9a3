/*
 * Mutable pair of an int code and an enabled flag.
 */
package com.iqiyi.feeds;

public class ResultHolder {
    public boolean enabled;

    public int code;

    public ResultHolder(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
