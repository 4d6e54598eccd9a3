/*
 * A pull-to-refresh header showing one LoadingBarView centered horizontally that follows the pull.
 * attach sets the indicator's refresh offset to maxHeight; onPositionChange reads the current
 * offset, starts the animation when movement begins, reveals the spinner up to that offset and,
 * once the offset passes the spinner's height, moves it down with the pulled edge. initViews runs
 * inside the constructor, so a subclass override runs before that subclass's field initializers
 * and constructor body; getMoreTranslation lets subclasses add extra downward shift.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class HeaderLayout extends PtrAbstractHeader {
    /**
     * 52dp in pixels; the refresh offset given to the indicator.
     */
    protected final int maxHeight;
    protected final int spinnerWidth;
    protected final int spinnerPadding;
    protected final int spinnerThresh;
    protected LoadingBarView loadingView;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = UiUtils.dpToPx(context, 52);
        spinnerWidth = UiUtils.dpToPx(context, 22);
        spinnerPadding = UiUtils.dpToPx(context, 15);
        // Height of the spinner box: 22dp + 2 × 15dp = 52dp, the same dp value as maxHeight.
        spinnerThresh = spinnerWidth + spinnerPadding * 2;
        // Called last so the size fields it reads are already set.
        initViews(context);
    }

    @Override
    public void onReset() {
        // Hides the spinner by revealing zero height and stops its animation.
        loadingView.setVisibleHeight(0);
        loadingView.stopAnimation();
    }

    protected void initViews(Context context) {
        loadingView = new LoadingBarView(context);
        loadingView.setPaddingVertical(spinnerPadding);
        loadingView.setHeaderThresh(spinnerThresh);

        // The box is spinnerWidth wide and spinnerThresh tall, so the vertical padding sits inside
        // it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(spinnerWidth, spinnerThresh);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(loadingView, params);
    }

    @Override
    public void attach(PtrAbstractLayout layout, PtrIndicator indicator) {
        super.attach(layout, indicator);
        indicator.setRefreshOffset(maxHeight);
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        int offset = indicator.getCurrentOffset();
        // Animation starts only when the indicator reports the start of a move.
        if (indicator.isStartMoving()) {
            loadingView.startAnimation();
        }
        loadingView.setVisibleHeight(offset);

        // Past the spinner's height the spinner follows the edge: offset 80px with a 60px spinner
        // gives a translation of 20px plus getMoreTranslation.
        if (offset > loadingView.getHeight()) {
            loadingView.setTranslationY(offset - loadingView.getHeight() + getMoreTranslation());
        } else {
            loadingView.setTranslationY(0);
        }

        invalidate();
    }

    protected float getMoreTranslation() {
        // No extra shift by default.
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated headers start with nothing of the spinner revealed.
        loadingView.setVisibleHeight(0);
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }
}
