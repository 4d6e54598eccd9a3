/*
 * Guess info carried by a feed: ext serves as the pid, alongside the user's betting status, chance
 * data and display texts. Getters delegate to betting or chance and fall back to false, -1, 0 or
 * null when that part is missing.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.guess.GuessInterface.IGuessBetStatus;
import venus.guess.GuessInterface.IGuessChanceStatus;
import venus.guess.GuessInterface.IGuessUserStatus;

@Keep
public class GuessFeedBetInfo implements Serializable, IGuessBetStatus, IGuessUserStatus, IGuessChanceStatus {

    public String ext;
    public GuessBetHitStatus betting;
    public GuessChanceBean chance;
    public GuessFeedBetInfo$Display display;

    /**
     * The pid is ext; NewsFeedInfoStateEntity compares it with the pid it cached.
     */
    @Override
    public String _getPid() {
        return ext;
    }

    @Override
    public boolean _getBetStatus() {
        return betting != null ? betting.hasBet : false;
    }

    /**
     * Returns -1 both when betting is missing and when hasBet is false. For example, hasBet false
     * with coins 50 gives -1.
     */
    @Override
    public int betCoins() {
        return (betting != null && betting.hasBet) ? betting.coins : -1;
    }

    @Override
    public int getLeftZeroTimes() {
        return chance != null ? chance.getLeftZeroTimes() : -1;
    }

    @Override
    public String _getChanceId() {
        return chance != null ? chance._getChanceId() : null;
    }

    @Override
    public int _getChanceStatus() {
        return chance != null ? chance._getChanceStatus() : 0;
    }

    @Override
    public int getTotalCoins() {
        return chance != null ? chance.getTotalCoins() : -1;
    }
}
