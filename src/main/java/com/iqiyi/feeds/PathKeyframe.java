/*
 * Point keyframe for a Lottie composition that can also carry a Path from its start point to its
 * end point. The factory parses the shared keyframe fields with Keyframe.Parser at the
 * composition's dp scale and reads the "to" and "ti" arrays as control points. It attaches a path
 * built by Utils.createPath only when the end point exists and differs from the start.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.JsonUtils;
import com.airbnb.lottie.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathKeyframe extends Keyframe<PointF> {
    /**
     * Null when the keyframe has no end point or when start and end coincide, so callers of
     * getPath must handle null.
     */
    @Nullable
    private Path path;

    private PathKeyframe(LottieComposition composition, @Nullable PointF startValue, @Nullable PointF endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
    }

    @Nullable
    Path getPath() {
        return this.path;
    }

    public static class PathKeyframeFactory {
        public static PathKeyframe parsePathKeyframe(JSONObject json, LottieComposition composition, Resolver.ValueTransformer<PointF> valueTransformer) {
            Keyframe keyframe = Keyframe.Parser.parse(json, composition, composition.getDpScale(), valueTransformer);
            PointF cp1 = null;
            PointF cp2 = null;
            JSONArray cp1Json = json.optJSONArray("ti");
            JSONArray cp2Json = json.optJSONArray("to");
            // Both arrays must be present; if either is missing, both control points stay null and
            // createPath receives null for them. cp1 is read from "to" and cp2 from "ti".
            if (cp1Json != null && cp2Json != null) {
                cp1 = JsonUtils.pointFromJsonArray(cp2Json, composition.getDpScale());
                cp2 = JsonUtils.pointFromJsonArray(cp1Json, composition.getDpScale());
            }

            PathKeyframe keyframeBase = new PathKeyframe(composition, (PointF) keyframe.startValue, (PointF) keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
            // A start of (10, 20) with an end of (10, 20) sets pointsEqual, and the keyframe is
            // returned without a path.
            boolean pointsEqual = keyframe.endValue != null && keyframe.startValue != null && ((PointF) keyframe.startValue).equals(((PointF) keyframe.endValue).x, ((PointF) keyframe.endValue).y);
            if (keyframeBase.endValue == null || pointsEqual) {
                return keyframeBase;
            }

            keyframeBase.path = Utils.createPath((PointF) keyframe.startValue, (PointF) keyframe.endValue, cp1, cp2);

            return keyframeBase;
        }
    }
}
