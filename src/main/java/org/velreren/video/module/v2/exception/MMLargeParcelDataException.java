package org.velreren.video.module.v2.exception;

/**
 * Reported when a module request's parcel grows past the IPC size the module manager expects.
 */
public class MMLargeParcelDataException extends RuntimeException {

    public MMLargeParcelDataException(String message) {
        super(message);
    }
}
