/*
 * Holds a rectangle shape read from animation JSON: a name plus animatable position, size and
 * corner radius. The constructor is private, so instances come only from
 * RectangleShapeParser.fromJson, and none of the fields can change afterwards. toContent turns the
 * model into a RoundedRectPath node for the given drawable and layer, passing itself so the node
 * can read these values.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;

import org.json.JSONObject;

public class RectangleShape implements ContentModel {
    private final String name;

    private final AnimatableValue<PointF, PointF> position;

    private final AnimatablePointValue size;

    private final AnimatableFloatValue cornerRadius;

    private RectangleShape(String name,
                           AnimatableValue<PointF, PointF> position,
                           AnimatablePointValue size,
                           AnimatableFloatValue cornerRadius) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Node toContent(LottieDrawable drawable, LayerModel model) {
        return new RoundedRectPath(drawable, model, this);
    }

    public String getName() {
        return name;
    }

    public AnimatableFloatValue getCornerRadius() {
        return cornerRadius;
    }

    public AnimatablePointValue getSize() {
        return size;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    /**
     * Prints the corner radius's initial value instead of the animatable object, so cornerRadius
     * must be non-null here.
     */
    @Override public String toString() {
    return "RectangleShape{"
        + "cornerRadius=" + cornerRadius.getInitialValue()
        + ", position=" + position
        + ", size=" + size
        + '}';
  }

    static class RectangleShapeParser {

        /**
         * Reads the keys "nm", "p", "s" and "r". A missing "nm" gives an empty name, and a missing
         * object reaches its factory as null.
         */
        static RectangleShape fromJson(JSONObject json, LottieComposition composition) {
                String name = json.optString("nm");
                AnimatableValue<PointF, PointF> position = AnimatablePathValue.createPosition(json.optJSONObject("p"), composition);
                AnimatablePointValue size = AnimatablePointValue.Factory.newInstance(json.optJSONObject("s"), composition);
                AnimatableFloatValue cornerRadius = AnimatableFloatValue.Factory.newInstance(json.optJSONObject("r"), composition);

                return new RectangleShape(name, position, size, cornerRadius);

    }
}
}
