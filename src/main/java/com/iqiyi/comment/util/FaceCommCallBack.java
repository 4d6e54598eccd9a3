/*
 * Generic varargs callback whose boolean result the caller interprets.
 */
package com.iqiyi.comment.util;

import android.support.annotation.Keep;

@Keep
public interface FaceCommCallBack<T> {
	public boolean callBack(T... objects);
}
