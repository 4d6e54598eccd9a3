package com.iqiyi.feeds;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a progress within the keyframes' range to a value of type A, using the keyframe that
 * contains it. Listeners are notified each time the stored progress changes.
 */
public abstract class BaseAnimation<K, A> {

    private final List<? extends Keyframe<K>> keyframes;
    final List<UpdateListener> listeners = new ArrayList<>();
    private boolean ended = false;
    private float progress = 0f;
    @Nullable private Keyframe<K> currentKeyframe;

    BaseAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }
    /**
     * Returns the value for the given keyframe at the given interpolated progress.
     * @param keyframe currently active keyframe.
     * @param interpolatedProgress the interpolated position within the current keyframe.
     */
    abstract A getValue(Keyframe<K> keyframe, float interpolatedProgress);

    /**
     * Keeps the interpolated progress at 0 from now on.
     */
    public void end() {
        ended = true;
    }

    /**
     * Clamps to the span from the first keyframe's start to the last keyframe's end. For keyframes
     * covering 0.2 to 0.8, setProgress(0.9) stores 0.8. Listeners run only when the clamped value
     * differs from the stored one.
     */
    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }

        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onUpdate();
        }
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public A getCurrentValue() {
        return getValue(findCurrentKeyframe(), getInterpolatedProgress());
    }

    /**
     * Maps progress to 0..1 within the current keyframe before applying its interpolator. For
     * example, progress 0.5 in a keyframe spanning 0.4 to 0.6 gives (0.5 - 0.4) / 0.2 = 0.5. Hold
     * keyframes always give 0.
     */
    private float getInterpolatedProgress() {
        if (ended) {
            return 0f;
        }
        Keyframe<K> enabledKeyframe = findCurrentKeyframe();
        if (enabledKeyframe.isHold()) {
            return 0f;
        }
        return enabledKeyframe.interpolator
                .getInterpolation((progress - enabledKeyframe.getStartProgress()) / (enabledKeyframe.getEndProgress() - enabledKeyframe.getStartProgress()));
    }

    /**
     * Throws if there are no keyframes. Reuses the cached keyframe while it still contains the
     * progress.
     */
    private Keyframe<K> findCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            throw new IllegalStateException("There are no keyframes");
        }

        if (currentKeyframe != null && currentKeyframe.containsProgress(progress)) {
            return currentKeyframe;
        }

        // Progress at or beyond the last keyframe's start resolves to the last keyframe without a
        // search.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            // Search backwards for the keyframe that contains the progress; the first one is used if none does.
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        currentKeyframe = keyframe;
        return  keyframe;
    }

    /**
     * Returns the start progress of the first keyframe, or 0 if there are no keyframes.
     */
    @FloatRange(from = 0f, to = 1f)
    private float getStartProgress() {
        if (keyframes.isEmpty()) {
            return 0f;
        }
        return keyframes.get(0).getStartProgress();
    }

    /**
     * Returns the end progress of the last keyframe, or 1 if there are no keyframes.
     */
    @FloatRange(from = 0f, to = 1f)
    private float getEndProgress() {
        if (keyframes.isEmpty()) {
            return 1f;
        }
        return keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    /**
     * Returns the current progress as last set by setProgress().
     */
    public float getProgress() {
        return progress;
    }

    public interface UpdateListener {
        void onUpdate();
    }
}
