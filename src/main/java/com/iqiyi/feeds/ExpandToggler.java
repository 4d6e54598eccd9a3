/*
 * Animates a view between hidden and a fixed target height while rotating an arrow view to match.
 * create builds one toggler per view/arrow pair, and toggle reads the view's current visibility to
 * choose collapse or expand. rotateArrow reads that same visibility, so it must run before expand
 * switches the view to VISIBLE. Height changes go through a 150 ms ValueAnimator that rewrites the
 * view's layout height on each frame, and collapse hides the view only when its animator ends.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ExpandToggler {

    private View headerView;
    private int targetHeight;
    private View arrowView;
    private RotateAnimation arrowAnimation;


    private ExpandToggler(Context context, View v, View arrow, int targetHeight) {
        headerView = v;
        arrowView = arrow;
        this.targetHeight = targetHeight;
    }

    /**
     * Re-assigning the layout params on each frame makes the parent lay the view out again at the
     * new height. For example, expand with targetHeight 300 steps the height from 0 up to 300 over
     * 150 ms.
     */
    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams valueLayoutParams = view.getLayoutParams();
                valueLayoutParams.height = val;
                view.setLayoutParams(valueLayoutParams);
            }
        });
        animator.setDuration(150);
        return animator;
    }

    public static ExpandToggler create(Context context, View v, View arrow, int targetHeight) {
        return new ExpandToggler(context, v, arrow, targetHeight);
    }


    private void expand(View valueView) {
        valueView.setVisibility(View.VISIBLE);
        createHeightAnimator(valueView, 0, targetHeight).start();
    }

    private void rotateArrow(){
        // A visible view is about to collapse, so the arrow turns back from 180 to 0 degrees. A
        // hidden view is about to expand, so the arrow turns from 0 to 180. Both rotations pivot
        // on the arrow's centre.
        if(headerView.getVisibility() == View.VISIBLE){
            arrowAnimation = new RotateAnimation(180,0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }else {
            arrowAnimation = new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        }
        arrowAnimation.setDuration(150);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setRepeatMode(Animation.REVERSE);
        // Keeps the arrow at its end angle after the animation instead of letting it snap back.
        arrowAnimation.setFillAfter(true);
        arrowView.startAnimation(arrowAnimation);
    }

    private void collapse(View valueView) {
        // Starts from the current measured height rather than targetHeight. The view stays VISIBLE
        // until the animator ends, so a toggle within those 150 ms takes the collapse branch
        // again.
        ValueAnimator valueAnimator = createHeightAnimator(valueView, valueView.getHeight(), 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                valueView.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    public void toggle() {
        rotateArrow();
        if (headerView.getVisibility() == View.VISIBLE) {
            collapse(headerView);
        } else {
            expand(headerView);
        }
    }
}
