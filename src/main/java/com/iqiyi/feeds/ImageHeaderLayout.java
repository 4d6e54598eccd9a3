/*
 * A header that places a 170dp-tall background image behind the spinner and stretches it downward
 * by the current pull offset. The background is added before super.initViews so the spinner, added
 * afterward, is drawn above it. getMoreTranslation moves the spinner 41dp further down on top of
 * the base class's offset tracking. setBackgroundUrl hides the background for an empty URL and
 * otherwise hands the URL to ImageLoader through the view's tag.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class ImageHeaderLayout extends HeaderLayout {
    private static final int BACKGROUND_HEIGHT_DP = 170;
    private BackgroundImageView backgroundView;
    private int backgroundHeight;

    private String backgroundUrl;

    public ImageHeaderLayout(Context context) {
        super(context);
    }

    public ImageHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        backgroundView = new BackgroundImageView(context);
        // The resting height; the pull offset is added to it on position changes.
        backgroundHeight = UiUtils.dpToPx(context, BACKGROUND_HEIGHT_DP);
        addView(
                backgroundView,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, backgroundHeight)
        );
        // Called after adding the background so the spinner lies above it.
        super.initViews(context);
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        super.onPositionChange(isInTouching, status);
        ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        int curOffset = indicator.getCurrentOffset();
        // Only positive offsets resize: offset 50px gives backgroundHeight + 50; at 0 the height
        // stays as last set.
        if (curOffset > 0) {
            lp.height = backgroundHeight + curOffset;
            backgroundView.requestLayout();
        }
    }

    @Override
    protected float getMoreTranslation() {
        // Extra downward shift added by the base class to the spinner's translation.
        return UiUtils.dpToPx(41);
    }

    public void setBackgroundUrl(String url) {
        // only load once if two urls equal.
        if (url != null && TextUtils.equals(url, this.backgroundUrl)) {
            return;
        }

        this.backgroundUrl = url;
        backgroundView.setVisibility(StringUtils.isEmpty(this.backgroundUrl) ? View.GONE : View.VISIBLE);

        // The URL reaches the loader through the view's tag before loadImage is called with the
        // view.
        backgroundView.setTag(this.backgroundUrl);
        ImageLoader.loadImage(backgroundView);
    }
}
