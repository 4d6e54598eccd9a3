/*
 * An unchecked BizException that stores a cause and a business message and hands itself to the
 * reporter. getThrowable returns the stored cause instead of itself only under the conditions
 * checked in returnOriginalThrowable.
 */
package org.velreren.android.bizexception;

import android.text.TextUtils;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.BizExceptionReporter;

public class QYRuntimeException extends RuntimeException implements BizException {

    protected Throwable mSysThrowable;
    protected String mBizMessage;

    private static final String BASENAME = "QYRuntimeException";
    private static final String DEFAULTNAME = Exception.class.getSimpleName();


    public QYRuntimeException() {
        super("qiyi_biz_exception");
    }

    public QYRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public QYRuntimeException(Throwable throwable) {
        super(throwable);
        mSysThrowable = throwable;
    }

    public QYRuntimeException(final String detailMessage, final Throwable throwable) {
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
        return returnOriginalThrowable() ? mSysThrowable : this;
    }

    @Override
    public String getBizMessage() {
        return mBizMessage;
    }

    @Override
    public void report() {
        BizExceptionReporter.report(this);
    }

    private boolean returnOriginalThrowable() {
        // True only for this exact class, not its subclasses, and only when the cause is non-null
        // and its simple name is not Exception. For example, wrapping an IOException yields the
        // IOException, while wrapping a plain Exception yields this.
        return TextUtils.equals(getClass().getSimpleName(), BASENAME)
                && mSysThrowable != null
                && !TextUtils.equals(mSysThrowable.getClass().getSimpleName(), DEFAULTNAME);
    }
}
