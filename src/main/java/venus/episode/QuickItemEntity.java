/*
 * Describes a short clip that belongs to an episode, linked by fatherEpisodeId, so it can be shown
 * as a feed item. The FeedsInfo accessors create the temp info and splitters on first use, so
 * callers never get null from them. The view type is read from that temp info.
 */
package venus.episode;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import venus.FeedsInfo;
import venus.TempInfoEntity;
import venus.card.entity.Splitters;

@Keep
public class QuickItemEntity implements Serializable, FeedsInfo {

    /**
     * 所属剧集id
     */
    public long fatherEpisodeId;
    /**
     * 剧集id
     */
    public long id;
    /**
     * 标题
     */
    public String title;
    /**
     * 封面图
     */
    public String coverImage;
    /**
     * 时长
     */
    public int duration;
    /**
     * 热度
     */
    public float hotScore;
    /**
     * 缓存数据
     */
    public TempInfoEntity mTempInfo;
    public Splitters splitters;

    /**
     * Created on first call and then reused, so view state written to the returned object stays
     * with this item.
     */
    @Override
    public TempInfoEntity _getTempInfoEntity() {
        if (mTempInfo == null) {
            mTempInfo = new TempInfoEntity();
        }
        return mTempInfo;
    }

    @Override
    public JSONObject _getFeedJSONObject() {
        // Always null: this item has no feed JSON behind it.
        return null;
    }

    /**
     * Same create-once pattern as _getTempInfoEntity: the first call stores a new Splitters and
     * later calls return it.
     */
    @Override
    public Splitters _getSplitter() {
        if (splitters == null) {
            splitters = new Splitters();
        }

        return splitters;
    }

    /**
     * Goes through _getTempInfoEntity rather than the field, so a fresh item reports the default
     * viewHolderType instead of failing on null.
     */
    @Override
    public int _getViewType() {
        return _getTempInfoEntity().viewHolderType;
    }

}
