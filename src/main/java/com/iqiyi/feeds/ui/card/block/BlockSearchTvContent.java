/*
 * Fills a search-result album card from the movie data carried by each bound feed; its four views
 * are looked up once in the constructor.
 */
package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.FeedsInfoAccessor;

import venus.FeedsInfo;
import venus.MovieForSearch;

/**
 * An album (series) of the search results: poster, title, cast and episode count.
 */
public class BlockSearchTvContent extends BaseBlock {
    SimpleDraweeView mCover;
    TextView mTitle;
    TextView mDesc;
    TextView mCount;

    public BlockSearchTvContent(Context context, ViewGroup parent, int viewType) {
        super(context, parent, R.layout.block_search_tv_content);
        mCover = itemView.findViewById(R.id.cover);
        mTitle = itemView.findViewById(R.id.title);
        mDesc = itemView.findViewById(R.id.desc_tv);
        mCount = itemView.findViewById(R.id.count);
    }

    @Override
    protected void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        MovieForSearch movie = FeedsInfoAccessor.getMovieForSearch(feedsInfo);
        // Without movie data the views keep whatever they showed before.
        if (movie == null) {
            return;
        }
        mCover.setImageURI(movie.albumVImage);
        mTitle.setText(movie.albumTitle);
        // The cast wins over the description whenever star is non-null, even if it is empty: a
        // star of "" shows an empty line, and only a null star falls back to description.
        mDesc.setText(movie.star == null ? movie.description : movie.star);
        mCount.setText(movie.itemTotalNumber);
    }
}
