/*
 * Decides from the launching Intent whether opening a feed detail page plays an entry animation,
 * and for animation version 1 sets up a full-size CoverLayout. parseIntent reads the animation
 * version and the click location and may insert the cover into the container. setCallback then
 * shows the cover with the feed's first high-quality image, the click location and the listener.
 * parseIntent must run before setCallback, because setCallback only shows the cover when one was
 * already added.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.iqiyi.feeds.video.data.LocationSize;

import venus.FeedsInfo;

/**
 * 精选列表递进动效的控制器
 */
public class FeedTransitionController {

    Activity activity;
    ViewGroup container;
    int containerIndex;
    FeedsInfo feedsInfo;
    byte viewType;

    /**
     * Read from the "KEY_ANIM_VERSION" byte extra, defaulting to 0.
     * TransitionUtils.startActivityWithAnim sets it to 2 whenever it passes an options bundle.
     */
    byte animVersion;

    CoverLayout detailView;
    LocationSize clickLocation;
    CoverLayout.CoverListener callback;

    boolean intentParsed = false;
    boolean useAnim = false;

    int unusedCounter = 0;


    public FeedTransitionController(Activity activity, ViewGroup container, int containerIndex, byte viewType, FeedsInfo feedsInfo) {
        this.container = container;
        this.containerIndex = containerIndex;
        this.feedsInfo = feedsInfo;
        this.viewType = viewType;
        this.activity = activity;
    }

    /**
     * 在容器中添加全屏的CoverLayout
     */
    private void addDetailView(ViewGroup container, int containerIndex) {
        // Guard that makes repeated calls add at most one cover.
        if (detailView != null) {
            return;
        }
        detailView = new CoverLayout(activity);
        // Inserted at containerIndex. addView without params gives the cover the container's
        // default layout params, which are then changed to fill both directions.
        container.addView(detailView, containerIndex);

        ViewGroup.LayoutParams params = detailView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        detailView.setLayoutParams(params);
    }

    /**
     * 请求进入某个视频，可能有动画效果，解析过程
     *
     * @param intent 进入视频的Intent
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.animVersion = intent.getByteExtra("KEY_ANIM_VERSION", (byte) 0);
        this.clickLocation = (LocationSize) intent.getSerializableExtra("KEY_CLICK_LOCATION");

        intentParsed = true;
        // Version 2 turns animation on even without a click location. Any other non-zero version
        // needs both a click location and a feed. Example: version 1 with a null location gives
        // useAnim false and adds no cover.
        if (animVersion == 2 || (clickLocation != null && feedsInfo != null && animVersion != 0)) {
            useAnim = true;
            if (animVersion == 1) {
                addDetailView(container, containerIndex);
            }
        } else {
            useAnim = false;
        }
    }

    public void setCallback(CoverLayout.CoverListener callback) {
        this.callback = callback;
        if (detailView != null) {
            // The cover is shown only here, so a cover added by parseIntent stays blank until a
            // callback is set.
            detailView.show(FeedsJsonUtils.getFirstHqImageUrl(feedsInfo), true, clickLocation, this.callback);
        }
    }

    //目前只支持动画版本1
    public boolean isAnimEnabled() {
        // Version 2 sets useAnim but returns false here, so only version 1 counts as animated.
        return useAnim && animVersion == 1;
    }

}
