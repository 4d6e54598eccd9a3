/*
 * Animates an image between a recorded origin rectangle and its full-size position when a gallery
 * screen opens and closes. The constructor, or setImageViewInfo, stores the origin rectangle and
 * its centre. bindView turns that rectangle into a scale and translation for the target view and
 * applies them at once, so the view starts over the origin. performEnterAnimation then animates
 * the view to identity, and finishWithAnimation animates it back to the stored offsets. A bound
 * SmoothImageView gets the same origin rectangle and runs its own transform in parallel, while the
 * container background fades between two colours before the activity finishes.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.OnTransformListener;
import com.iqiyi.news.SmoothImageView;

public class GalleryTranslationDelegate {

    static final String TAG = "GalleryTranslationDeleg";

    static final boolean DBG = false;

    View imageView;
    boolean mIsGallery;

    /**
     * Distance from the target view's centre to the origin centre, set by bindView; it is where
     * the exit animation ends.
     */
    float mTranslationX;
    float mTranslationY;

    /**
     * Ratio of origin size to target size, set by bindView; the enter animation scales from this
     * value to 1 and the exit animation scales back to it.
     */
    float mScaleX;
    float mScaleY;
    float mTargetWidth;
    float mTargetHeight;

    /**
     * Origin rectangle, kept for passing to SmoothImageView.setOriginalInfo.
     */
    int mOriginWidth;
    int mOriginHeight;
    int mOriginLeft;
    int mOriginTop;

    /**
     * Centre of the origin rectangle, computed with integer division; for example, left 100 and
     * width 51 give 100 + 25 = 125.
     */
    int mOriginCenterX;
    int mOriginCenterY;

    SmoothImageView mIvSmooth;



    /**
     * The parameters take height before width, unlike setImageViewInfo, so callers must match this
     * order.
     */
    public GalleryTranslationDelegate(int left, int top, int height, int width, boolean isGallery) {
        mIsGallery = isGallery;
        mOriginLeft = left;
        mOriginTop = top;
        mOriginHeight= height;
        mOriginWidth = width;
        mOriginCenterX = (left + width / 2) ;
        mOriginCenterY = (top + height / 2);
    }


    /**
     * Hands the stored origin rectangle to the smooth view, so the origin info must already be set
     * when this is called.
     */
    public void bindSmoothView(SmoothImageView view) {
        mIvSmooth = view;
        mIvSmooth.setOriginalInfo(mOriginWidth, mOriginHeight, mOriginLeft, mOriginTop);
    }

    /**
     * Target sizes must be non-zero because they are divisors. Example: origin width 200 at left
     * 50 gives centre 150; a target width of 800 at actualLeft 0 gives scaleX 0.25, actual centre
     * 400 and translationX 150 - 400 = -250. Matching centres works because a view scales about
     * its centre by default.
     */
    public void bindView(View view, float targetHeight, float targetWidth, int actualLeft, int actualTop) {
        imageView = view;
        mTargetHeight = targetHeight;
        mTargetWidth = targetWidth;
        mScaleX = (float) mOriginWidth / mTargetWidth;
        mScaleY = (float) mOriginHeight / mTargetHeight;
        float actualCenterX = actualLeft + mTargetWidth  / 2;
        float actualCenterY = actualTop + mTargetHeight / 2;
        mTranslationX = (float) mOriginCenterX - actualCenterX;
        mTranslationY = (float) mOriginCenterY - actualCenterY;

        // The transform is applied immediately, so the view's first frame sits over the origin
        // rectangle until performEnterAnimation runs.
        view.setTranslationX(mTranslationX);
        view.setTranslationY(mTranslationY);
        view.setScaleX(mScaleX);
        view.setScaleY(mScaleY);
    }

    /**
     * Affects only the smooth view, because the animators on imageView are not kept and cannot be
     * cancelled here.
     */
    public void cancel() {
        if (mIvSmooth != null) {
            mIvSmooth.cancelTransform();
        }
    }

    public void finishWithAnimation(Activity finishActivity, View container) {
        if (imageView != null) {
            // Starts from the rest position (0 offset, scale 1), so the view is expected to have
            // finished entering.
            ValueAnimator x = ValueAnimator.ofFloat(0.0f, mTranslationX);
            x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setTranslationX((float) animation.getAnimatedValue());
                }
            });
            x.setDuration(300);
            x.start();

            ValueAnimator y = ValueAnimator.ofFloat(0.0f, mTranslationY);
            y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setTranslationY((float) animation.getAnimatedValue());
                }
            });
            y.setDuration(300);
            y.start();

            ValueAnimator scaleY = ValueAnimator.ofFloat(1.0f, mScaleY);
            scaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setScaleY((float) animation.getAnimatedValue());
                }
            });
            scaleY.setDuration(300);
            scaleY.start();

            ValueAnimator scaleX = ValueAnimator.ofFloat(1.0f, mScaleX);
            scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setScaleX((float) animation.getAnimatedValue());
                }
            });
            // Only the scaleX animator finishes the activity. All four animators last 300 ms, so
            // they end together.
            scaleX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeAllListeners();
                    finishActivity.finish();
                    // Passing 0 and 0 suppresses the window transition, because the view animation
                    // has already shown the exit.
                    finishActivity.overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            scaleX.setDuration(300);
            scaleX.start();
        }

        if (mIvSmooth != null) {
            // Transforms out only when there is a drawable and the view is either fully
            // transformed in or idle. Otherwise the activity finishes at once.
            if (mIvSmooth.getDrawable() != null
                    && (mIvSmooth.isTransformedIn() || !mIvSmooth.isTransforming())) {
                mIvSmooth.setOnTransformListener(new OnTransformListener() {
                    @Override
                    public void onTransformComplete(int mode) {
                        // The activity finishes only when the listener reports mode 2.
                        if (mode == 2) {
                            finishActivity.finish();
                            finishActivity.overridePendingTransition(0, 0);
                        }
                    }
                });
                mIvSmooth.transformOut();
            }else
            {
                finishActivity.finish();
                finishActivity.overridePendingTransition(0, 0);
            }

        }

        // Background colour goes from R.color.fs to R.color.gn through ArgbEvaluator over the same
        // 300 ms as the image animations.
        final int currentColor = finishActivity.getResources().getColor(R.color.fs);
        final int finishColor = finishActivity.getResources().getColor(R.color.gn);
        ValueAnimator cvA = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, finishColor);
        cvA.setDuration(300);
        cvA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The animated value is an Integer colour, so toString and parseInt give back the
                // same int, negative values included; for example, opaque black becomes
                // "-16777216".
                String value = animator.getAnimatedValue().toString();
                container.setBackgroundColor(Integer.parseInt(value));
            }
        });
        cvA.start();
    }

    /**
     * Reports only the smooth view's state and is false when no smooth view is bound.
     */
    public boolean isAnimRun() {
        if (mIvSmooth != null) {
            return mIvSmooth.isTransforming();
        }
        return false;
    }

    /**
     * Translation starts from the view's current values, which bindView set, while scale starts
     * from the stored ratios; all four end at identity after 300 ms.
     */
    public void performEnterAnimation() {
        if (imageView != null) {
            ValueAnimator x = ValueAnimator.ofFloat(imageView.getTranslationX(), 0.0f);
            x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setTranslationX((float) animation.getAnimatedValue());
                }
            });
            x.setDuration(300);
            x.start();

            ValueAnimator y = ValueAnimator.ofFloat(imageView.getTranslationY(), 0.0f);
            y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setTranslationY((float) animation.getAnimatedValue());
                }
            });
            y.setDuration(300);
            y.start();

            ValueAnimator scaleY = ValueAnimator.ofFloat(mScaleY, 1.0f);
            scaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setScaleY((float) animation.getAnimatedValue());
                }
            });
            scaleY.setDuration(300);
            scaleY.start();

            ValueAnimator scaleX = ValueAnimator.ofFloat(mScaleX, 1.0f);
            scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setScaleX((float) animation.getAnimatedValue());
                }
            });
            scaleX.setDuration(300);
            scaleX.start();
        }
        if (mIvSmooth != null) {
            mIvSmooth.transformIn();
        }
    }

    /**
     * Like bindSmoothView, but it also resets the new view's transform state.
     */
    public void reBindSmoothView(SmoothImageView smoothImageView) {
        mIvSmooth = smoothImageView;
        mIvSmooth.setOriginalInfo(mOriginWidth, mOriginHeight, mOriginLeft, mOriginTop);
        mIvSmooth.resetTransform();
    }
    /**
     * The parameters take top and left first, unlike the constructor. Only the origin and centre
     * are recomputed, so bindView must run again before new scale or translation values take
     * effect.
     */
    public void setImageViewInfo(int top, int left, int width, int height) {
        this.mOriginTop = top;
        this.mOriginLeft = left;
        this.mOriginWidth = width;
        this.mOriginHeight = height;
        mOriginCenterX = (left + width / 2) ;
        mOriginCenterY = (top + height / 2);
    }
}
