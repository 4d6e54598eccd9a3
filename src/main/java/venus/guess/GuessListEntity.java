/*
 * Guess list payload: ranked feed items and a list of chance results.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GuessListEntity implements Serializable {

    public List<GuessRankItem> chanceFeeds;
    public List<GuessResultInfo> chanceMap;
}
