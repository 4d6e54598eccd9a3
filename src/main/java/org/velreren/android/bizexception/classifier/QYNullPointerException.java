/*
 * Converts a NullPointerException into a business exception. Classifier.matches checks the
 * holder's throwable with instanceof, and create wraps the given cause in a QYNullPointerException
 * with the business message set on it.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYNullPointerException extends QYRuntimeException {
	public QYNullPointerException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYNullPointerException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// Because the test is instanceof, a holder whose throwable is itself null gives false
			// rather than matching.
			return throwableHolder.getThrowable() instanceof NullPointerException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// Nothing here checks the cause's type again, so the caller should pass only a
			// throwable that matched.
			BizException exception = new QYNullPointerException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
