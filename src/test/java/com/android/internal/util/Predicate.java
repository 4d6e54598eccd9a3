package com.android.internal.util;

/**
 * Test-only copy of the platform interface that Fresco 1.9's image pipeline names; SDK 35's
 * android-all no longer has it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
