/*
 * Turns a ClassCastException into a business exception. The nested Classifier's matches picks out
 * holders whose throwable is a ClassCastException, and create wraps that cause in a
 * QYClassCastException that carries the given business message.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYClassCastException extends QYRuntimeException {
	public QYClassCastException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYClassCastException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// instanceof is false for null, so a holder with no throwable does not match.
			return throwableHolder.getThrowable() instanceof ClassCastException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// create does not check the cause's type itself, so it wraps whatever throwable it is
			// given.
			BizException exception = new QYClassCastException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
