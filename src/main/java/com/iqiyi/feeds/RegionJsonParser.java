package com.iqiyi.feeds;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The phone regions answer: code "A00000" and a "data" array of {name, code, pinyin}. Any other
 * answer gives null, which the region request reports as a failure.
 */
public class RegionJsonParser extends BaseJsonParser<List<Region>> {
    @Override
    public List<Region> parse(JSONObject json) {
        if (json == null || !"A00000".equals(getStringOrEmpty(json, "code"))) {
            return null;
        }
        JSONArray array = getJsonArray(json, "data");
        if (array == null) {
            return null;
        }
        List<Region> regions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = getJsonObjectAt(array, i);
            if (item != null) {
                regions.add(new Region(getStringOrEmpty(item, "name"), getStringOrEmpty(item, "code"),
                        getStringOrEmpty(item, "pinyin")));
            }
        }
        return regions;
    }
}
