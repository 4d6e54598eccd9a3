package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.video.data.LocationSize;
import com.iqiyi.libraries.utils.ViewUtil;

/**
 * Cover layout providing transition animations for a cover image.
 */
public class CoverLayout extends FrameLayout {

    /**
     * Full-screen cover: a dark background plus a cover image that is animated between a stored
     * location and target bounds. The image's margins and size are driven directly through its
     * layout params.
     */
    SimpleDraweeView coverImage;
    View coverBackground;
    protected LocationSize location;
    protected CoverListener listener;
    protected String coverUrl;
    protected boolean animated = false; // fade out after finish show animation
    protected boolean animating = false; // check if in animating state
    protected boolean pendingHide = false; // set flag if hideCoverImage() been called during show animation.
    private Animator showAnimator;

    public CoverLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CoverLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The background is added first so it draws beneath the image. The image stays WRAP_CONTENT
     * until applyCover gives it the location's margins and size.
     */
    private void initViews(Context context) {
        coverBackground = new View(context);
        coverBackground.setBackgroundColor(context.getResources().getColor(com.iqiyi.feeds.score.R.color.color222222));
        addView(coverBackground, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverImage = new SimpleDraweeView(context);
        addView(coverImage, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each frame reads the int values named "top", "left", "width" and "height", so every caller
     * must supply all four. A missing name gives a null value and the int cast in
     * applyAnimatedLayout throws. The "alpha" value is only reachable by the listener through
     * onUpdate.
     */
    protected Animator createAnimator(final View view, final boolean show, PropertyValuesHolder... values) {
        ValueAnimator animator = new ValueAnimator();
        animator.setValues(values);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Layout is applied before the listener is told, so onUpdate sees params that
                // already match this frame.
                applyAnimatedLayout(view, animation);
                if (listener != null) {
                    listener.onUpdate(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onEnd(show);
                }

                // With animation, the background fade-out's end handler resolves pendingHide.
                // Without animation, both are handled right here.
                if (show && !cancelled) {
                    if (animated) {
                        // if need fade out animation
                        fadeOut();
                    } else {
                        // explicitly hide background when no fade out animation
                        if (coverBackground != null) {
                            coverBackground.setVisibility(GONE);
                        }
                        if (pendingHide) {
                            // hide cover view if pending (hideCoverImage() been called during show animation)
                            ViewUtil.setVisibility(coverImage, GONE);
                            pendingHide = false;
                        }
                    }
                } else if (show && !animated && coverBackground != null) {
                    // a show cut off by a hide leaves no background, as a finished one does
                    coverBackground.setVisibility(GONE);
                } else if (!show && !animated && pendingHide) {
                    ViewUtil.setVisibility(coverImage, GONE);
                    pendingHide = false;
                }
                // Cleared only after the end handling, so hideCoverImage calls made up to this
                // point are deferred through pendingHide.
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onStart(show);
                }
                // make the animated view visible while animating
                view.setVisibility(VISIBLE);

                // set background visible
                // 1. when showing, the background appears (and fades in if animated).
                // 2. when hiding, the background fades out and is hidden at the end.
                if (show) {
                    // applyCover leaves the image GONE, so it only becomes visible once an
                    // animation starts.
                    if (coverImage != null && coverImage.getVisibility() == GONE) {
                        coverImage.setVisibility(VISIBLE);
                    }
                    coverBackground.setVisibility(View.VISIBLE);
                    // The background fades in over the same 300 ms as the move.
                    if (animated) {
                        animateAlpha(true, 300, false);
                    }
                } else {
                    if (coverImage != null && coverImage.getVisibility() == GONE) {
                        coverImage.setVisibility(VISIBLE);
                    }
                    // The background fades out while the image moves back. fadeOut does nothing
                    // unless animated is set.
                    fadeOut();
                }
                animating = true;
            }
        });

        return animator;
    }

    /**
     * The cast needs the view to be a child of this FrameLayout. Example: top animating from 100
     * to 0 reaches 50 at the midpoint, where the interpolated fraction is 0.5.
     */
    protected void applyAnimatedLayout(View view, ValueAnimator animator) {
        int top = (int) animator.getAnimatedValue("top");
        int height = (int) animator.getAnimatedValue("height");
        int width = (int) animator.getAnimatedValue("width");
        int left = (int) animator.getAnimatedValue("left");
        FrameLayout.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = top;
        lp.height = height;
        lp.leftMargin = left;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * Apply the cover image and restore its layout to the current location.
     */
    void applyCover(String url) {
        // location must already be set, because it is dereferenced below. show() assigns it before
        // calling this.
        coverUrl = url;
        if (coverImage != null) {
            coverImage.setImageURI(url);
            // restore cover image layout
            MarginLayoutParams lp = (MarginLayoutParams) coverImage.getLayoutParams();
            lp.leftMargin = location.left;
            lp.topMargin = location.top;
            lp.width = location.width;
            lp.height = location.height;
            coverImage.setLayoutParams(lp);
            coverImage.setVisibility(GONE); // hidden until animating.
        }
        // With animation the background stays up until its fade-out; without it, the background is
        // hidden at once.
        if (!animated) {
            coverBackground.setVisibility(GONE);
        }
    }

    /**
     * Set up the cover and notify the listener.
     */
    public void show(String url, boolean animated, LocationSize location, CoverListener coverListener) {
        // Assigned before applyCover, which reads location and animated.
        this.location = location;
        this.listener = coverListener;
        this.animated = animated;
        applyCover(url);

        if (coverListener != null) {
            // This only sets up the cover. The movement starts through showAt or animateShowTo.
            coverListener.onShow();
        }
    }

    /**
     * Fade the background in or out; only done when animated.
     */
    protected void animateAlpha(final boolean fadeIn, int duration, final boolean gone) {
        // When not animated, both fade directions are skipped, and so is the pendingHide handling
        // in the end callback.
        if (coverBackground != null && animated) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(coverBackground, "alpha",
                    fadeIn ? 0 : 1, fadeIn ? 1 : 0);
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // fadeOut passes true so the background ends GONE. The fade-in passes false.
                    if (gone) {
                        coverBackground.setVisibility(GONE);
                    }

                    if (pendingHide) {
                        // hide cover view if pending (hideCoverImage() been called during show/hide animation)
                        ViewUtil.setVisibility(coverImage, GONE);
                        pendingHide = false;
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    coverBackground.setVisibility(VISIBLE);
                }
            });
            animator.start();
        }
    }

    /**
     * Animate the cover back to the current location.
     */
    public boolean hide() {
        // Goes back to the location last given by show or hideAt.
        return animateHide();
    }

    /**
     * Play show animation from the current location to the given bounds.
     */
    protected boolean animateShowTo(int top, int left, int width, int height) {
        // Without a location nothing animates and false is returned.
        if (location == null) {
            return false;
        }

        // Starts from the stored location, which is the layout applyCover put in place.
        PropertyValuesHolder valuesTop = PropertyValuesHolder.ofInt("top", location.top, top);
        PropertyValuesHolder valuesHeight = PropertyValuesHolder.ofInt("height", location.height, height);
        PropertyValuesHolder valuesLeft = PropertyValuesHolder.ofInt("left", location.left, left);
        PropertyValuesHolder valuesAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder valuesWidth = PropertyValuesHolder.ofInt("width", location.width, width);
        Animator animator = createAnimator(coverImage, true, valuesTop, valuesHeight, valuesLeft, valuesAlpha,
                valuesWidth);
        showAnimator = animator;
        animator.start();
        return true;
    }

    /**
     * Hide to the given location.
     *
     * @param location the location to hide.
     */
    public boolean hideAt(LocationSize location) {
        // Replaces the stored location, so later show and hide animations also use it.
        this.location = location;

        return animateHide();
    }

    /**
     * Animate to hide.
     */
    boolean animateHide() {
        // Start values come from the current layout params, not from location, so a hide started
        // mid-show continues from wherever the image is.
        if (location == null) {
            return false;
        }

        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

        // get current cover params
        MarginLayoutParams lp = ((MarginLayoutParams) coverImage.getLayoutParams());
        int top = lp.topMargin;
        int height = lp.height;
        int left = lp.leftMargin;
        int width = lp.width;

        PropertyValuesHolder valuesTop = PropertyValuesHolder.ofInt("top", top, location.top);
        PropertyValuesHolder valuesHeight = PropertyValuesHolder.ofInt("height", height, location.height);
        PropertyValuesHolder valuesLeft = PropertyValuesHolder.ofInt("left", left, location.left);
        PropertyValuesHolder valuesAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder valuesWidth = PropertyValuesHolder.ofInt("width", width, location.width);
        Animator animator = createAnimator(coverImage, false, valuesTop, valuesHeight, valuesLeft, valuesAlpha,
                valuesWidth);
        animator.start();
        return true;
    }

    /**
     * Animate the target view to the given location.
     *
     * @param location the location to show at.
     */
    public boolean showAt(LocationSize location) {
        {
            if (location == null) {
                return false;
            }

            return animateShowTo(location.top, location.left, location.width, location.height);
        }
    }

    /**
     * Fade out the background with some animation.
     */
    protected void fadeOut() {
        animateAlpha(false, 300, true);
    }

    /**
     * Hide the cover image.
     */
    public void hideCoverImage() {
        // The running animation keeps setting visibility and layout, so hiding now would be
        // undone. The end callbacks apply the hide instead.
        if (animating) {
            // if in animating state (e.g. playing animation)
            // can not directly hide cover, cause the animation will continue.
            // set pendingHide = true;
            // let animation end callback hide the cover view.
            pendingHide = true;
        } else {
            ViewUtil.setVisibility(coverImage, GONE);
        }
    }

    /**
     * Set cover for cover view, just set the image.
     * The size and position of the cover view stay unchanged.
     */
    public void setCover(String url) {
        if (coverImage != null) {
            coverImage.setImageURI(url);
        }
    }

    /**
     * Cover listener.
     */
    public interface CoverListener {
        /**
         * Called from show() after the cover layout has been applied and before any animation
         * runs.
         */
        public void onShow();

        /**
         * Called every frame, after the image layout has been updated.
         */
        public void onUpdate(ValueAnimator animator);

        /**
         * show is true for the show animation and false for the hide animation.
         */
        public void onStart(boolean show);

        public void onEnd(boolean show);
    }
}
