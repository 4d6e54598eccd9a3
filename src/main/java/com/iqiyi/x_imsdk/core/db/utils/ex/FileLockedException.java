/*
 * A DbException subtype whose only constructor passes its detail message straight to DbException.
 */
package com.iqiyi.x_imsdk.core.db.utils.ex;

import com.iqiyi.feeds.DbException;

/**
 * 文件锁定异常
 */
public class FileLockedException extends DbException {

    private static final long serialVersionUID = 1L;

    public FileLockedException(String detailMessage) {
        super(detailMessage);
    }
}
