/*
 * Like-button animation container: it expects one content child and adds its own LikeCircleView
 * behind it. onMeasure finds that child once and sizes the circle, and the view when wrapping, to
 * 2.6 times the child's shorter side. playAnimation runs a 1.3 second timeline that shrinks and
 * re-pops the child while the circle's progress grows, and on end or cancel clearAnimation returns
 * the child to scale 1 and the circle to progress 0. reset and playAnimation use the child found
 * in onMeasure, so they need the view to have been measured first.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.iqiyi.comment.R;

/**
 * <pre>
 * SmallBangView封装了点赞动画
 * </pre>
 */
public class SmallBangView extends FrameLayout {

    /**
     * The last set started; each new play or reset cancels it first.
     */
    private AnimatorSet animatorSet;

    private LikeCircleView likeCircleView;
    private int circleStartColor, circleEndColor;
    private int animScaleFactor;

    /**
     * Static, so every constructor call and setAnimScaleFactor replaces the instance shared by all
     * SmallBangViews.
     */
    private static OvershootInterpolator overshootInterpolator;
    private static AccelerateInterpolator accelerateInterpolator;

    private boolean animating;
    /**
     * Sets X and Y scale together; get reads only Y since this property always writes both as a
     * pair.
     */
    public static final Property<View, Float> scaleProperty = new FloatProperty<View>("scale") {
        @Override
        public void setValue(View object, float value) {
            setScale(object, value);
        }

        @Override
        public Float get(View object) {
            return getScale(object);
        }

        public void setScale(View v, float s) {
            v.setScaleX(s);
            v.setScaleY(s);
        }

        public Float getScale(View v) {
            return v.getScaleY();
        }
    };

    public SmallBangView(Context context) {
        this(context, null);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallBangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A FrameLayout skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LikeView, defStyleAttr, 0);
        circleStartColor = a.getColor(R.styleable.LikeView_circle_start_color, LikeCircleView.DEFAULT_START_COLOR);
        circleEndColor = a.getColor(R.styleable.LikeView_circle_end_color, LikeCircleView.DEFAULT_END_COLOR);
        animScaleFactor = a.getColor(R.styleable.LikeView_anim_scale_factor, 3);
        // The liked attribute only sets the selected state; it starts no animation.
        boolean liked = a.getBoolean(R.styleable.LikeView_liked, false);
        setSelected(liked);
        a.recycle();

        overshootInterpolator = new OvershootInterpolator(animScaleFactor);
        accelerateInterpolator = new AccelerateInterpolator();

        // The circle fills the frame and is centered; it is added here, before children declared
        // in XML are attached, so it sits first in child order and draws beneath them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        likeCircleView = new LikeCircleView(getContext());
        likeCircleView.setStartColor(circleStartColor);
        likeCircleView.setEndColor(circleEndColor);
        likeCircleView.setLayoutParams(params);

        addView(likeCircleView);
    }

    private boolean isSmallBangChild(View child) {
        return child != null && !(child instanceof LikeCircleView);
    }

    /**
     * Returns the first child that is not a LikeCircleView; with none, the view cannot animate and
     * an exception is thrown.
     */
    private View findBangChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isSmallBangChild(child)) {
                return child;
            }
        }
        throw new RuntimeException("must have one child in SmallBangView");
    }

    private View bangView;

    public void reset() {
        // Cancelling fires the set's cancel callback, which already calls clearAnimation; the
        // explicit writes below give the same end state even when nothing was running.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        bangView.setScaleX(1.f);
        bangView.setScaleY(1.f);
        likeCircleView.setProgress(0.f);
    }

    public void playAnimation(Animator.AnimatorListener bangListener, Animator.AnimatorListener listener) {
        if (animatorSet != null) {
            // Cancelling a run that is still going notifies the listeners passed with it before
            // this run starts.
            animatorSet.cancel();
        }

        bangView.setScaleX(0.f);
        bangView.setScaleY(0.f);
        likeCircleView.setProgress(0.f);

        // All six animators start together and are staged by delays: 0 to 400 ms the child shrinks
        // from 1 to 0.1; 400 to 760 the circle progress runs 0.1 to 1; 520 to 760 the child grows
        // to 1.4, 760 to 940 settles to 1, 940 to 1120 grows to 1.4 again and 1120 to 1300 settles
        // to 1, so the whole set lasts 1300 ms.
        animatorSet = new AnimatorSet();

        //圆圈的动画直接显示进度就好了，不再回退了
        ObjectAnimator bgScaleYAnim = ObjectAnimator.ofFloat(likeCircleView,
                LikeCircleView.PROGRESS, 0.1f, 1f);
        bgScaleYAnim.setStartDelay(400);
        bgScaleYAnim.setDuration(360);

        // 第一个动画，缩小到0.1倍
        ObjectAnimator firstBangExpandAnim = ObjectAnimator.ofFloat(bangView, scaleProperty, 1f, 0.1f);
        firstBangExpandAnim.setDuration(400);
        // bangListener hears only the first shrink, so its end callback fires at about 400 ms.
        if (bangListener != null) {
            firstBangExpandAnim.addListener(bangListener);
        }

        //小泡泡动画
        ObjectAnimator firstBangAppearAnim = ObjectAnimator.ofFloat(bangView, scaleProperty, 0.1f, 1.4f);
        firstBangAppearAnim.setDuration(240);
        firstBangAppearAnim.setStartDelay(520);

        ObjectAnimator firstBangContractAnim = ObjectAnimator.ofFloat(bangView, scaleProperty, 1.4f, 1f);
        firstBangContractAnim.setDuration(180);
        firstBangContractAnim.setStartDelay(760);

        // second bang animations
        ObjectAnimator secondBangAppearAnim = ObjectAnimator.ofFloat(bangView, scaleProperty, 1f, 1.4f);
        secondBangAppearAnim.setDuration(180);
        secondBangAppearAnim.setStartDelay(940);

        ObjectAnimator secondBangContractAnim = ObjectAnimator.ofFloat(bangView, scaleProperty, 1.4f, 1f);
        secondBangContractAnim.setDuration(180);
        secondBangContractAnim.setStartDelay(1120);

        //动画加入动画集合
        animatorSet.playTogether(firstBangExpandAnim, bgScaleYAnim, firstBangAppearAnim, secondBangAppearAnim, secondBangContractAnim, firstBangContractAnim);

        // End and cancel both restore the resting state through clearAnimation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clearAnimation();
            }
        });

        // listener gets the whole set's callbacks, after the restoring listener added above.
        if (listener != null){
            animatorSet.addListener(listener);
        }

        animatorSet.start();
    }

    public void playDefault() {
        playAnimation(null, null);
    }
    /**
     * Resets the views to the initial state.
     */
    @Override
    public void clearAnimation() {
        // The SmallBang view may not have been measured yet, in which case it's child is null.
        if (bangView != null) {
            bangView.setScaleX(1.f);
            bangView.setScaleY(1.f);
        }
        if (likeCircleView != null) {
            likeCircleView.setProgress(0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures every child first, so the content child's measured size is
        // known before the circle is measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);


        if (bangView == null) {
            bangView = findBangChild();
        }
        // A 40 by 30 child gives 30, so the circle and any wrapped side become (int)(30 * 2.6) =
        // 78.
        int bangWidth = Math.min(bangView.getMeasuredWidth(), bangView.getMeasuredHeight());


        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof LikeCircleView) {
                //圆圈大小为点赞图标的2.6倍
                int measureSize = (int) (bangWidth * 2.6f);
                measureChild(child, MeasureSpec.makeMeasureSpec(measureSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(measureSize, MeasureSpec.EXACTLY));
            }
        }

        // AT_MOST and UNSPECIFIED both take the circle size; only EXACTLY keeps the size given by
        // the parent.
        boolean isWarpWidth = (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED);
        boolean isWarpHeight = (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED);
        int calculateWidth = isWarpWidth ? (int) (bangWidth * 2.6f) : sizeWidth;
        int calculateHeight = isWarpHeight ? (int) (bangWidth * 2.6f) : sizeHeight;

        setMeasuredDimension(calculateWidth, calculateHeight);
    }


    //region 设置属性
    public void setAnimScaleFactor(int animScaleFactor) {
        // Rebuilds the static interpolator, so the new factor applies to every instance.
        this.animScaleFactor = animScaleFactor;
        overshootInterpolator = new OvershootInterpolator(animScaleFactor);
    }

    public void setCircleEndColor(int circleEndColor) {
        this.circleEndColor = circleEndColor;
        likeCircleView.setEndColor(circleEndColor);
    }

    public void setCircleStartColor(int circleStartColor) {
        this.circleStartColor = circleStartColor;
        likeCircleView.setStartColor(circleStartColor);
    }

}
