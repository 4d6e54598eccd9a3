/*
 * Checked exception carrying only a message; it is not a parent of FingerPrintExpiredException.
 */
package com.iqiyi.security.fingerprint.exception;

public class FingerPrintException extends Exception {

    public FingerPrintException(String message) {
        super(message);
    }

}
