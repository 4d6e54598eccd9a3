/*
 * Builds the home channel tab strip: one title view for each page of the owning fragment's channel
 * pager adapter, and no indicator. The page count, titles and tab spacing are read from the
 * fragment each time they are asked for. Each title gets a click listener that is bound to its own
 * position.
 */
package com.iqiyi.feeds.ui.fragment;

import android.content.Context;
import android.util.TypedValue;

import com.iqiyi.feeds.HomeTabTitleView;
import com.iqiyi.feeds.NavigatorAdapter;
import com.iqiyi.feeds.PagerIndicator;
import com.iqiyi.feeds.PagerTitle;
import com.iqiyi.feeds.TabTitleView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.SizeUtils;

class HomeChannelNavigatorAdapter extends NavigatorAdapter {
    /**
     * Owning fragment. Its channelAdapter must already exist when getCount or getTitleView runs,
     * and its tabSpacing sets the title padding.
     */
    final HomeFragment fragment;

    HomeChannelNavigatorAdapter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        // Returns null, so this adapter supplies no indicator view.
        return null;
    }

    @Override
    public int getCount() {
        return this.fragment.channelAdapter.getCount();
    }

    @Override
    public PagerTitle getTitleView(Context context, int i) {
        TabTitleView textSimplePagerTitleView = new HomeTabTitleView(context);
        textSimplePagerTitleView.setText(this.fragment.channelAdapter.getPageTitle(i));
        textSimplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        // The first tab gets a fixed 10dp left inset in place of tabSpacing. With the default 6dp
        // spacing, tab 0 is padded 10dp left and 6dp right, and every later tab is padded 6dp on
        // both sides.
        textSimplePagerTitleView.setPadding(i == 0 ? SizeUtils.dp2px(10.0f) : this.fragment.tabSpacing, 0, this.fragment.tabSpacing, 0);
        textSimplePagerTitleView.setSelectBold(true);
        textSimplePagerTitleView.setNormalColor(this.fragment.getResources().getColor(R.color.color222222));
        textSimplePagerTitleView.setSelectedColor(this.fragment.getResources().getColor(com.iqiyi.feeds.score.R.color.color0168FF));
        // The listener captures this tab's index and compares it with the pager's current item
        // when the tab is tapped.
        textSimplePagerTitleView.setOnClickListener(new HomeChannelTabClickListener(this, i));
        return textSimplePagerTitleView;
    }
}
