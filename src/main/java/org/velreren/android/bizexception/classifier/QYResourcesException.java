/*
 * Turns Android's Resources.NotFoundException into a business exception. Classifier.matches tests
 * the holder's throwable against that nested Android type, and create wraps the cause in a
 * QYResourcesException carrying the business message.
 */
package org.velreren.android.bizexception.classifier;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYResourcesException extends QYRuntimeException {
	public QYResourcesException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYResourcesException(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// The check uses the nested type Resources.NotFoundException, so other Resources
			// failures do not match, and a null throwable never does.
			return throwableHolder.getThrowable() instanceof Resources.NotFoundException;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// The cause is passed unchanged to the one-argument constructor, and bizMsg is stored
			// as given, even if it is null.
			BizException exception = new QYResourcesException(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
