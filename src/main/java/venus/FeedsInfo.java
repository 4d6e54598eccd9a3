/*
 * Describes a feed item backed by a JSON map. Implementers supply the map through
 * _getFeedJSONObject, plus the view type, temp info and splitter. Every typed getter and _putValue
 * passes the feed to FeedsInfoDefaults, which works on that map. The named accessors read fixed
 * keys through those getters, so a missing key yields whatever the FeedsJsonUtils opt helper
 * returns for it. getmLocalInfo writes what it creates back into the map, so it is the one getter
 * here that changes the feed on read.
 */
package venus;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import venus.card.entity.Splitters;

public interface FeedsInfo extends Serializable {

    /**
     * A static interface method, so it is called as FeedsInfo.setHQMode. It sets one flag that
     * every feed shares, since the field is static.
     */
    static void setHQMode(boolean hq) {
        FeedsInfoDefaults.hqMode = hq;
    }

    int _getViewType();

    TempInfoEntity _getTempInfoEntity();

    JSONObject _getFeedJSONObject();

    Splitters _getSplitter();

    /**
     * The default bodies hand this feed to FeedsInfoDefaults, so an implementer needs only a
     * working _getFeedJSONObject for every getter below to function.
     */
    default int _getIntValue(String s) {
        return FeedsInfoDefaults.getIntValue(this, s);
    }

    default short _getShortValue(String s) {
        return FeedsInfoDefaults.getShortValue(this, s);
    }

    default long _getLongValue(String s) {
        return FeedsInfoDefaults.getLongValue(this, s);
    }

    default double _getDoubleValue(String s) {
        return FeedsInfoDefaults.getDoubleValue(this, s);
    }

    default float _getFloatValue(String s) {
        return FeedsInfoDefaults.getFloatValue(this, s);
    }

    default boolean _getBooleanValue(String s) {
        return FeedsInfoDefaults.getBooleanValue(this, s);
    }

    default <T> T _getValue(String s, Class<T> clsOfT) {
        // The cast is unchecked and holds only if the helper returns an instance of clsOfT or
        // null.
        return (T) FeedsInfoDefaults.getValue(this, s, clsOfT);
    }

    default <T> ArrayList<T> _getListValue(String s, Class<T> clazz) {
        return FeedsInfoDefaults.getListValue(this, s, clazz);
    }

    default void _putValue(String key, Object o) {
        FeedsInfoDefaults.putValue(this, key, o);
    }

    default boolean containsKey(String key) {
        return FeedsInfoDefaults.containsKey(this, key);
    }

    // The older version's accessors of its feed model (venus.feed.NewsFeedInfo), read under the same
    // keys from the feed's JSON map.

    default long _getNewsId() {
        return _getLongValue("newsId");
    }

    default venus.feed.VideoInfo _getVideo() {
        return _getValue("video", venus.feed.VideoInfo.class);
    }

    default venus.wemedia.WeMediaEntity _getWemedia() {
        return _getValue("weMedia", venus.wemedia.WeMediaEntity.class);
    }

    default venus.feed.QitanEntity _getQitan() {
        return _getValue("qitan", venus.feed.QitanEntity.class);
    }

    default ArrayList<venus.channel.ChannelInfo> _getChannel() {
        return _getListValue("channel", venus.channel.ChannelInfo.class);
    }

    default int _getCommentCount() {
        return _getIntValue("commentCount");
    }

    default ArrayList<venus.feed.CommentLiteEntity> _getCommentlist() {
        return _getListValue("commentList", venus.feed.CommentLiteEntity.class);
    }

    default venus.like.LikeDetail _getLikeDetail() {
        return _getValue("likeDetail", venus.like.LikeDetail.class);
    }

    default void _setLikeDetail(venus.like.LikeDetail likeDetail) {
        _putValue("likeDetail", likeDetail);
    }

    /** A feed with a PK vote (two sides). */
    default boolean _isPKFeed() {
        // Needs both the key and a non-null value, so a map holding votePKDetail mapped to null
        // gives false.
        return containsKey("votePKDetail") && _getFeedJSONObject().get("votePKDetail") != null;
    }

    default ArrayList<venus.feed.NegativeTag> _getNegativeTags() {
        return _getListValue("negativeTags", venus.feed.NegativeTag.class);
    }

    default venus.feed.TipEntity _getTips() {
        return _getValue("tips", venus.feed.TipEntity.class);
    }

    default String _getH5Debugger() {
        // Reads the raw string straight from the map instead of going through the typed helpers.
        return _getFeedJSONObject().getString("h5debugger");
    }

    /** The feed's local state; made and kept in the feed on first use, as the older model always had one. */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false, deserialize = false)
    default venus.feed.LocalInfoEntity getmLocalInfo() {
        // A value already stored under mLocalInfo is returned as is. Otherwise a new one is put in
        // the map, so later calls find it there. JSONField keeps fastjson from treating this
        // getter as a property.
        venus.feed.LocalInfoEntity info = _getValue("mLocalInfo", venus.feed.LocalInfoEntity.class);
        if (info == null) {
            info = new venus.feed.LocalInfoEntity();
            _putValue("mLocalInfo", info);
        }
        return info;
    }

    /** The feed's categories and tags for pingbacks (r_tag), comma separated. */
    default String obtainCategoryAndTag() {
        // Walks category first, then tag. A JSONObject item contributes its name, and any other
        // item is used as is; null lists and null names are skipped. A comma goes only between
        // entries, so category [{name:a}] with tag [b, null] gives "a,b".
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"category", "tag"}) {
            ArrayList<Object> items = _getListValue(key, Object.class);
            if (items == null) {
                continue;
            }
            for (Object item : items) {
                Object name = item instanceof JSONObject ? ((JSONObject) item).get("name") : item;
                if (name != null) {
                    sb.append(sb.length() == 0 ? "" : ",").append(name);
                }
            }
        }
        return sb.toString();
    }
}
