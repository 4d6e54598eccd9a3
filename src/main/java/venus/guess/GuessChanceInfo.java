/*
 * Full chance record used in chance and history responses, with timing, hit and miss counts,
 * rewards, coins, participants and raw feed payloads.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.guess.GuessInterface.IGuessChanceStatus;

@Keep
public class GuessChanceInfo implements Serializable, IGuessChanceStatus {
    public long chanceId;
    public String chanceName;
    public int statusCode;
    public long betStartTime;
    public long betEndTime;
    public long nextBetStartTime;
    public long zeroReward;
    public long publishTime;
    public long hit;
    public long miss;
    /**
     * Boxed Long, so these can be null when absent, whereas the primitive fields default to 0.
     */
    public Long chanceWin;
    public Long chanceWinRelatedId;
    public long rewardNext;
    public long pid;
    public long betCoins;
    public long totalCoins;
    public long participantsNum;
    /**
     * Typed as Object, so their structure is not fixed by this class.
     */
    public Object originalFeeds;
    public Object feeds;

    /**
     * Turns the numeric id into a string, for example 123 becomes "123"; the result is never null.
     */
    @Override
    public String _getChanceId() {
        return chanceId + "";
    }

    @Override
    public int _getChanceStatus() {
        return statusCode;
    }
}
