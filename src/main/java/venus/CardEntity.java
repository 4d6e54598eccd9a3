/*
 * Card list item that combines HolderEntity with the FeedsInfo accessor interface.
 * _getFeedJSONObject returns the data field, and every typed getter and _putValue and containsKey
 * forward to the FeedsInfo default methods, so keyed lookups go through those defaults rather than
 * through code here. The splitter and temp-info objects are created on first request, and the view
 * type is derived from the inherited viewType string.
 */
package venus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import venus.card.entity.BlockEntity;
import venus.card.entity.HolderEntity;
import venus.card.entity.Splitters;

public class CardEntity extends HolderEntity implements FeedsInfo {

    /**
     * View type returned by _getViewType when viewType is null or empty.
     */
    public static final int CARD_ABS_VIEWHOLDER = 100000;

    public JSONObject data;
    public List<BlockEntity> blocks;

    @Override
    public <T> T _getValue(String key, Class<T> clz) {
        return FeedsInfo.super._getValue(key, clz);
    }

    @Override
    public JSONObject _getFeedJSONObject() {
        return data;
    }

    @Override
    public void _putValue(String key, Object value) {
        FeedsInfo.super._putValue(key, value);
    }

    @Override
    public boolean containsKey(String key) {
        return FeedsInfo.super.containsKey(key);
    }

    @Override
    public <T> ArrayList<T> _getListValue(String key, Class<T> clz) {
        return FeedsInfo.super._getListValue(key, clz);
    }

    @Override
    public int _getIntValue(String key) {
        return FeedsInfo.super._getIntValue(key);
    }

    @Override
    public short _getShortValue(String key) {
        return FeedsInfo.super._getShortValue(key);
    }

    @Override
    public float _getFloatValue(String key) {
        return FeedsInfo.super._getFloatValue(key);
    }

    @Override
    public boolean _getBooleanValue(String key) {
        return FeedsInfo.super._getBooleanValue(key);
    }

    @Override
    public double _getDoubleValue(String key) {
        return FeedsInfo.super._getDoubleValue(key);
    }

    @Override
    public long _getLongValue(String key) {
        return FeedsInfo.super._getLongValue(key);
    }

    @Override
    public Splitters _getSplitter() {
        // Creates the inherited splitters on first use so callers never receive null; later calls
        // return the same instance.
        if (splitters == null) {
            splitters = new Splitters();
        }
        return splitters;
    }

    @Override
    public TempInfoEntity _getTempInfoEntity() {
        // Same lazy creation as _getSplitter, for the inherited mTempInfo.
        if (mTempInfo == null) {
            mTempInfo = new TempInfoEntity();
        }
        return mTempInfo;
    }

    @Override
    public int _getViewType() {
        // TextUtils.isEmpty treats null and "" alike, so both yield CARD_ABS_VIEWHOLDER; otherwise
        // the string is parsed, e.g. "3" gives 3, and a non-numeric value throws
        // NumberFormatException.
        if (TextUtils.isEmpty(viewType)) {
            return CARD_ABS_VIEWHOLDER;
        } else {
            return Integer.valueOf(viewType);
        }
    }

    public void setBlocks(List<BlockEntity> blocks) {
        // A null list is ignored and keeps the previous blocks; an empty list is stored as given.
        if (blocks == null) {
            return;
        }
        this.blocks = blocks;
    }
}
