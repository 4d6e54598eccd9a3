package com.android.internal.util;

/** The framework interface Fresco 1.9's image pipeline uses; SDK 35's android-all no longer has it. */
public interface Predicate<T> {
    boolean apply(T t);
}
