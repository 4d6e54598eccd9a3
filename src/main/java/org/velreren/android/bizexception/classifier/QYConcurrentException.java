/*
 * Converts a java.util.ConcurrentModificationException into a business exception. The nested
 * Classifier reports a match by throwable type, and create wraps the original cause in a
 * QYConcurrentException carrying the business message.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import java.util.ConcurrentModificationException;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYConcurrentException extends QYRuntimeException {
	public QYConcurrentException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYConcurrentException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// Matching is by instanceof, so subclasses count too, and a holder whose throwable is
			// null yields false.
			return throwableHolder.getThrowable() instanceof ConcurrentModificationException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// The cause's type is not checked again here, so pairing this call with matches is up
			// to the caller.
			BizException exception = new QYConcurrentException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
