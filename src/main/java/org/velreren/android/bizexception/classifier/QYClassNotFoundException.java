/*
 * Maps a ClassNotFoundException onto a business exception. Classifier.matches tests the holder's
 * throwable by type, and create wraps the cause in a QYClassNotFoundException with bizMsg attached
 * through setBizMessage.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYClassNotFoundException extends QYRuntimeException {
	public QYClassNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYClassNotFoundException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// NoClassDefFoundError is a LinkageError, not a subclass of ClassNotFoundException, so
			// it does not match here; a null throwable does not match either.
			return throwableHolder.getThrowable() instanceof ClassNotFoundException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// The cause goes to the one-argument constructor unchanged, and bizMsg is stored
			// exactly as given.
			BizException exception = new QYClassNotFoundException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
