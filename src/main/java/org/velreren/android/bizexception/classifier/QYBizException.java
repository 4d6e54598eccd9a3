/*
 * Business exception whose four constructors pass their arguments straight to QYException; unlike
 * its sibling types it has no nested Classifier.
 */
package org.velreren.android.bizexception.classifier;

import org.velreren.android.bizexception.QYException;

/**
 * 业务异常类
 */
public class QYBizException extends QYException {

	public QYBizException() {
	}

	public QYBizException(String message) {
		super(message);
	}

	public QYBizException(String message, Throwable cause) {
		super(message, cause);
	}

	public QYBizException(Throwable cause) {
		super(cause);
	}
}
