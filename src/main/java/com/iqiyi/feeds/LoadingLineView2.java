/*
 * Draws a white horizontal line along the top edge that grows outward from the centre. Its width
 * steps through 0, 40, 50, 60, 70 and 100 percent in each 400 ms cycle. The animator runs from
 * setVisibility(VISIBLE) until a hide, another visibility change or a detach cancels it. The
 * update listener stores each value in progress, and onDraw turns progress into the line's end
 * points.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class LoadingLineView2 extends View {
    private static final String TAG = "bdv";

    private final int fullScale = 100; //满进度
    private final int animDuration = 400;// 一轮动画的时长（毫秒）
    Paint paint;
    ValueAnimator animator;
    float progress = 0;  // 需要显示的值 0-100

    public LoadingLineView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingLineView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimator(context);
    }

    public LoadingLineView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator(context);
    }

    public LoadingLineView2(Context context) {
        super(context);
        initAnimator(context);
    }

    public void show() {
        progress = 0;
        super.destroyDrawingCache();
         setVisibility(View.VISIBLE);
    }

    void initAnimator(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        // A repeat count of -1 is ValueAnimator.INFINITE, so the cycle repeats until cancelled.
        // Construction alone never starts it.
        animator = ValueAnimator.ofInt(0,40,50,60,70,100);
        animator.setDuration(animDuration);
        animator.setRepeatCount(-1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames that arrive while the view is not visible leave progress unchanged.
                if (getVisibility()==View.VISIBLE) {
                    progress = (int) animation.getAnimatedValue();
                    postInvalidateOnAnimation();
                }
            }
        });

    }

    public void hide() {
        progress = 0;
        // INVISIBLE keeps the view's layout space; going through setVisibility also cancels the
        // animator.
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progress = 0;
        // Reattaching does not restart the loop. A later setVisibility(VISIBLE) does, because the
        // cancelled animator is no longer started.
        if (animator!=null)
            animator.cancel();

    }

    @Override
    public void onDraw(Canvas canvas) {

        final float width = super.getWidth();
        // Inset on each side. Example: width 200 and progress 40 give 200 * 60 / 100 / 2 = 60, so
        // the line spans 60 to 140, a centred 40 percent of the width.
        float tempWidth = width * (fullScale - progress) / fullScale/2;
        canvas.drawLine(tempWidth, 0, width-tempWidth,0, paint);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // Each show starts from an empty line.
            progress = 0;
            invalidate();
            // This is read before super.setVisibility at the end, so the animator restarts on a
            // change from hidden to shown, or when it is not running.
            if (getVisibility()!= VISIBLE || !animator.isStarted()) {
                // 从非显示变为显示或动画未运行时重新开始
                animator.start();
            }
        } else {
            animator.cancel();
        }
        super.setVisibility(visibility);
    }

}
