/*
 * Base for feed item bottom bars. It passes the feeds_bottom_wrapper view as the inflate root, and
 * makes bindData and onUpdateUi no-ops.
 */
package com.iqiyi.news.feedsview.viewholder;

import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;

import venus.FeedsInfo;

public abstract class ItemBottomUIHelper extends ItemUIHelper {

    public ItemBottomUIHelper(BaseViewHolder mHolder, View itemView) {
        // If itemView is null, or it has no wrapper view, the root is null, so the parent inflates
        // nothing.
        super(mHolder, itemView, itemView != null ? itemView.findViewById(R.id.feeds_bottom_wrapper) : null);
    }

    @Override
    public void bindData(FeedsInfo feedsInfo) {

    }

    @Override
    public void onUpdateUi(FeedsInfo feedsInfo) {

    }

    @Override
    public abstract void setVisibility(int visibility);
}
