package com.iqiyi.feeds;

/**
 * Failure of the IM database.
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }
}
