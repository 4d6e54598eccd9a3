// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.programsmanager;

/** A call on a programs manager whose native side is gone. */
public class ProgramsManagerInvalidException extends Exception {
    public ProgramsManagerInvalidException(String message) {
        super(message);
    }
}
