/*
 * Wraps index errors in a business exception. The nested Classifier matches holders whose
 * throwable is an IndexOutOfBoundsException, and create builds a QYIndexOutofBoundsException
 * around that cause with bizMsg attached.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYIndexOutofBoundsException extends QYRuntimeException {
	public QYIndexOutofBoundsException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYIndexOutofBoundsException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// Subclasses such as ArrayIndexOutOfBoundsException and
			// StringIndexOutOfBoundsException also match because the test is instanceof; a null
			// throwable does not.
			return throwableHolder.getThrowable() instanceof IndexOutOfBoundsException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// create does not check the cause's type, so it wraps any throwable handed to it.
			BizException exception = new QYIndexOutofBoundsException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
