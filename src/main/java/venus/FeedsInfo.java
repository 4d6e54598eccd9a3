package venus;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import venus.card.entity.Splitters;

/**
 * FeedJSONObject implements these accessors by delegating to FeedsInfoDefaults, which works
 * against _getFeedJSONObject().
 */
public interface FeedsInfo extends Serializable {

    static void setHQMode(boolean hq) {
        FeedsInfoDefaults.hqMode = hq;
    }

    int _getViewType();

    TempInfoEntity _getTempInfoEntity();

    JSONObject _getFeedJSONObject();

    Splitters _getSplitter();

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
        return (T) FeedsInfoDefaults.getValue(this, s, clsOfT);
    }

    default <T> ArrayList<T> _getListValue(String s, Class<T> clazz) {
        return FeedsInfoDefaults.getListValue(this, s, clazz);
    }

    default void _putValue(String key, Object o) {
        FeedsInfoDefaults.putValue(this, key, o);
    }

    /**
     * Has no underscore. In FeedJSONObject it overloads JSONObject's own containsKey.
     */
    default boolean containsKey(String key) {
        return FeedsInfoDefaults.containsKey(this, key);
    }


}
