// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** A call on a player that has been released. */
public class MctoPlayerInvalidException extends Exception {
    public MctoPlayerInvalidException(String message) {
        super(message);
    }
}
