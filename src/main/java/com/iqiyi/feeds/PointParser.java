/*
 * Singleton value transformer turning a JSON array or object into a PointF scaled by the given
 * factor, with the format handled by Lottie's JsonUtils.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;

import com.airbnb.lottie.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointParser implements Resolver.ValueTransformer {

    public static final PointParser INSTANCE = new PointParser();

    private PointParser() {
    }

    public PointF parsePoint(Object raw, float scale) {

        if (raw instanceof JSONArray) {
            JSONArray point = (JSONArray) raw;
            return JsonUtils.pointFromJsonArray(point, scale);

        } else if (raw instanceof JSONObject) {
            return JsonUtils.pointFromJsonObject((JSONObject) raw, scale);
        }

        // Any other type, including null, throws IllegalArgumentException naming the value.
        throw new IllegalArgumentException("Unable to parse point from " + raw);
    }

    @Override
    public Object transform(Object value, float scale) {
        return parsePoint(value, scale);
    }
}
