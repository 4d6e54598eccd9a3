/*
 * Static helpers that turn one raw discover JSON item into a typed bean. Each helper picks its
 * case by comparing the item's type string without regard to case.
 */
package venus.discover;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.DiscoverTypeUtils;
import com.iqiyi.news.JsonUtils;

import java.util.ArrayList;

import venus.BaseDataBean;

public class DiscoverAllEntity extends BaseDataBean<ArrayList<JSONObject>> {

    /**
     * Returns null unless the type is huati01 and the item has response.data. That data value is
     * read as a string and parsed as a DiscoverHuati01.
     */
    @Keep
    public static DiscoverAllEntity$DiscoverHuati01 getHuati(JSONObject obj) {
        DiscoverAllEntity$DiscoverHuati01 bean = null;
        if (("huati01").equalsIgnoreCase(DiscoverTypeUtils.getType(obj)) && obj.containsKey("response")
                && obj.getJSONObject("response").containsKey("data")) {
            String jsonString = obj.getJSONObject("response").getString("data");
            bean = JsonUtils.parseObject(jsonString, DiscoverAllEntity$DiscoverHuati01.class);
        }
        return bean;
    }

    /**
     * For mcollection01, the whole response value is parsed, not response.data. Any other type, or
     * a missing response, gives null.
     */
    @Keep
    public static DiscoverMovieFeedListEntity$NewDiscoverMovieItem getMovieCollect(JSONObject obj) {
        if (("mcollection01").equalsIgnoreCase(DiscoverTypeUtils.getType(obj)) && obj.containsKey("response")) {
            String jsonStr = obj.getString("response");
            return JsonUtils.parseObject(jsonStr, DiscoverMovieFeedListEntity$NewDiscoverMovieItem.class);
        }
        return null;
    }
}
