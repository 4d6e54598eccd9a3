/*
 * Outcome of one chance: id, name, total coins, hit and miss counts, next reward and status code.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessResultInfo implements Serializable {

    public long chanceId;
    public String chanceName;
    public long totalCoins;
    public long hit;
    public long miss;
    public long rewardNext;
    public int statusCode;
}
