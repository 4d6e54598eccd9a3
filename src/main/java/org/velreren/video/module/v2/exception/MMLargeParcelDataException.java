package org.velreren.video.module.v2.exception;

/**
 * Reported (not thrown) when a module request sent across processes makes a large parcel.
 */
public class MMLargeParcelDataException extends RuntimeException {
    public MMLargeParcelDataException(String message) {
        super(message);
    }
}
