package org.velreren.android.pingback.exception;

/**
 * Thrown, in debug builds only, when a pingback is misused.
 */
public class PingbackRuntimeException extends RuntimeException {

    public PingbackRuntimeException(String message) {
        super(message);
    }
}
