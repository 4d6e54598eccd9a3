/*
 * Failure result whose message fetchFromBackupIp passes to callback.onFailure.
 */
package com.iqiyi.feeds;

public class FingerPrintError extends FingerPrintResult {
    private String message;

    public FingerPrintError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
