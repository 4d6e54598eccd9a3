package com.iqiyi.feeds;

/**
 * An exception of the app's business code: a throwable with a business message that can report
 * itself.
 */
public interface BizException extends ThrowableHolder {
    BizException setBizMessage(String message);

    String getBizMessage();

    void report();
}
