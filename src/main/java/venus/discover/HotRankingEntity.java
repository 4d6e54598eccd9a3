package venus.discover;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

/**
 * Hot-ranking response envelope. data holds the weekly and monthly lists.
 */
@Keep
public class HotRankingEntity {

    @JsonField(value = "code")
    public String code;

    @JsonField(value = "msg")
    public String msg;

    @JsonField(value = "data")
    public HotRankingEntity$Data data;

}
