package com.iqiyi.badge;

/**
 * An {@link Exception} that indicates that an error has occurred while attempting to apply a badge
 * count.
 */
public class ShortcutBadgeException extends Exception {

    /**
     * Constructs a new {@code ShortcutBadgeException} that includes the current stack trace.
     *
     * @param detailsMessage the detail message for this exception.
     */
    public ShortcutBadgeException(String detailsMessage) {
        // Only the message is kept. No cause is attached, unlike the two-argument form.
        super(detailsMessage);
    }

    /**
     * Constructs a new {@code ShortcutBadgeException} with the current stack trace and the
     * specified detail message and cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public ShortcutBadgeException(String detailMessage, Exception throwable) {
        // The cause must be an Exception, so an Error cannot be wrapped here.
        super(detailMessage, throwable);
    }
}
