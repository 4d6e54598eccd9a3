/*
 * Turns Android's android.view.InflateException, thrown when layout inflation fails, into a
 * business exception. The nested Classifier selects it by type, and create wraps the cause in a
 * QYInflateException carrying the business message.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;
import android.view.InflateException;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYInflateException extends QYRuntimeException {
	public QYInflateException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYInflateException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// A type test on the holder's throwable; subclasses match too, and null does not.
			return throwableHolder.getThrowable() instanceof InflateException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// The original exception is passed as the cause, and bizMsg is set afterwards through
			// setBizMessage.
			BizException exception = new QYInflateException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
