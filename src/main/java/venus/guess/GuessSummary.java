/*
 * Totals for the user's guesses: coins, rank order and number of entries.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessSummary implements Serializable {
    public int totalCoins;
    public int order;
    public int totalNums;
}
