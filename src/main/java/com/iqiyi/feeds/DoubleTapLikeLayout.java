/*
 * Overlays a burst animation on quick repeated touches. Every touch event reaches onTap, which
 * keeps the last three touch times in tapTimes. When the newest touch is at least 100 ms after the
 * previous one and one of the two earlier touches falls within TAP_WINDOW_MS, onTap adds an
 * ImageView at the touch point and plays one AnimatorSet built from the static animator factories.
 * Each view removes itself when its animation ends. hasRecentTap and clearTapHistory read and
 * reset the same window.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import venus.card.cardUtils.DisplayUtil;

public class DoubleTapLikeLayout extends RelativeLayout {
    Context context;
    /**
     * A touch counts as part of a sequence when one of the two previous touches is newer than now
     * minus this many milliseconds.
     */
    static final int TAP_WINDOW_MS= 300;
    int iconSize;
    /**
     * Rotation in degrees for each spawned icon; one entry is picked at random per accepted tap.
     */
    float[] angles = {-30, -15, 0, 15, 30};

    public DoubleTapLikeLayout(Context context) {
        super(context);
        init(context);
    }

    public DoubleTapLikeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleTapLikeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each factory returns an unstarted animator; onTap starts them together in an AnimatorSet,
     * and the start delays stagger the phases.
     */
    public static ObjectAnimator translationXAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * With a single value in parm, ObjectAnimator animates from the view's current rotation to
     * that value, and a duration of 0 sets the angle at once. The anonymous interpolator returns
     * its input, so it behaves linearly.
     */
    public static ObjectAnimator rotationAnimator(View view, long duration, long delay, float... parm) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", parm);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return animator;
    }

    public static ObjectAnimator propertyAnimator(View view, String key, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, key, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    private void init(Context context) {
        this.context = context;
        // Icon side of 70 dp converted to pixels, used as both the width and the height of each
        // spawned view.
        iconSize = DisplayUtil.dip2px(this.context, 70);
    }

    public static ObjectAnimator translationYAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator alphaAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public void clearTapHistory () {
        // Zero timestamps lie far in the past, so the window test fails until a second touch lands
        // within TAP_WINDOW_MS of a new first one.
        tapTimes[0] = tapTimes[1] = tapTimes[2] = 0;
    }

    /**
     * 连续快速点击时，在点击位置播放动画
     */
    public boolean onTap(MotionEvent e) {
        // Shifts the window left and drops the oldest time. The current touch is recorded even
        // when the 100 ms check below rejects it.
        System.arraycopy(tapTimes, 1, tapTimes, 0, 2);
        tapTimes[2] = System.currentTimeMillis();
        // 双击时间间隔太短小时，不执行
        if (tapTimes[2] - tapTimes[1] < 100l)
            return false;

        // Example: touches at 1000 and 1250 ms give 1000 > 1250 - 300, so an icon is spawned; a
        // third touch at 1500 also passes through tapTimes[1] = 1250. A touch at 1050 after 1000
        // was already rejected as closer than 100 ms.
        if (tapTimes[0] > System.currentTimeMillis() - TAP_WINDOW_MS
                || tapTimes[1] > System.currentTimeMillis() - TAP_WINDOW_MS) {
            float x = e.getX();
            float y = e.getY();

            ImageView view = new ImageView(context);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
            // Centres the icon horizontally on the touch x and puts its bottom edge at the touch
            // y.
            lp.leftMargin = (int) x - iconSize /2;
            lp.topMargin = (int) y - iconSize;
            view.setLayoutParams(lp);

            addView(view);
            AnimatorSet set = new AnimatorSet();
            // Every animator starts together and is offset by its delay. From 0 to 100 ms the icon
            // scales from 2x to 0.9x and fades in, with the rotation applied at once. From 150 to
            // 200 ms it settles to 1x. From 400 ms it rises 600 px over 800 ms, fades out over 300
            // ms and grows to 3x over 700 ms.
            set.play(propertyAnimator(view, "scaleX", 2f, .9f, 100,0))
                    .with(propertyAnimator(view, "scaleY", 2f, .9f, 100,0))
                    .with(rotationAnimator(view, 0, 0, new float[]{angles[(new Random()).nextInt(5)]}))
                    .with(alphaAnimator(view, 0f, 1f, 100, 0))
                    .with(propertyAnimator(view, "scaleX", .9f, 1f, 50, 150))
                    .with(propertyAnimator(view, "scaleY", .9f, 1f, 50, 150))
                    .with(translationYAnimator(view, 0f, -600, 800, 400))
                    .with(alphaAnimator(view, 1f, 0f, 300, 400))
                    .with(propertyAnimator(view, "scaleX", 1f, 3f, 700, 400))
                    .with(propertyAnimator(view, "scaleY", 1f, 3f, 700, 400));

            set.start();

                // The listener is added after start and still fires, because the set runs for 1200
                // ms. removeViewInLayout detaches the icon without requesting a layout pass.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeViewInLayout(view);
                    }
                });

            return true;
        }
        return false;
    }

    /**
     * 是否有最近的点击
     */
    public boolean hasRecentTap() {
        // Same window test as onTap, but it records no touch.
        return tapTimes[0] > System.currentTimeMillis() - TAP_WINDOW_MS
                || tapTimes[1] > System.currentTimeMillis() - TAP_WINDOW_MS;
    }

    /**
     * Last three touch times in epoch milliseconds, oldest first; 0 means no touch.
     */
    long[] tapTimes = new long[3];

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false makes Android stop delivering the rest of a gesture after its first
        // event. onTap therefore normally sees only each gesture's down event, and the parent
        // still handles the touch.
        onTap(event);
        return false;
    }
}
