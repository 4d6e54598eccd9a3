/*
 * Draws a two-sided vote bar: a left gradient segment grows from the left edge and a right one
 * from the right edge, each sized by its share of the votes. setVoteRatio computes the shares.
 * performAnimation drives a progress value from 0 to 1 over 650 ms that scales both segments and
 * redraws on each frame, and finishDraw sets progress straight to 1. Progress starts at 0, so
 * nothing is drawn until one of those two has run.
 */
package com.iqiyi.news.widgets.votes;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.DensityUtils;

public class VoteRatioView extends View implements ValueAnimator.AnimatorUpdateListener {

    int LEFT_START_COLOR = 0xff00daae;
    int LEFT_END_COLOR = 0xff1ddb1a;

    int RIGHT_START_COLOR = 0xffff566f;
    int RIGHT_END_COLOR = 0xffffaa5a;

    float mLeft = 0.5f;
    float mRight = 0.5f;
    float mRadius;
    float mAnimatorValue;
    int mWidth;
    int mHeight;

    ValueAnimator mValueAnimator;

    /**
     * Static, so one pair of paints serves every instance, and each new instance's init replaces
     * them.
     */
    static Paint mLeftPaint;
    static Paint mRightPaint;


    public VoteRatioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteRatioView(Context context) {
        this(context, null);
    }

    public VoteRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The radius is 10dp converted to pixels. The literal defaults of the color fields are
     * overwritten here from resources.
     */
    void init(Context context) {
        mRadius = DensityUtils.dip2px(context, 10.0f);

        mLeftPaint = new Paint();
        mLeftPaint.setAntiAlias(true);
        mLeftPaint.setStyle(Paint.Style.FILL);

        mRightPaint = new Paint();
        mRightPaint.setAntiAlias(true);
        mRightPaint.setStyle(Paint.Style.FILL);

        LEFT_START_COLOR = context.getResources().getColor(R.color.h2);
        LEFT_END_COLOR = context.getResources().getColor(R.color.h1);
        RIGHT_START_COLOR = context.getResources().getColor(R.color.h4);
        RIGHT_END_COLOR = context.getResources().getColor(R.color.h3);
    }

    void initAnimator() {

        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.setDuration(650);
            mValueAnimator.addUpdateListener(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
    }

    /**
     * Lifts a nonzero share below 5% to 5% so its segment stays visible: 1 vote against 99 gives
     * 0.01, drawn as 0.05 against 0.95. A share of exactly 0 stays at 0.
     */
    void modifyRatio() {
        if (mLeft > 0 && mLeft < 0.05f) {
            mLeft = 0.05f;
            mRight = 0.95f;
        } else if (mRight > 0 && mRight < 0.05f) {
            mRight = 0.05f;
            mLeft = 0.95f;
        }
    }

    /**
     * Only stores the shares and does not invalidate, so they appear on the next draw. A negative
     * total keeps the previous shares; otherwise 30 votes against 70 gives 0.3 and 0.7.
     */
    public void setVoteRatio(int voteLeft, int voteRight) {
        if ((voteLeft + voteRight) < 0) {
            return;
        }

        //如果总数为0，则两边显示等宽度

        if ((voteLeft + voteRight) == 0) {
            mLeft = 0.05f;
            mRight = 0.05f;
        }else {
            mLeft = voteLeft / (float) (voteLeft + voteRight);
            mRight = 1 - mLeft;
            modifyRatio();
        }
    }

    public ValueAnimator getValueAnimator() {
        return mValueAnimator;
    }

    public void performAnimation() {
        // Creates the animator on first use or after a detach, then starts it from 0.
        initAnimator();
        mValueAnimator.start();
    }

    public void finishDraw() {
        // Sets progress without invalidating, so the full bar appears on the next draw.
        mAnimatorValue = 1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        mAnimatorValue = (float) animation.getAnimatedValue();
        postInvalidateOnAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With width 300, shares 0.3 and 0.7 and progress 1, the left segment spans 0 to 90 and
        // the right 90 to 300. At progress 0.5 they span 0 to 45 and 195 to 300.
        float leftWidth = mWidth * mLeft * mAnimatorValue;
        float rightStartX = mWidth * (1 - mRight * mAnimatorValue);
        RectF left = new RectF(0, 0, leftWidth, mHeight);
        RectF right = new RectF(rightStartX, 0, mWidth, mHeight);
        // Each gradient spans the segment's final extent, not its animated width, so the colors do
        // not stretch while the bar grows.
        mLeftPaint.setShader(new LinearGradient(0, 0, mWidth * mLeft, 0, LEFT_START_COLOR, LEFT_END_COLOR, Shader.TileMode.MIRROR));
        mRightPaint.setShader(new LinearGradient(mWidth * mLeft, 0, mWidth, 0, RIGHT_START_COLOR, RIGHT_END_COLOR, Shader.TileMode.MIRROR));
        canvas.drawRoundRect(left, mRadius, mRadius, mLeftPaint);
        canvas.drawRoundRect(right, mRadius, mRadius, mRightPaint);

        // When both sides have votes, a plain rect one radius wide covers the inner end of each
        // segment so the ends that meet are square and only the outer ends are rounded. With
        // radius 30 and a left end at 90, the fill covers 60 to 90. The checks skip a segment
        // shorter than the radius.
        if (!(mLeft == 0 || mRight == 0)) {
            float leftClear = mWidth * mLeft * mAnimatorValue;
            if (leftClear - mRadius > 0) {
                canvas.drawRect(new RectF(leftClear - mRadius, 0, leftClear, mHeight), mLeftPaint);
            }
            if (mWidth * (1 - mRight * mAnimatorValue) + mRadius < mWidth) {
                canvas.drawRect(new RectF(mWidth * (1 - mRight * mAnimatorValue), 0, mWidth * (1 - mRight * mAnimatorValue) + mRadius, mHeight), mRightPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener and the animator; a later performAnimation builds a new animator.
        if (mValueAnimator != null) {
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator = null;
        }
    }
}
