/*
 * Throws IllegalStateException with the given message when a required reference is null.
 */
package com.iqiyi.feeds;

public class Preconditions {

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new IllegalStateException(message);
        }
    }

}
