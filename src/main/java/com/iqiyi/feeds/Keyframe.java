/*
 * Models one segment of an animated value and parses segments from Lottie-style JSON.
 * Parser.parseList turns each array element into a Keyframe via parse, which reads the start
 * frame, start and end values through the supplied ValueTransformer, and an easing interpolator.
 * linkFrames then fills each endFrame from the next keyframe's start frame. Progress values are
 * fractions of the composition's frame range, computed lazily and cached per keyframe;
 * containsProgress uses them to pick the keyframe active at a given progress.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.JsonUtils;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A keyframe of an animated value: start and end values, start and end frames and an interpolator.
 */
public class Keyframe<T> {

    /**
     * Shared by every keyframe with h set to 1 and every animated keyframe without both Bezier
     * control points.
     */
    private static final Interpolator linearInterpolator = new LinearInterpolator();


    /**
     * The frame at which this keyframe starts.
     */
    public final float startFrame;
    /**
     * The end frame is set to the subsequent keyframe's start frame.
     */
    @Nullable
    public Float endFrame;
    /**
     * Supplies the start frame and duration used to turn frames into progress.
     */
    private final LottieComposition composition;
    /**
     * The value at the start frame.
     */
    @Nullable
    public final T startValue;
    /**
     * The value at the end frame, equal to startValue for hold and static keyframes.
     */
    @Nullable
    public final T endValue;

    /**
     * The optional time interpolator for this keyframe.
     * A null interpolator means this keyframe holds its value (see {@link #isHold()}).
     */
    @Nullable
    public final Interpolator interpolator;
    /**
     * The progress is the startFrame contrasted with the length of the composition.
     **/
    private float cachedStartProgress = Float.MIN_VALUE;
    /**
     * The progress is the endFrame contrasted with the length of the composition.
     **/
    private float cachedEndProgress = Float.MIN_VALUE;

    public Keyframe(
            LottieComposition composition,
            @Nullable T startValue,
            @Nullable T endValue,
            @Nullable Interpolator interpInterpolator,
            float startFrame,
            @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Sets each keyframe's end frame to the next keyframe's start frame and removes
     * the last keyframe if it has no start value.
     */
    public static void linkFrames(List<? extends Keyframe<?>> keyframes) {
        // Keyframes have startFrame times but not end frames.
        // infer each keyframe's end frame from the subsequent keyframe's start frame.
        int size = keyframes.size();
        // Runs size - 1 times, so the last keyframe keeps a null endFrame and getEndProgress
        // reports 1 for it.
        for (int i = 0; i < size - 1; i++) {
            Keyframe<?> keyframe = keyframes.get(i);
            Keyframe<?> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;
        }
        // Reads index size - 1, so the list must hold at least one keyframe; parseList returns
        // before calling here when the array is empty.
        Keyframe<?> lastKeyframe = keyframes.get(size - 1);
        if (lastKeyframe.startValue == null) {
            // Mutates the list, so callers must pass a modifiable list such as the ArrayList built
            // by parseList.
            keyframes.remove(lastKeyframe);
        }

    }

    public float getStartProgress() {
        // Float.MIN_VALUE marks the value as not yet computed.
        if (cachedStartProgress == Float.MIN_VALUE) {
            // Example: with composition start frame 0, duration 60 and startFrame 30, the result
            // is (30 - 0) / 60 = 0.5.
            cachedStartProgress = (startFrame - composition.getStartFrame()) /
                    composition.getDurationFrames();
        }
        return cachedStartProgress;
    }

    public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        // The range is half-open, so a progress exactly at the end belongs to the next keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Return the progress of the end frame relative to the composition, or 1 if there is no end frame.
     */
    public float getEndProgress() {
        if (cachedEndProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                cachedEndProgress = 1f;
            } else {
                float endProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                // Adds the segment length as a fraction of the composition: with start progress
                // 0.5, startFrame 30, endFrame 45 and duration 60, the result is 0.5 + 15 / 60 =
                // 0.75.
                cachedEndProgress = endProgress + (durationFrames / composition.getDurationFrames());
            }
        }
        return cachedEndProgress;
    }

    public boolean isHold() {
        // Only keyframes parsed from JSON without a t field have a null interpolator. Keyframes
        // with h set to 1 instead get the linear interpolator and equal start and end values, so
        // they return false here.
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    public static class Parser {
        /**
         * Shared by all parses. Interpolators are held weakly so unused curves can be collected,
         * and every access locks on Parser.class.
         */
        private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;

        private Parser() {
        }

        private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
            if (interpolatorCache == null) {
                interpolatorCache = new SparseArrayCompat<>();
            }
            return interpolatorCache;
        }

        public static <T> Keyframe<T> parse(
                JSONObject json,
                LottieComposition composition,
                float scale,
                Resolver.ValueTransformer<T> valueFactory) {
            float startFrame = 0f;
            T startValue = null;
            T endValue = null;
            Interpolator interpolator = null;

            // A t field marks an animated keyframe; without it the whole object is a static value.
            if (json.has("t")) {

                startFrame = (float) json.optDouble("t", 0);

                Object startValueJson = json.opt("s");
                if (startValueJson != null) {
                    startValue = valueFactory.transform(startValueJson, scale);
                }

                Object endValueJson = json.opt("e");
                if (endValueJson != null) {
                    endValue = valueFactory.transform(endValueJson, scale);
                }

                PointF cp1 = null;
                PointF cp2 = null;

                // Bezier control points of the easing curve
                JSONObject cp1Json = json.optJSONObject("o");
                JSONObject cp2Json = json.optJSONObject("i");
                // Both control points are needed; if either is missing, a non-hold keyframe falls
                // back to linear easing.
                if (cp1Json != null && cp2Json != null) {
                    cp1 = JsonUtils.pointFromJsonObject(cp1Json, scale);
                    cp2 = JsonUtils.pointFromJsonObject(cp2Json, scale);
                }
                boolean isHold = json.optInt("h", 0) == 1;

                if (isHold) {
                    endValue = startValue;
                    interpolator = linearInterpolator;
                } else if (cp1 != null) {

                    // x is clamped to plus or minus scale and y to plus or minus 100 before
                    // dividing by scale; e.g. with scale 2, a cp1.x of 3 becomes 2 and then 1.0.
                    cp1.x = MiscUtils.clamp(cp1.x, -scale, scale);
                    cp1.y = MiscUtils.clamp(cp1.y, -100, 100);

                    cp2.x = MiscUtils.clamp(cp2.x, -scale, scale);
                    cp2.y = MiscUtils.clamp(cp2.y, -100, 100);

                    // The hash of the clamped points keys the interpolator cache, so keyframes
                    // with the same curve can share one interpolator.
                    int hash = Utils.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
                    WeakReference<Interpolator> temporaryInterpRef = getCachedInterpolator(hash);
                    if (temporaryInterpRef != null) {
                        interpolator = temporaryInterpRef.get();
                    }
                    // Also rebuilds the interpolator when the weak reference exists but its
                    // referent has been collected.
                    if (temporaryInterpRef == null || interpolator == null ) {
                        interpolator = PathInterpolatorCompat.create(cp1.x / scale, cp1.y / scale, cp2.x / scale, cp2.y / scale);
                        try {
                            // cacheInterpolator uses the field directly; getCachedInterpolator
                            // just above has already created it.
                            cacheInterpolator(hash, new WeakReference<>(interpolator));
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // Caching is not critical, so a failure here is ignored.
                        }
                    }
                } else {
                    interpolator = linearInterpolator;
                }
            } else {
                // Static value: start and end are the same object, startFrame stays 0, and the
                // null interpolator makes isHold true.
                startValue = valueFactory.transform(json, scale);
                endValue = startValue;
            }

            // endFrame is left null here; parseList sets it through linkFrames.
            return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        }

        @Nullable
        private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
            synchronized (Parser.class) {
                WeakReference<Interpolator> interpolator = getInterpolatorCache().get(hash);
                return interpolator;
            }
        }

        private static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
            synchronized (Parser.class) {
                interpolatorCache.put(hash, interpolator);
            }
        }

        public static <T> List<Keyframe<T>> parseList(
                JSONArray json,
                LottieComposition composition,
                float scale,
                Resolver.ValueTransformer<T> valueFactory) {
            int keyframeCount = json.length();
            if (keyframeCount == 0) {
                // Returned before linkFrames, which requires at least one keyframe. This list is
                // immutable.
                return Collections.emptyList();
            }

            List<Keyframe<T>> keyframes = new ArrayList<>();
            for (int i = 0; i < keyframeCount; i++) {
                JSONObject keyframeJson = json.optJSONObject(i);
                keyframes.add(Keyframe.Parser.parse(keyframeJson, composition, scale, valueFactory));
            }

            Keyframe.linkFrames(keyframes);

            return keyframes;
        }
    }
}
