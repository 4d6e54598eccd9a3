package venus.discover;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

import venus.rank.RankingDataEntity;

public class DiscoverTopListEntity$DataEntity$BangDan$Data implements Serializable {
    @JsonField(value = "top")
    public DiscoverTopListEntity$DataEntity$BangDan$Top top;

    @JsonField(value = "rankingList")
    public List<RankingDataEntity> rankingList;

    /**
     * Has no JsonField key, so the response never sets it. It starts false.
     */
    public boolean _hasSendPingback;
}
