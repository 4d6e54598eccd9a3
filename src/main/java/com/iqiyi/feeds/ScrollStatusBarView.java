/*
 * Status-bar-sized view whose opacity follows how far a list or web view has scrolled, reaching
 * its maximum once the scroll equals the view's own height. The listeners added by
 * attachRecyclerView or attachScrollView pass the scroll offset to updateAlpha. updateAlpha keeps
 * the last level in alpha and skips values that match it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ScrollStatusBarView extends View {
    String tag = "ScrollChangeStatusBar";
    /**
     * Last level on a 0 to 255 scale; starting at 255 means a first update that also computes 255
     * changes nothing.
     */
    float alpha = 255;

    public ScrollStatusBarView(Context context) {
        super(context);
    }

    public ScrollStatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollStatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollStatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void updateStatusBarHeight(){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Without layout params there is no height to set, so the call does nothing.
        if (layoutParams != null){
            layoutParams.height = StatusBarCompat.getStatusBarHeight();
            setLayoutParams(layoutParams);
        }
    }

    public void updateAlpha(int scrollY2){
        if (getVisibility() != VISIBLE){
            return;
        }

        // Example: with height 100 and scroll 50 the level is 127.5, which sets a view alpha of
        // 0.4*127.5/255 = 0.2, so the view never goes above alpha 0.4. The level is NaN when both
        // values are 0.
        float alpha2 = (float) scrollY2 / this.getHeight() * 255;
        if (Float.isNaN(alpha2)){
            alpha2 = 0;
        }
        if (alpha2 > 255){
            alpha2 = 255;
        }

        if (alpha == alpha2){
            return;
        }

        alpha = alpha2;
        setAlpha((float)(0.4 * alpha / 255));

    }

    public void attachRecyclerView(RecyclerView recyclerView){
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ScrollStatusBarView.ScrollListener());
        }
    }

    public void attachScrollView(ScrollNotifyWebView scrollView){
        scrollView.setOnScrollChangeListener(new ScrollNotifyWebView.ScrollListener() {
            @Override
            public void onScroll(final int scrollY) {
                updateAlpha(scrollY);
            }
        });
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Uses the total vertical offset rather than dy, so the level tracks absolute scroll
            // position.
            int sy = recyclerView.computeVerticalScrollOffset();
            updateAlpha(sy);

        }
    }
}
