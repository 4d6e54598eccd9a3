/*
 * Records a view's size, translation, scale and alpha in a snapshot stored as a view tag, and
 * builds a ValueAnimator that moves the view from its current state to a snapshot stored under
 * another tag. capture creates or refreshes the snapshot for a tag key, fromTag reads one back,
 * and copy makes an untagged duplicate under a new key. buildTransition wraps its animator in
 * AnimatorHolder, so listeners can be chained even when no end snapshot exists.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * View Snapshot for capture view status.
 */
class ViewSnapshot {
    float translationX;
    float translationY;
    float scaleX;
    float scaleY;
    float alpha;
    int width;
    int height;

    /**
     * The unique key to find and access the info of the ViewSnapshot.
     */
    int tagKey;

    private ViewSnapshot(int tagKey) {
        this.tagKey = tagKey;
    }

    static ViewSnapshot capture(View view, int beginTransitionTag) {
        if (view == null) {
            return null;
        }

        // Because the tagged object is reused, earlier references to it see the new values too.
        ViewSnapshot snapshot = fromTag(view, beginTransitionTag);
        if (snapshot == null) {
            snapshot = new ViewSnapshot(beginTransitionTag);
            view.setTag(beginTransitionTag, snapshot);
        }
        // Width and height are the laid-out size, so a view that has not been measured yet records
        // 0 by 0.
        snapshot.width = view.getWidth();
        snapshot.height = view.getHeight();
        snapshot.translationX = view.getTranslationX();
        snapshot.translationY = view.getTranslationY();
        snapshot.scaleX = view.getScaleX();
        snapshot.scaleY = view.getScaleY();
        snapshot.alpha = view.getAlpha();
        return snapshot;
    }

    /**
     * Copy the ViewSnapshot with new tag.
     */
    static ViewSnapshot copy(ViewSnapshot src, int copyTag) {
        // The copy is not set as a tag on any view; the caller decides where to store it.
        ViewSnapshot copy = new ViewSnapshot(copyTag);
        copy.width = src.width;
        copy.height = src.height;
        copy.translationX = src.translationX;
        copy.translationY = src.translationY;
        copy.scaleX = src.scaleX;
        copy.scaleY = src.scaleY;
        copy.alpha = src.alpha;
        return copy;
    }

    static ViewSnapshot fromTag(View view, int beginTransitionTag) {
        if (view == null) {
            return null;
        }
        return view.getTag(beginTransitionTag) != null ? (ViewSnapshot)view.getTag(beginTransitionTag) : null;
    }

    /**
     * Build animation for transit from start ViewSnapshot info to end ViewSnapshot.
     *
     * @param view view which to play animation.
     * @param endTransitionTag	The unique key to find and access the info of the end ViewSnapshot
     */
    static AnimatorHolder buildTransition(final View view, int endTransitionTag) {
        ValueAnimator animator = null;
        if (view != null) {

            // The start state is the view's current state, refreshed into the begin tag each time
            // a transition is built.
            final ViewSnapshot start = ViewSnapshot.capture(view, R.id.begin_transition_tag);

            {
                // fetch transition start size history.
                if (start.width == 0 && start.height == 0) { // no size history yet.
                    // Before the view is measured, the size saved under the history tag is used as
                    // the start size.
                    ViewSnapshot lastBeginTransition = ViewSnapshot.fromTag(view, R.id.history_transition_start_tag);
                    if (lastBeginTransition != null) {
                        start.setWidth(lastBeginTransition.width).setHeight(lastBeginTransition.height);
                    }
                }
            }

            final ViewSnapshot end = fromTag(view, endTransitionTag);
            if (end != null) {
                // With no end snapshot the animator stays null, so the holder's addListener does
                // nothing and build returns null.
                animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // update translation
                        float factor = (float) animation.getAnimatedValue();
                        // Each property is interpolated linearly: a start translationX of 0, an
                        // end of 100 and a factor of 0.25 give 25.
                        view.setTranslationX(start.translationX + (end.translationX - start.translationX) * factor);
                        view.setTranslationY(start.translationY + (end.translationY - start.translationY) * factor);
                        view.setScaleX(start.scaleX + (end.scaleX - start.scaleX) * factor);
                        view.setScaleY(start.scaleY + (end.scaleY - start.scaleY) * factor);
                        view.setAlpha(start.alpha + (end.alpha - start.alpha) * factor);

                        // update size when both width and height change and the end size is set
                        if (start.width != end.width && start.height != end.height
                                && end.width != 0 && end.height != 0) {
                            // apply width and height
                            view.getLayoutParams().width = (int) (start.width + (end.width - start.width) * factor);
                            view.getLayoutParams().height = (int) (start.height + (end.height - start.height) * factor);
                            // The layout params are changed in place, so requestLayout is needed
                            // for the new size to be measured. Example: start width 100, end width
                            // 300 and factor 0.5 give 200.
                            view.requestLayout();
                        }
                    }
                });
            }
        }

        return new AnimatorHolder(animator);
    }

    /**
     * Setters return this so calls can chain, as in start.setWidth(w).setHeight(h).
     */
    ViewSnapshot setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    ViewSnapshot setWidth(int width) {
        this.width = width;
        return this;
    }

    ViewSnapshot setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    ViewSnapshot setHeight(int height) {
        this.height = height;
        return this;
    }

    ViewSnapshot setTranslationX(float translationX) {
        this.translationX = translationX;
        return this;
    }

    ViewSnapshot setTranslationY(float translationY) {
        this.translationY = translationY;
        return this;
    }

    /**
     * Wraps a possibly null animator so callers can chain listener calls without a null check.
     */
    static class AnimatorHolder {
        AnimatorHolder(ValueAnimator animator) {
            this.animator = animator;
        }

        ValueAnimator animator;

        ValueAnimator getAnimator() {
            return animator;
        }

        AnimatorHolder addListener(Animator.AnimatorListener listener) {
            if (animator != null) {
                animator.addListener(listener);
            }
            return this;
        }

        // The names the swipe-zoom layout builds a transition with.
        AnimatorHolder setAnimatorListener(Animator.AnimatorListener listener) {
            // Same effect as addListener: the listener is added, and ones already present are
            // kept.
            return addListener(listener);
        }

        ValueAnimator build() {
            // Returns the wrapped animator without starting it, or null when no end snapshot was
            // found.
            return getAnimator();
        }
    }
}
