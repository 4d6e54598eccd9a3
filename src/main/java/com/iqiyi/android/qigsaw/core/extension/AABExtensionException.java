/*
 * A checked exception that only wraps an underlying cause.
 */
package com.iqiyi.android.qigsaw.core.extension;

public class AABExtensionException extends Exception {
    public AABExtensionException(Throwable cause) {
        super(cause);
    }
}
