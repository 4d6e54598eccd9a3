/*
 * Chance details returned with a bet result, exposed through the user-status and chance-status
 * interfaces.
 */
package venus.guess;

import java.io.Serializable;

import venus.guess.GuessInterface.IGuessChanceStatus;
import venus.guess.GuessInterface.IGuessUserStatus;

public class GuessBetHitResult$GuessBetChanceInfo implements Serializable, IGuessUserStatus, IGuessChanceStatus {
    public String chanceId;
    public String chanceName;
    public int statusCode;
    public int totalCoins;
    public int betCoins;

    @Override
    public String _getChanceId() {
        return chanceId;
    }

    @Override
    public int _getChanceStatus() {
        return statusCode;
    }

    /**
     * Always -1, the same fallback GuessBetHitResult returns when betting is missing; this type
     * stores no such count.
     */
    @Override
    public int getLeftZeroTimes() {
        return -1;
    }

    @Override
    public int getTotalCoins() {
        return totalCoins;
    }

}
