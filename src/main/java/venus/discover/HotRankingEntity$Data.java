/*
 * Hot ranking payload: version, title, cover, an update day string, and separate weekly and
 * monthly entry lists.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HotRankingEntity$Data {

    @JSONField(name = "ver")
    public int ver;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "updateDay")
    public String updateDay;

    /**
     * weekly and monthly share one entry type, and either stays null if its key is missing.
     */
    @JSONField(name = "weekly")
    public List<HotRankingEntity$Data$RankingEntity> weekly;

    @JSONField(name = "monthly")
    public List<HotRankingEntity$Data$RankingEntity> monthly;

}
