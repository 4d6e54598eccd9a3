package com.iqiyi.feeds;

/**
 * Holds an int code.
 */
public class CodeHolder {
    /**
     * Private with no getter or setter, so only this class reads it.
     */
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
