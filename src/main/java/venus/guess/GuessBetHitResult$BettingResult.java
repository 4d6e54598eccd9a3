/*
 * Bet result flag plus the zeroLeftTimes count that GuessBetHitResult.getLeftZeroTimes reads.
 */
package venus.guess;

import java.io.Serializable;

public class GuessBetHitResult$BettingResult implements Serializable {
    public boolean result;
    public int zeroLeftTimes;
}
