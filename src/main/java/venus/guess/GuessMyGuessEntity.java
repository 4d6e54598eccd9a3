/*
 * Payload pairing a summary of totals and rank with a list of ranked feed items.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GuessMyGuessEntity implements Serializable {
    public GuessSummary summary;
    public List<GuessRankItem> chanceFeeds;
}
