// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** The engine could not create a player. */
public class CreatePumaPlayerException extends Exception {
    public CreatePumaPlayerException(String message) {
        super(message);
    }
}
