/*
 * Collects pingback parameters in four maps: common, page, block and seat. build merges them into
 * a fresh HashMap in that order, so on a duplicate key seat beats block, block beats page, and
 * page beats common. setSeat replaces the seat map with a copy. The append methods merge into the
 * existing maps and create them when null. setCommonParam keeps the caller's map by reference. The
 * getters return the live maps, so edits made through them change what build produces.
 */
package com.iqiyi.qiyipingback.track.param;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ParamBuilder implements Cloneable {

    Map<String, String> mCommonParam = new HashMap();
    Map<String, String> mPageParam = new HashMap();
    Map<String, String> mBlockParam = new HashMap<>();
    Map<String, String> mSeatParam = new HashMap<>();

    public static ParamBuilder newOne() {
        return new ParamBuilder();
    }

    public ParamBuilder setSeat(Map<String, String> params) {
        if (params == null) {
            return this;
        }
        // Copies into a new map so later changes to the caller's map do not reach this builder. A
        // null argument leaves the current seat map untouched.
        mSeatParam = new HashMap<>();
        mSeatParam.putAll(params);
        return this;
    }

    @Override
    public String toString() {
        return "" + build();
    }

    /**
     * Example: common {a=1}, page {a=2, b=3}, block empty, seat {b=4} gives {a=2, b=4}, because
     * later putAll calls overwrite earlier keys.
     */
    public Map<String, String> build() {
        Map<String, String> all = new HashMap<>();
        if (mCommonParam != null) all.putAll(mCommonParam);
        if (mPageParam != null) all.putAll(mPageParam);
        if (mBlockParam != null) all.putAll(mBlockParam);
        if (mSeatParam != null) all.putAll(mSeatParam);
        return all;
    }

    public Map<String, String> getBlock() {
        return mBlockParam;
    }

    public Map<String, String> getCommonParam() {
        return mCommonParam;
    }

    public Map<String, String> getPage() {
        return mPageParam;
    }

    public Map<String, String> getSeat() {
        return mSeatParam;
    }

    /**
     * Returns this unchanged and records nothing.
     */
    public ParamBuilder sendOnce() {
        return this;
    }

    /**
     * 向 block 参数中追加键值对。
     *
     * @param map          键值对
     * @param keepExisting 键值同名时，true 保留旧值，只添加新的键；false 使用新的值覆盖。
     * @return this
     */
    public ParamBuilder appendBlock(Map<String, String> map, boolean keepExisting) {
        if (map == null) {
            return this;
        }
        if (mBlockParam == null) {
            mBlockParam = new HashMap<>();
        }
        // Example: block {k=old} and map {k=new, j=1} give {k=old, j=1} when keepExisting is true,
        // or {k=new, j=1} when it is false.
        if (keepExisting) {
            for (Map.Entry<String, String> item : map.entrySet()) {
                if (!mBlockParam.containsKey(item.getKey())) {
                    // 存放不重复的数据
                    mBlockParam.put(item.getKey(), item.getValue());
                }
            }
        } else {
            mBlockParam.putAll(map);
        }
        return this;
    }

    public ParamBuilder appendBlock(Map<String, String> map) {
        // Defaults to keeping existing keys, unlike appendPage and appendRseat, which overwrite.
        return appendBlock(map, true);
    }

    public ParamBuilder appendPage(Map<String, String> map) {
        if (map == null) {
            return this;
        }
        if (mPageParam == null) {
            mPageParam = new HashMap<>();
        }
        mPageParam.putAll(map);
        return this;
    }

    public ParamBuilder appendRseat(Map<String, String> map) {
        if (map == null) {
            return this;
        }
        if (mSeatParam == null) {
            mSeatParam = new HashMap<>();
        }
        mSeatParam.putAll(map);
        return this;
    }


    /**
     * Stores the reference, not a copy, so the caller's later edits show up in build, and
     * getCommonParam returns the caller's own map.
     */
    public ParamBuilder setCommonParam(Map<String, String> map) {
        if (map == null) {
            return this;
        }
        mCommonParam = map;
        return this;
    }

}
