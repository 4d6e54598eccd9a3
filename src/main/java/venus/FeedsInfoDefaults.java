/*
 * Static helpers behind every FeedsInfo getter and setter. Each one takes the feed, fetches its
 * map through _getFeedJSONObject, and delegates either to a FeedsJsonUtils opt function or to the
 * map's own put and containsKey. The only state is hqMode, a single static flag shared by all
 * feeds.
 */
package venus;

import com.iqiyi.feeds.FeedsJsonUtils;

import java.util.ArrayList;

public final class FeedsInfoDefaults {

    /** Whether feeds load their high-quality images (FeedsInfo.setHQMode). */
    static volatile boolean hqMode;

    public static int getIntValue(FeedsInfo feedsInfo, String key) {
        return FeedsJsonUtils.optInt(feedsInfo._getFeedJSONObject(), key);
    }

    public static short getShortValue(FeedsInfo feedsInfo, String key) {
        return FeedsJsonUtils.optShort(feedsInfo._getFeedJSONObject(), key);
    }

    public static long getLongValue(FeedsInfo feedsInfo, String key) {
        return FeedsJsonUtils.optLong(feedsInfo._getFeedJSONObject(), key);
    }

    public static boolean getBooleanValue(FeedsInfo feedsInfo, String key) {
        return FeedsJsonUtils.optBoolean(feedsInfo._getFeedJSONObject(), key);

    }

    public static double getDoubleValue(FeedsInfo feedsInfo, String key) {
        return FeedsJsonUtils.optDouble(feedsInfo._getFeedJSONObject(), key);
    }

    public static float getFloatValue(FeedsInfo feedsInfo, String key) {
        return FeedsJsonUtils.optFloat(feedsInfo._getFeedJSONObject(), key);
    }

    /**
     * Returns a raw Object; FeedsInfo casts it to the requested type.
     */
    public static Object getValue(FeedsInfo feedsInfo, String key, Class clazz) {
        return FeedsJsonUtils.optObject(feedsInfo._getFeedJSONObject(), key, clazz);
    }

    public static ArrayList getListValue(FeedsInfo feedsInfo, String key, Class clazz) {
        return FeedsJsonUtils.optList(feedsInfo._getFeedJSONObject(), key, clazz);
    }

    /**
     * Writes straight into the feed's map, replacing any earlier value under the same key.
     */
    public static void putValue(FeedsInfo feedsInfo, String key, Object value) {
        feedsInfo._getFeedJSONObject().put(key, value);
    }

    public static boolean containsKey(FeedsInfo feedsInfo, String key) {
        return feedsInfo._getFeedJSONObject().containsKey(key);
    }

}
