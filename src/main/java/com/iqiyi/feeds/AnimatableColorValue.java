/*
 * Holds a color property parsed from JSON, either as one integer value or as a list of keyframes,
 * and turns it into an animation. The nested parser builds it from a JSON object with scale 1 and
 * an ARGB converter, and createAnimation picks a static animation when there are no keyframes and
 * a keyframed one otherwise.
 */
package com.iqiyi.feeds;

import java.util.List;

import org.json.JSONObject;

public class AnimatableColorValue extends ParsedValue<Integer, Integer> {

    private AnimatableColorValue(List<Keyframe<Integer>> values, Integer value) {
        super(values, value);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return !hasValues() ? new StaticKeyframeAnimation<>(value) : new IntegerKeyframeAnimation(items);
    }

    @Override
    public String toString() {
        return "AnimatableColorValue{" +
                "initialValue=" + value +
                '}';
    }

    public static final class AnimatableColorValueParser {

        public static AnimatableColorValue parseColorValue(JSONObject o, ArticleComposition composition) {
            ElementParser.ParseResult result =
                    ElementParser.create(o, 1f, composition, ArgbColorConverter.INSTANCE).parse();
            return new AnimatableColorValue(result.items, (Integer) result.value);
        }

    }

}
