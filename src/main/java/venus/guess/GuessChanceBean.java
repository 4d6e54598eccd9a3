/*
 * Chance data attached to a feed's guess info: id, name, coin totals, status, bet time window,
 * publish time and reward values.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.guess.GuessInterface.IGuessChanceStatus;
import venus.guess.GuessInterface.IGuessUserStatus;

@Keep
public class GuessChanceBean implements Serializable, IGuessUserStatus, IGuessChanceStatus {

    public String chanceId;
    public String chanceName;

    /**
     * These default to -1, the same value GuessFeedBetInfo returns when chance is null, so a value
     * absent from the data reads like a missing chance.
     */
    public int totalCoins = -1;
    public int zeroTimes = -1;
    public int statusCode;
    public int betCoins;
    public long betStartTime;
    public long betEndTime;
    public long nextBetStartTime;

    public long publishTime;

    public int rewardNext;
    public int zeroReward;


    @Override
    public String _getChanceId() {
        return chanceId;
    }

    @Override
    public int getLeftZeroTimes() {
        return zeroTimes;
    }

    @Override
    public int _getChanceStatus() {
        return statusCode;
    }

    @Override
    public int getTotalCoins() {
        return totalCoins;
    }
}
