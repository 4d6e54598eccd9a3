// Stand-in for the Cupid ad SDK's play-routine setting (not served by any registry).
package com.norvabex.cupid.model;

public class CupidPlayRoutines {
    public final int routines;

    public CupidPlayRoutines(int routines) {
        this.routines = routines;
    }
}
