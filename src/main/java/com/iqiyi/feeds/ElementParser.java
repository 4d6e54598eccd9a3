/*
 * Turns a JSON property object into a keyframe list plus a static value, using its "k" entry. If
 * "k" is an array whose first element is an object with a "t" key, Keyframe.Parser builds the
 * keyframes. Otherwise "k" goes through the transformer with the scale. parse runs parseItems
 * first because resolveValue depends on that list. A null json yields an empty list and a null
 * value.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElementParser<T> {
    @Nullable
    private final JSONObject json;
    private final float scale;
    private final LottieComposition options;
    private final Resolver.ValueTransformer<T> parser;

    private ElementParser(@Nullable JSONObject json, float scale, LottieComposition options, Resolver.ValueTransformer<T> parser) {
        super();
        this.json = json;
        this.scale = scale;
        this.options = options;
        this.parser = parser;
    }

    static <T> ElementParser<T> create(@Nullable JSONObject json, float scale, LottieComposition options, Resolver.ValueTransformer<T> parser) {
        return new ElementParser<T>(json, scale, options, parser);
    }

    @Nullable
    private T resolveValue(List<Keyframe<T>> items) {
        if (json != null) {
            if (!items.isEmpty()) {
                return items.get(0).startValue;
            }
            return parser.transform(json.opt("k"), scale);
        }
        return null;
    }

    /**
     * Only the first element is inspected. For an empty array opt(0) returns null, so this returns
     * false and the array is sent to the transformer as a single value.
     */
    private static boolean isKeyframeArray(Object maybeValues) {
        if (!(maybeValues instanceof JSONArray)) {
            return false;
        }
        Object firstValue = ((JSONArray) maybeValues).opt(0);
        return firstValue instanceof JSONObject && ((JSONObject) firstValue).has("t");
    }

    private List<Keyframe<T>> parseItems() {
        if (json != null) {
            Object jsonValue = json.opt("k");
            if (isKeyframeArray(jsonValue)) {
                return Keyframe.Parser.parseList((JSONArray) jsonValue, options, scale, parser);
            }
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    ParseResult<T> parse() {
        List<Keyframe<T>> items = parseItems();
        T parsedValue = resolveValue(items);

        return new ParseResult<T>(items, parsedValue);

    }

    /**
     * A parsed animatable value.
     */
    static class ParseResult<T> {
        /**
         * Holds an empty list when the property is not keyframed.
         */
        final List<Keyframe<T>> items;
        @Nullable
        final T value;

        ParseResult(List<Keyframe<T>> items, @Nullable T parsedValue) {
            super();
            this.items = items;
            value = parsedValue;
        }

    }
}
