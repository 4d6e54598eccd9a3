package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Titles of the discover operating list's first three entries.
 */
@Keep
public class SwitchEntity$ContentEntity$ToutiaoEntity implements Serializable {
    public String daily_news_text;
    public String ranking_list_text;
    public String movie_ranking_list_text;
}
