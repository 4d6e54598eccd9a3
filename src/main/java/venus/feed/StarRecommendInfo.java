/*
 * Star recommendation block: a title, a switch value, followed and recommended star lists, and a
 * per-id follow-status map.
 */
package venus.feed;

import android.support.annotation.Nullable;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import venus.star.BaseStarEntity;
import venus.star.FollowStarEntity;
import venus.star.RecomStarEntity;

public class StarRecommendInfo implements Serializable {
    public String title;
    /**
     * Maps the JSON key "switch" onto switchX, because switch is a Java keyword.
     */
    @JsonField (name = "switch")
    public String switchX;
    public List<FollowStarEntity> followStars;//关注的明星
    public List<RecomStarEntity> stars;//推荐的明星
    public HashMap<Long, Boolean> mStarFollowStatus = new HashMap<>();

    /**
     * Prefers the recommended list, then the followed list, else null. A non-null but empty stars
     * list still wins over followStars.
     */
    @Nullable
    public List<? extends BaseStarEntity> getStars(){
        return stars != null ? stars:(followStars != null ? followStars : null);
    }
}
