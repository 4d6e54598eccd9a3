/*
 * Whether the user has bet and how many coins; NewsFeedInfoStateEntity writes both fields back.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessBetHitStatus implements Serializable {
    public boolean hasBet;
    public int coins;
}
