/*
 * Detail of one chance: its name, numeric id and the ranked feed items under it.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GuessChanceDetailInfo implements Serializable {
    public String chanceName;
    public long chanceId;
    public List<GuessRankItem> feeds;
}
