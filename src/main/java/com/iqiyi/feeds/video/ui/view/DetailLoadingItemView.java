/*
 * Shows a loading row that switches between an animated indicator and a text message, with an
 * optional divider below; each constructor inflates the layout and binds the fields.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.libraries.utils.ViewUtil;

public class DetailLoadingItemView extends RelativeLayout {
    @BindView(R2.id.v_video_detail_loading)
    LoadingAnimationView vVideoDetailLoading;
    @BindView(R2.id.tv_video_detail_loading)
    TextView tvVideoDetailLoading;
    @BindView(R2.id.v_divider)
    View vDivider;

    public DetailLoadingItemView(Context context) {
        super(context);
        initView(context);
    }

    public DetailLoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates into this view itself, so binding has to come after inflation or the lookups find
     * no children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_detail_loading_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Showing the animation also hides the text, so after either show call exactly one of the two
     * is visible.
     */
    public void showLoading() {
        ViewUtil.setVisibility(vVideoDetailLoading, VISIBLE);
        hideTextLoading();
    }

    public void hideVideoLoading() {
        ViewUtil.setVisibility(vVideoDetailLoading, GONE);
    }

    /**
     * Mirror of showLoading: the text becomes visible and the animation is hidden.
     */
    public void showTextLoading() {
        ViewUtil.setVisibility(tvVideoDetailLoading, VISIBLE);
        hideVideoLoading();
    }

    public void hideTextLoading() {
        ViewUtil.setVisibility(tvVideoDetailLoading, GONE);
    }

    /**
     * Only shows the divider; nothing in this class hides it again once shown.
     */
    public void showDivider() {
        ViewUtil.setVisibility(vDivider, VISIBLE);
    }
}
