/*
 * Groups several "illegal" exception types under one business exception. Classifier.matches
 * accepts any of five throwable types, and create wraps whichever one is given in a
 * QYIllegalStateException with the business message set.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import java.util.IllegalFormatException;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYIllegalStateException extends QYRuntimeException {
	public QYIllegalStateException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYIllegalStateException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			Throwable throwable = throwableHolder.getThrowable();
			// instanceof also accepts subclasses, so NumberFormatException, a subclass of
			// IllegalArgumentException, matches here. IllegalAccessException is a checked
			// reflection exception, yet it is grouped with the rest. A null throwable fails all
			// five tests.
			return throwable instanceof IllegalStateException
					|| throwable instanceof IllegalArgumentException
					|| throwable instanceof IllegalFormatException
					|| throwable instanceof IllegalThreadStateException
					|| throwable instanceof IllegalAccessException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// The result is the same wrapper type whichever of the five types the cause is.
			BizException exception = new QYIllegalStateException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
