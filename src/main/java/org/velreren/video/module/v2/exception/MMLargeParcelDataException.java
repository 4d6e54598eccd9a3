package org.velreren.video.module.v2.exception;

/**
<<<<<<< HEAD
 * Reported (not thrown) when a module request sent across processes makes a large parcel.
 */
public class MMLargeParcelDataException extends RuntimeException {
=======
 * Reported when a module request's parcel grows past the IPC size the module manager expects.
 */
public class MMLargeParcelDataException extends RuntimeException {

>>>>>>> plugin
    public MMLargeParcelDataException(String message) {
        super(message);
    }
}
