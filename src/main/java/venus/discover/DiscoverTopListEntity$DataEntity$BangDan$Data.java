package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import venus.rank.RankingDataEntity;

public class DiscoverTopListEntity$DataEntity$BangDan$Data implements Serializable {
    @JSONField(name = "top")
    public DiscoverTopListEntity$DataEntity$BangDan$Top top;

    @JSONField(name = "rankingList")
    public List<RankingDataEntity> rankingList;

    /**
     * Has no JSONField key, so the response never sets it. It starts false.
     */
    public boolean _hasSendPingback;
}
