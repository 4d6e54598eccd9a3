/*
 * Immutable ellipse shape description holding a name, a position resolver, an animatable size and
 * a reversed flag. Parser reads it from JSON, and toContent turns it into an EllipseContent bound
 * to a drawable and a layer.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;

import org.json.JSONObject;

public class EllipseShapeData implements RequestInterceptor2 {
    private final String name;
    private final Resolver<PointF, PointF> position;
    private final AnimatablePointValue size;
    private final boolean reversed;

    private EllipseShapeData(String name,
                                       Resolver<PointF, PointF> position,
                                       AnimatablePointValue size,
                                       boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
    }

    @Override
    public Node toContent(LottieDrawable drawable, BaseLayer layer) {
        return new EllipseContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public Resolver<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatablePointValue getSize() {
        return size;
    }

    public boolean isReversed() {
        return reversed;
    }

    static class Parser {

        /**
         * Reads nm as the name, p as the position, s as the size and d for the reversed flag; a
         * missing nm gives an empty name through optString.
         */
        static EllipseShapeData parse(JSONObject json, LottieComposition composition) {
            String name = json.optString("nm");
            Resolver<PointF, PointF> position = PointValueParser.parse(json.optJSONObject("p"), composition);
            AnimatablePointValue size = AnimatablePointValue.Factory.parse(json.optJSONObject("s"), composition);

            // Only a d of exactly 3 sets reversed, and a missing d defaults to 2, so for example
            // {"d":1} and an object with no d both give false.
            boolean reversed = json.optInt("d", 2) == 3;
            return new EllipseShapeData(name, position, size, reversed);
        }
    }
}
