/*
 * Response to a bet request that implements the bet, user and chance status interfaces by
 * delegating to its betting and chance parts. A missing part yields a fallback: false for bet
 * status, -1 for counts, 0 for chance status and null for the chance id.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.guess.GuessInterface.IGuessBetStatus;
import venus.guess.GuessInterface.IGuessChanceStatus;
import venus.guess.GuessInterface.IGuessUserStatus;

@Keep
public class GuessBetHitResult implements Serializable, IGuessBetStatus, IGuessUserStatus, IGuessChanceStatus {

    public String pid;
    public int coins;

    public GuessBetHitResult$BettingResult betting;
    public GuessBetHitResult$GuessBetChanceInfo chance;

    @Override
    public String _getPid() {
        return pid;
    }

    @Override
    public boolean _getBetStatus() {
        return betting != null ? betting.result : false;
    }

    /**
     * Returns coins whatever the betting result, unlike GuessFeedBetInfo.betCoins, which gives -1
     * when no bet was placed.
     */
    @Override
    public int betCoins() {
        return coins;
    }

    @Override
    public int getLeftZeroTimes() {
        return betting != null ? betting.zeroLeftTimes : -1;
    }

    @Override
    public String _getChanceId() {
        return chance == null ? null : chance._getChanceId();
    }

    @Override
    public int _getChanceStatus() {
        return chance == null ? 0 : chance._getChanceStatus();
    }

    @Override
    public int getTotalCoins() {
        return chance == null ? -1 : chance.getTotalCoins();
    }
}
