/*
 * Draws an animated loading spinner: a stroked ring that first shrinks and then grows back from
 * the top, plus a filled triangle that turns about the ring centre while the ring shrinks. An
 * infinite linear ValueAnimator moves mAngle through 0–720 every 1.5 s, and each tick redraws the
 * view. setVisibleHeight, or onLayout in static-play mode, turns a height into the square side
 * mDimen through getDimen, then places mBound and the triangle path inside that square. reset
 * cancels the animator, drops its listener and nulls it, so startAnimation has to rebuild it;
 * onDraw, visibility changes and setVisibleHeight can each start it again.
 */
package com.iqiyi.news.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.iqiyi.news.R;
import com.iqiyi.news.DimenUtils;

public class CircleLoadingView extends View {
    public static final String TAG = "CircleLoadingView";
    /**
     * mAngle holds the animator's current value in 0–720; mDimen is the side of the square the
     * ring is drawn in, and 0 means nothing is drawn; mHeaderThresh caps the height used for
     * sizing.
     */
    int mAngle = 0, mOffsetY = 0, mDimen = 0, mHeaderThresh = DimenUtils.dpToPx(22.0F);
    int mPaddingVertical = DimenUtils.dpToPx(10.0F);
    RectF mBound;
    Path mTrianglePath;
    public final static int STROKE_WIDTH = 4;
    public final static int DURATION = 1500;
    Paint mCirclePaint, mTrianglePaint;
    ValueAnimator mAngleAnimator = null;
    boolean mAutoAnimation = true, mStaticPlay = true;

    // start time of the current run; the animation stops itself after 9 seconds
    long currentTimeMillis = -1;

    /**
     * Takes the height left after padding both edges, caps it at the width and floors it at 0.
     * Example with width 40 and padding 10: height 50 leaves 30, so mDimen is 30; height 70 leaves
     * 50, which is not below 40, so mDimen is 40.
     */
    void getDimen(int width, int height, int verticalPadding) {
        if (height < 0) {
            mDimen = 0;
        } else {
            int temp = height - 2 * verticalPadding;
            if (temp < width) {
                if (temp < 0) {
                    mDimen = 0;
                } else {
                    mDimen = temp;
                }
            } else {
                mDimen = width;
            }
            // Within the threshold, mOffsetY is the space left beyond the width, floored at 0;
            // above the threshold it is computed from the threshold instead and is not floored.
            if (height <= mHeaderThresh) {
                mOffsetY = temp - width >= 0 ? temp - width : 0;
            } else {
                mOffsetY = mHeaderThresh - 2 * verticalPadding - width;
            }
        }
    }

    int lastHeight = -1;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // init has already run, so the paints and animator exist before the attributes are read;
        // both flags default to true when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView, 0, 0);
        if (typedArray != null) {
            mAutoAnimation = typedArray.getBoolean(R.styleable.CircleLoadingView_auto_animation, true);
            mStaticPlay = typedArray.getBoolean(R.styleable.CircleLoadingView_static_play, true);
            typedArray.recycle();
        }
    }

    //高度
    int mVisibleHeight = 0;

    public int getVisibleHeight() {
        return mVisibleHeight;
    }

    void init() {
        initPaint();
        initAnimation();
        mBound = new RectF();
        mTrianglePath = new Path();

    }

    void initAnimation() {
        // Each call builds a fresh animator with its own listener, which lets reset discard the
        // old one. The range 0–360 drives the shrinking arc and 360–720 the growing one.
        mAngleAnimator = ValueAnimator.ofInt(0, 720);
        mAngleAnimator.setDuration(DURATION);
        mAngleAnimator.setInterpolator(new LinearInterpolator());
        mAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The first tick after currentTimeMillis is cleared becomes the start mark; once 9
                // s pass from it, or the parent is no longer VISIBLE, the animator is torn down
                // instead of redrawing.
                if (currentTimeMillis == -1) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                if ((System.currentTimeMillis() - currentTimeMillis) > 9000) {
                    reset();
                } else {
                    mAngle = (int) valueAnimator.getAnimatedValue();
                    if (!parentVisible()) {
                        reset();
                    } else {
                        invalidate();
                    }
                }
            }
        });
    }

    void initPaint() {
        mCirclePaint = new Paint();
        mCirclePaint.setStrokeWidth(STROKE_WIDTH);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(0xffffb500);
        mCirclePaint.setAntiAlias(true);

        mTrianglePaint = new Paint();
        mTrianglePaint.setStyle(Paint.Style.FILL);
        mTrianglePaint.setColor(0xffffb500);
        mTrianglePaint.setAntiAlias(true);

    }

    public boolean isRunning() {
        return mAngleAnimator != null && mAngleAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every draw clears the start mark, so the 9 s limit counts from the first tick after the
        // latest draw.
        currentTimeMillis = -1;
        //自动播放
        if (mAutoAnimation && parentVisible() && (mAngleAnimator == null || !mAngleAnimator.isRunning())) {
            startAnimation();
        }
        // No usable square yet, so only the auto-start above takes effect.
        if (mDimen == 0) {
            return;
        }
        // Angles run clockwise from 3 o'clock, so -90 is the top. Below 360 the arc starts at
        // mAngle-90 and sweeps the rest, e.g. 90 starts at 0 and sweeps 270, vanishing at 360;
        // above it the arc grows from the top, e.g. 450 sweeps 90.
        if (mAngle < 360) {
            canvas.drawArc(mBound, mAngle - 90, 360 - mAngle, false, mCirclePaint);
        } else {
            canvas.drawArc(mBound, -90, mAngle - 360, false, mCirclePaint);
        }
        // The triangle turns at 8/9 of mAngle, e.g. 180 gives 160° and 270 would give 240°; from
        // 270 on it is drawn unrotated, and save/restore keeps the rotation off later drawing.
        if (mAngle < 270) {
            canvas.save();
            float degree = mAngle * 8.0f / 9;
            canvas.rotate(degree, mBound.centerX(), mBound.centerY());
            canvas.drawPath(mTrianglePath, mTrianglePaint);
            canvas.restore();
        } else {
            canvas.drawPath(mTrianglePath, mTrianglePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Static play drops the padding and uses the measured width as the height, so the square
        // follows the view width.
        if (mStaticPlay) {
            mPaddingVertical = 0;
            //静态播放，直接获取宽高,不需要运动尺寸
            setVisibleHeight(getMeasuredWidth());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mAutoAnimation) {
            // Hiding tears the animator down; any other visibility starts it.
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                reset();
            } else {
                startAnimation();
            }
        }
    }

    boolean parentVisible() {
        if (getParent() != null && ((View) getParent()).getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void reset() {
        // Listeners go before cancel and the field is nulled, so any later start goes through
        // initAnimation.
        if (mAngleAnimator != null) {
            mAngleAnimator.removeAllUpdateListeners();
            mAngleAnimator.cancel();
            mAngleAnimator = null;
        }
    }

    public void setAnimColor(int color) {
        mCirclePaint.setColor(color);
        mTrianglePaint.setColor(color);
    }

    public void setPaddingVertical(int padding) {
        mPaddingVertical = padding;
    }

    public void setAutoAnimation(boolean autoAnimation) {
        mAutoAnimation = autoAnimation;
    }

    public void setStaticPlay(boolean staticPlay) {
        mStaticPlay = staticPlay;
    }

    public void setHeaderThresh(int threshhold) {
        mHeaderThresh = threshhold;
    }

    void setTrianglePath() {
        mTrianglePath.reset();
        if (mBound != null) {
            // Builds an equilateral triangle pointing right with side 2r, half the bound width:
            // the left edge spans y r to 3r, the tip lies s, the triangle's height, to its right,
            // so the centroid sits at (2r, 2r), the bound centre, keeping it centred while it
            // rotates.
            float r = mBound.width() / 4;
            double s = r * Math.sqrt(3);
            mTrianglePath.moveTo((float) (2 * r - s / 3), r);
            mTrianglePath.lineTo((float) (2 * r - s / 3), 3 * r);
            mTrianglePath.lineTo((float) (2 * r + s * 2 / 3), 2 * r);
            mTrianglePath.close();
            mTrianglePath.offset(mBound.left, mBound.top);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            reset();
        }
    }

    public void setVisibleHeight(int height) {
        // lastHeight stores the height after clamping to mHeaderThresh, and only once a usable
        // square was found.
        if (height == lastHeight) {
            return;
        }
        mVisibleHeight = height;
        if (height > mHeaderThresh) {
            height = mHeaderThresh;
        }
        getDimen(getWidth(), height, mPaddingVertical);
        // A zero square stops the animation; otherwise the animator is recreated if reset had
        // discarded it.
        if (mDimen == 0) {
            reset();
        } else {
            if (mAngleAnimator == null) {
                startAnimation();
            }
            // Inset by 2 px, half the stroke width of 4, so the stroke stays inside the square,
            // then centred in the view.
            mBound.set(2, 2, mDimen - 2, mDimen - 2);
            mBound.offset((getWidth() - mDimen) / 2.0f, (getHeight() - mDimen) / 2.0f);
            setTrianglePath();
            invalidate();
            lastHeight = height;
        }
    }

    public void startAnimation() {
        currentTimeMillis = -1;
        // Rebuilds when reset has nulled the animator, and also whenever no visible height has
        // been set.
        if (mAngleAnimator == null || mVisibleHeight == 0) {
            reset();
            initAnimation();
        }

        // A running animator is left alone; otherwise it is cancelled and its repeat count set
        // again before starting.
        if (!mAngleAnimator.isRunning()) {
            mAngleAnimator.cancel();
            mAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAngleAnimator.start();
        }
    }
}
