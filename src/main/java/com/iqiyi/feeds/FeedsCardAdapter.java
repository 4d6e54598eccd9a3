/*
 * Maps view type 0 to a title holder and type 1 to a recommend-item holder whose click opens the
 * episode page for the feed most recently bound to it.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.video.ui.view.DetailRecommendItemView;

import venus.FeedsInfo;

/**
 * Recommendation list: a title row at position 0, recommended feeds after it.
 */
public class FeedsCardAdapter extends FeedsAdapter {

    @Override
    public FeedViewHolder createFallbackHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0. The title layout is inflated with no parent, so
        // RecyclerView supplies its layout params.
        if (viewType == 0) {
            return new TitleViewHolder(View.inflate(parent.getContext(), R.layout.item_detail_recommend_title, null));
        }
        return new DetailRecommendViewHolder(new DetailRecommendItemView(parent.getContext()));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    protected FeedsCardAdapter() {
        super(null, null);
    }


    public static class TitleViewHolder extends FeedViewHolder {

        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.recommend_title);
        }

        @Override
        public void setFeedsInfo(FeedsInfo feedsInfo) {
            super.setFeedsInfo(feedsInfo);
            // The title text is the String stored under "title" in the feed at position 0.
            titleView.setText(feedsInfo._getValue("title",String.class));
        }
    }

    public static class DetailRecommendViewHolder extends FeedViewHolder {

        DetailRecommendItemView recommendView;

        FeedsInfo info;

        public DetailRecommendViewHolder(DetailRecommendItemView itemView) {
            super(itemView);
            this.recommendView = itemView;
            // The listener is set once per holder. onItemClick reads info at click time, so it
            // follows whichever feed was bound last.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            Log.d("setOnClickListener", "setOnClickListener");
            // The feed itself travels under "feed_info", and navigation starts from the item
            // view's context.
            PageLauncher.buildEpisodePostcard(FeedsInfoAccessor.getNewsId(info), "", "", "comment", "0")
                    .withSerializable("feed_info", info)
                    .navigation(itemView.getContext());
        }

        @Override
        public void setFeedsInfo(FeedsInfo feedsInfo) {
            super.setFeedsInfo(feedsInfo);
            // Stored before the view is bound, so later clicks use this feed.
            this.info = feedsInfo;
            recommendView.bindFeed(feedsInfo);
        }
    }
}
