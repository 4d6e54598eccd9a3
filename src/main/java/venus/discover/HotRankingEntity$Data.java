package venus.discover;

import com.iqiyi.news.JsonField;

import java.util.List;

public class HotRankingEntity$Data {

    @JsonField(value = "ver")
    public int ver;

    @JsonField(value = "title")
    public String title;

    @JsonField(value = "cover")
    public String cover;

    @JsonField(value = "updateDay")
    public String updateDay;

    /**
     * weekly and monthly share one item type. Either list may be null when its key is absent.
     */
    @JsonField(value = "weekly")
    public List<HotRankingEntity$Data$RankingEntity> weekly;

    @JsonField(value = "monthly")
    public List<HotRankingEntity$Data$RankingEntity> monthly;

}
