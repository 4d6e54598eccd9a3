/*
 * Parses a Lottie JSON property into keyframes of TextStyle values and builds an animation from
 * them. Parser passes each raw JSON value to the shared FloatFactory, which delegates to
 * TextStyle.Parser. The resulting items feed a PointValueAdapter whenever an animation is
 * requested.
 */
package com.iqiyi.feeds;

import com.airbnb.lottie.LottieComposition;

import java.util.List;

import org.json.JSONObject;

public class AnimatableFloat extends ParsedValue<TextStyle, TextStyle> {
    AnimatableFloat(List<Keyframe<TextStyle>> items, TextStyle value) {
        super(items, value);
    }

    /**
     * Each call builds a fresh PointValueAdapter over the same items, so callers never share
     * animation state.
     */
    @Override
    public BaseAnimation getStore() {
        return createAnimation();
    }

    public PointValueAdapter createAnimation() {
        return new PointValueAdapter(items);
    }

    static class FloatFactory implements Resolver.ValueTransformer {
        private static final FloatFactory INSTANCE = new FloatFactory();

        private FloatFactory() {
        }

        public TextStyle parseValue(Object raw, float scale) {
            return TextStyle.Parser.parse((JSONObject) raw);
        }
        @Override
        public Object transform(Object obj, float scale) {
            return parseValue(obj, scale);
        }
    }

    public final static class Parser {
        public static AnimatableFloat parse(
                JSONObject json,
                LottieComposition composition
        ) {
            // A key "x" only records a warning; parsing still goes on with the keyframes.
            if (json != null && json.has("x")) {
                composition.addWarning("Lottie doesn't support expressions.");
            }
            // Scale is fixed at 1.0, and FloatFactory ignores it anyway.
            ElementParser.ParseResult<TextStyle> parseResult = ElementParser.create(json, 1.0F, composition, FloatFactory.INSTANCE).parse();
            return new AnimatableFloat(parseResult.items, parseResult.value);
        }
    }
}
