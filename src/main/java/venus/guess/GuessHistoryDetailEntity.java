/*
 * Pairs a chance record with its detail and ranked items for the history detail response.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessHistoryDetailEntity implements Serializable {
    public GuessChanceInfo chance;
    public GuessChanceDetailInfo chanceDetail;
}
