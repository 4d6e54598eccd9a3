/*
 * Checked, message-only exception that extends Exception directly, so a FingerPrintException catch
 * misses it.
 */
package com.iqiyi.security.fingerprint.exception;

public class FingerPrintExpiredException extends Exception {

    public FingerPrintExpiredException(String message) {
        super(message);
    }
}
