/*
 * Prize tally: coins won, hit and miss counts, and total coins.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessPrizeInfo implements Serializable {
    public int winCoins;
    public int hit;
    public int miss;
    public int totalCoin;
}
