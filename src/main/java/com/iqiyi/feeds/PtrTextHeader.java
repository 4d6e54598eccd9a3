/*
 * Pull-to-refresh header showing a small loading bar with a hint text to its right, both in a
 * 60dp-tall strip. The two views start hidden and shifted up by the full header height; once the
 * indicator reports that the pull has started they are shown, and on each position change they
 * slide down with the offset until they rest at their laid-out place. attach makes the header
 * height the refresh threshold, and onReset hides both views again.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * 带有隐藏文字的下拉刷新控件
 */

public class PtrTextHeader extends PtrAbstractHeader {
    private static final String TAG = "HeaderWithText";
    private final LoadingBarView loadingView;
    private final TextView hintView;
    protected final int headerHeight;

    public PtrTextHeader(Context context) {
        this(context, null);
    }

    public PtrTextHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrTextHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once to pixels and used as layout height, refresh threshold and hidden
        // translation.
        headerHeight = UiUtils.dpToPx(context, 60.0F);
        hintView = new TextView(context, attrs, defStyleAttr);
        loadingView = new LoadingBarView(context, attrs, defStyleAttr);
        setupViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PtrTextHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        headerHeight = UiUtils.dpToPx(context, 60.0F);
        hintView = new TextView(context, attrs, defStyleAttr);
        loadingView = new LoadingBarView(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        ResourcesToolForPlugin rs = ContextUtils.getHostResourceTool(context);
        int loadingBarId;
        setGravity(Gravity.CENTER);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        int progressBarSize = UiUtils.dpToPx(context, 22.0F);
        // The hint is placed relative to the bar's id, so the bar needs one; before API 17 an id
        // is looked up from the host's resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            loadingBarId = View.generateViewId();
        } else {
            try {
                loadingBarId = rs.getResourceIdForID("pull_to_refresh_header_text");
            } catch (Exception e) {
                String msg = "GetIdError: " +  e.getLocalizedMessage();
                ErrorReporter.report(3, "widget", TAG, msg, e);
                if (ModuleDebugLog.isDebug()) {
                    e.printStackTrace();
                }
                ModuleDebugLog.error(TAG, msg);
                // Fallback id when the lookup fails, so the RIGHT_OF rule still has an id to point
                // at.
                loadingBarId = 1;
            }
        }

        loadingView.setAutoAnimation(true);
        loadingView.setStaticPlay(true);
        loadingView.setId(loadingBarId);
        final RelativeLayout.LayoutParams barLp = new RelativeLayout.LayoutParams(progressBarSize, progressBarSize);
        // -1 is RelativeLayout.TRUE, which turns vertical centering on.
        barLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(loadingView, barLp);
        loadingView.setTranslationY(-headerHeight);
        loadingView.setVisibility(GONE);

        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(0xff666666);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        hintView.setText("");

        final RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight);
        hintLp.leftMargin = UiUtils.dpToPx(context, 8.0F);
        hintLp.addRule(RelativeLayout.RIGHT_OF, loadingBarId);
        addView(hintView, hintLp);
        hintView.setTranslationY(-headerHeight);
        hintView.setVisibility(GONE);
    }

    @Override
    public void onReset() {
        loadingView.setVisibility(GONE);
        hintView.setVisibility(GONE);
    }

    @Override
    public void attach(PtrAbstractLayout window, PtrIndicator indicator) {
        super.attach(window, indicator);
        // isOverRefreshOffset then reports true once the pull reaches the full header height.
        indicator.setRefreshOffset(headerHeight);
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        super.onPositionChange(isInTouching, status);
        // Shown on the first frame that leaves offset zero, and they stay visible until onReset.
        if (indicator.isStartMoving()) {
            loadingView.setVisibility(VISIBLE);
            hintView.setVisibility(VISIBLE);
        }
        // Example: headerHeight 180 and current offset 90 give pixel -90, so the views sit half
        // hidden above; at offset 200 pixel is 20 and they stay at 0 rather than moving further
        // down.
        int pixel = indicator.getCurrentOffset() - headerHeight;
        if (pixel <= 0) {
            loadingView.setTranslationY(pixel);
            hintView.setTranslationY(pixel);
        } else {
            loadingView.setTranslationY(0);
            hintView.setTranslationY(0);
        }
    }

    public void setHintText(String text) {
        if (null != hintView) {
            hintView.setText(text);
        }
    }
}
