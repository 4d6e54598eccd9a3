/*
 * List of past chance results for the guess history response.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GuessHistoryEntity implements Serializable {
    public List<GuessResultInfo> chanceList;
}
