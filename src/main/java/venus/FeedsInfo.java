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

    int _getViewType();

    TempInfoEntity _getTempInfoEntity();

    JSONObject _getFeedJSONObject();

    Splitters _getSplitter();

    int _getIntValue(String s);

    short _getShortValue(String s);

    long _getLongValue(String s);

    double _getDoubleValue(String s);

    float _getFloatValue(String s);

    boolean _getBooleanValue(String s);

    <T> T _getValue(String s, Class<T> clsOfT);

    <T> ArrayList<T> _getListValue(String s, Class<T> clazz);

    void _putValue(String key, Object o);

    /**
     * Has no underscore. In FeedJSONObject it overloads JSONObject's own containsKey.
     */
    boolean containsKey(String key);


}
