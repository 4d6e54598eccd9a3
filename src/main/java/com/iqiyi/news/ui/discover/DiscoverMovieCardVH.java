/*
 * Binds one discover-tab movie card by handing the work to three sub-holders that all find their
 * views in this same item view: a header, the big first-movie card and the three-movie row. Each
 * bind passes the listener, adapter position and feed on to all of them.
 */
package com.iqiyi.news.ui.discover;

import android.view.View;

import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ui.discover.viewholder.DiscoverMovieBigCardVH;
import com.iqiyi.news.ui.discover.viewholder.DiscoverMovieThreeCardVH;
import com.iqiyi.news.ui.discover.viewholder.HeaderViewHolder;

import venus.FeedsInfo;

/**
 * 发现tab下，movie的card型feed  card
 */
public class DiscoverMovieCardVH extends BaseViewHolder {
    HeaderViewHolder headerHolder;
    DiscoverMovieBigCardVH bigCardHolder;
    DiscoverMovieThreeCardVH threeCardHolder;

    public DiscoverMovieCardVH(View itemView) {
        super(itemView);
        headerHolder = new HeaderViewHolder(itemView);
        bigCardHolder = new DiscoverMovieBigCardVH(itemView);
        threeCardHolder = new DiscoverMovieThreeCardVH(itemView);

    }

    @Override
    public void onBindViewData(FeedsInfo feed) {
        super.onBindViewData(feed);
        bigCardHolder.setItemListener(getListener());
        threeCardHolder.setItemListener(getListener());
        threeCardHolder.position = getAdapterPosition();
        bigCardHolder.position = getAdapterPosition();
        headerHolder.setItemListener(getListener());
        headerHolder.bindMovieHeader(feed);
        bigCardHolder.onBindViewData(feed);
        threeCardHolder.onBindViewData(feed);
    }


}
