/*
 * A feed item that is itself the JSONObject holding its data. _getFeedJSONObject returns this, so
 * every typed getter, _putValue and containsKey go through FeedsInfoDefaults and back into this
 * same map. The splitter and temp info live in public fields outside the map, and each is created
 * on first access, so callers always get a non-null object. The view type is read from
 * viewHolderType on that temp info.
 */
package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import venus.card.entity.Splitters;

@Keep
public class FeedJSONObject extends JSONObject implements FeedsInfo {
  // cache splitter
  public Splitters splitters;
  // cache temp info
  public TempInfoEntity mTempInfo;

  @Override
  public TempInfoEntity _getTempInfoEntity() {
    if (mTempInfo == null) {
      mTempInfo = new TempInfoEntity();
    }
    return mTempInfo;
  }

  @Override
  public int _getViewType() {
    return _getTempInfoEntity().viewHolderType;
  }

  @Override
  public Splitters _getSplitter() {
    if (splitters == null) {
      splitters = new Splitters();
    }
    return splitters;
  }

  @Override public int _getIntValue(String key) {
    return FeedsInfoDefaults.getIntValue(this, key);
  }

  @Override public short _getShortValue(String key) {
    return FeedsInfoDefaults.getShortValue(this, key);
  }

  @Override public long _getLongValue(String key) {
    return FeedsInfoDefaults.getLongValue(this, key);
  }

  @Override public double _getDoubleValue(String key) {
    return FeedsInfoDefaults.getDoubleValue(this, key);
  }

  @Override public float _getFloatValue(String key) {
    return FeedsInfoDefaults.getFloatValue(this, key);
  }

  @Override public boolean _getBooleanValue(String key) {
    return FeedsInfoDefaults.getBooleanValue(this, key);
  }

  @Override public <T> T _getValue(String key, Class<T> clsOfT) {
    return (T) FeedsInfoDefaults.getValue(this, key, clsOfT);
  }

  @Override public JSONObject _getFeedJSONObject() {
    return this;
  }

  @Override public <T> ArrayList<T> _getListValue(String key, Class<T> clazz) {
    return FeedsInfoDefaults.getListValue(this, key, clazz);
  }

  @Override public void _putValue(String key, Object o) {
    FeedsInfoDefaults.putValue(this, key, o);
  }

  /**
   * This String overload routes to FeedsInfoDefaults, which calls containsKey on the object typed
   * as JSONObject. That call binds to JSONObject.containsKey(Object), so it does not recurse back
   * here.
   */
  @Override public boolean containsKey(String key) {
    return FeedsInfoDefaults.containsKey(this, key);
  }
}
