/*
 * A checked exception that also acts as a BizException. It can carry a separate business message,
 * hands itself to the reporter through report, and always returns itself from getThrowable.
 */
package org.velreren.android.bizexception;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.BizExceptionReporter;

public class QYException extends Exception implements BizException {

    protected Throwable mSysThrowable;
    protected String mBizMessage;

    public QYException() {
        super("qiyi_biz_exception");
    }


    public QYException(String detailMessage) {
        super(detailMessage);
    }

    public QYException(Throwable throwable) {
        super(throwable);
        // Only the constructors that take a cause store it here; the others leave it null.
        mSysThrowable = throwable;
    }


    public QYException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mSysThrowable = throwable;
    }

    @Override
    public BizException setBizMessage(String message) {
        mBizMessage = message;
        return this;
    }

    @Override
    public final Throwable getThrowable() {
        return this;
    }

    @Override
    public String getBizMessage() {
        return mBizMessage;
    }

    @Override
    public void report() {
        BizExceptionReporter.report(this);
    }
}
