/*
 * Maps an OutOfMemoryError onto a business exception type. The nested Classifier matches by type,
 * and create wraps the error in a QYOutOfMemoryError, which extends QYRuntimeException, with
 * bizMsg attached.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.NonNull;

import com.iqiyi.feeds.BizException;
import com.iqiyi.feeds.ExceptionClassifier;
import com.iqiyi.feeds.ThrowableHolder;

import org.velreren.android.bizexception.QYRuntimeException;

public class QYOutOfMemoryError extends QYRuntimeException {
	public QYOutOfMemoryError(String message, Throwable cause) {
		super(message, cause);
	}

	public QYOutOfMemoryError(Throwable cause) {
		super(cause);
	}

	public static class Classifier extends ExceptionClassifier<ThrowableHolder> {

		@Override
		public boolean matches(@NonNull ThrowableHolder throwableHolder) {
			// OutOfMemoryError is an Error, not an Exception, so it matches only when the holder
			// carries that Error itself or a subclass.
			return throwableHolder.getThrowable() instanceof OutOfMemoryError;
		}

		@Override
		public BizException create(@NonNull Throwable cause, String bizMsg) {
			// The Error survives only as the cause of the runtime-type wrapper created here.
			BizException exception = new QYOutOfMemoryError(cause);
			exception.setBizMessage(bizMsg);
			return exception;
		}
	}
}
