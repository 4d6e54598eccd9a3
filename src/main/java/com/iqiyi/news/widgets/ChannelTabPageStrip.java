/*
 * A tab strip whose scroll content is a horizontal row: a tab container with weight 1 followed by
 * a fixed channel icon, so the tabs fill the width left beside the icon. getScrollContentView
 * builds this row and registers the container through setTabsContainer. getChannelIcon exposes the
 * icon, which is null until getScrollContentView has run.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class ChannelTabPageStrip extends PagerSlidingTabStrip {

    private ImageView mChannelIcon;

    public ChannelTabPageStrip(Context context) {
        super(context);
    }

    public ChannelTabPageStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelTabPageStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void populateTabs() {
        super.populateTabs();
    }

    @Override
    protected LinearLayout getScrollContentView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);

        LinearLayout tabsContainerHolder = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the tab container take all width the icon does not use.
        params1.weight = 1;
        tabsContainerHolder.setLayoutParams(params1);
        linearLayout.addView(tabsContainerHolder);
        // The base strip then places its tabs in this holder instead of its own container.
        setTabsContainer(tabsContainerHolder);

        mChannelIcon = new ImageView(getContext());
        // The fixed id lets other code find the icon by id.
        mChannelIcon.setId(R.id.channel_fragment_btn);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mChannelIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mChannelIcon.setImageResource(R.drawable.xz);
        // Weight 0 keeps the icon at its wrapped width at the right end of the row.
        params2.weight = 0;
        mChannelIcon.setLayoutParams(params2);
        mChannelIcon.setVisibility(View.VISIBLE);
        linearLayout.addView(mChannelIcon);

        return linearLayout;
    }

    public ImageView getChannelIcon() {
        return mChannelIcon;
    }
}
