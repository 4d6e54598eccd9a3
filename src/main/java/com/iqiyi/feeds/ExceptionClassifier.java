package com.iqiyi.feeds;

import android.support.annotation.NonNull;

/**
 * Recognises one kind of failure and wraps it in the matching business exception.
 */
public abstract class ExceptionClassifier<T extends ThrowableHolder> {

    public abstract boolean matches(@NonNull T holder);

    public abstract BizException create(@NonNull Throwable cause, String bizMsg);
}
