/*
 * Drives a RecyclerView list made of an optional title row, feed rows, ad rows and an optional
 * loading footer. hasTitle and hasFooter drive the position mapping: getItemCount adds a row for
 * each, getItemViewType picks a row kind, and getItem shifts indexes past the title. The latest
 * title and footer holders are kept in fields, so the setters and loading methods update them in
 * place. Values set before those holders exist are applied when the holders are created or bound.
 */
package com.iqiyi.feeds.video.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.AdCardViewHolder;
import com.iqiyi.feeds.AdPlatformFactory;
import com.iqiyi.feeds.FallbackViewHolder;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.ItemEventListener;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.video.ui.view.DetailLoadingItemView;
import com.iqiyi.feeds.video.ui.view.DetailRecommendItemView;
import com.iqiyi.feeds.video.ui.view.DetailVideoTitleView;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import venus.FeedsInfo;
import venus.episode.FeedExtraInfo;

public class DetailRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected boolean hasFooter = false;
    public boolean hasTitle;
    protected boolean titleVisible = true;
    protected String title;
    protected FeedExtraInfo extraInfo;
    protected FeedsInfo feed;
    protected List<FeedsInfo> items;
    protected LoginRequestParams paramProvider;
    /**
     * These hold the newest footer and title holders built by onCreateViewHolder, which replaces
     * them each time; they stay null until then, so every use checks first.
     */
    protected LoadingItem loadingItem;
    protected TitleItem titleItem;
    public ItemEventListener eventListener;

    public List<FeedsInfo> getItems() {
        return items;
    }

    /**
     * Maps an adapter position to a list index, subtracting one when a title occupies position 0,
     * and returns null once the index reaches the list size, as it does for the footer. Example:
     * title on, three items and footer on give a count of 5; position 4 becomes index 3, which
     * equals the size, so the result is null.
     */
    protected FeedsInfo getItem(int i) {
        if (hasTitle) {
            i--;
        }
        if (ListUtils.sizeOf(items) <= i) {
            return null;
        }
        return items.get(i);

    }

    /**
     * Stores the provider and pushes it to an existing title row; otherwise onCreateViewHolder
     * hands it over when the title row is built.
     */
    public void setParamProvider(LoginRequestParams provider) {
        paramProvider = provider;
        if (titleItem != null) {
            titleItem.titleView.setParamProvider(paramProvider);
        }
    }

    public void setEventListener(ItemEventListener listener) {
        eventListener = listener;
    }

    /**
     * Title, feed and extra info follow one pattern: each is stored here, pushed at once to an
     * existing title row, and otherwise applied by onBindViewHolder.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleItem != null) {
            titleItem.titleView.setTitle(this.title);
        }
    }

    /**
     * Only swaps the reference; the RecyclerView sees the new list only after the caller notifies
     * the adapter.
     */
    public void setItems(List<FeedsInfo> items) {
        this.items = items;
    }

    public void setFeed(FeedsInfo feed) {
        this.feed = feed;
        if (titleItem != null) {
            titleItem.titleView.setFeedsInfo(this.feed);
        }
    }

    public void setExtraInfo(FeedExtraInfo info) {
        extraInfo = info;
        if (titleItem != null) {
            titleItem.titleView.bindExtraInfo(extraInfo);
        }
    }

    /**
     * Read only in the TitleItem constructor, so it must be set before the title row is created to
     * decide whether next-play is shown or hidden.
     */
    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public void enableTitle() {
        hasTitle = true;
    }

    public void enableFooter() {
        hasFooter = true;
    }

    /**
     * The loading methods act only on a footer row that has been created and do nothing before
     * that; restartLoading hides both the video and the text loading states.
     */
    public void startLoading() {
        if (loadingItem != null) {
            loadingItem.loadingView.showLoading();
        }
    }

    public void hideLoading() {
        if (loadingItem != null) {
            loadingItem.loadingView.hideVideoLoading();
        }
    }

    public void resetLoading() {
        if (loadingItem != null) {
            loadingItem.loadingView.showTextLoading();
        }
    }

    public void restartLoading() {
        if (loadingItem != null) {
            loadingItem.loadingView.hideVideoLoading();
            loadingItem.loadingView.hideTextLoading();
        }
    }

    @Override
    public int getItemCount() {
        // Example: with title and footer on and two items the count is 2 + 1 + 1 = 4; with both
        // off it equals the list size.
        int size;
        if (hasTitle) {
            size = ListUtils.sizeOf(items) + 1;
        } else {
            size = ListUtils.sizeOf(items);
        }

        if (hasFooter) {
            size++;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order: title and footer positions first, then the temp
        // entity's viewHolderType when it is 100, 102, 103 or 101, then ads (4 for an empty ad, 3
        // otherwise), and finally 0. onCreateViewHolder builds special rows only for 1 to 4, so 0
        // and the 100-range values all get a RecommendItem.
        if (position == 0 && hasTitle) {
            return 1;
        }

        if (hasFooter && position == getItemCount() - 1) {
            return 2;
        }

        if (getItem(position) != null && getItem(position)._getTempInfoEntity() != null && getItem(position)._getTempInfoEntity().viewHolderType == 100) {
            return 100;
        }
        if (getItem(position) != null && getItem(position)._getTempInfoEntity() != null && getItem(position)._getTempInfoEntity().viewHolderType == 102) {
            return 102;
        }
        if (getItem(position) != null && getItem(position)._getTempInfoEntity() != null && getItem(position)._getTempInfoEntity().viewHolderType == 103) {
            return 103;
        }
        if (getItem(position) != null && getItem(position)._getTempInfoEntity() != null && getItem(position)._getTempInfoEntity().viewHolderType == 101) {
            return 101;
        }
        if (getItem(position) != null && FeedsInfoAccessor.getAD(getItem(position)) != null) {
            if (FeedsInfoAccessor.getAD(getItem(position))._isEmptyAD()) {
                return 4;
            }
            return 3;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only title, recommend and ad rows are filled; footer and fallback holders take no data.
        // The title row always receives the latest stored title, feed and extra info.
        if (holder instanceof TitleItem) {
            TitleItem item = (TitleItem) holder;
            item.titleView.setTitle(title);
            item.titleView.setFeedsInfo(feed);
            item.titleView.bindExtraInfo(extraInfo);
        } else if (holder instanceof RecommendItem) {
            RecommendItem item = (RecommendItem) holder;
            item.bind(getItem(position));
        } else if (holder instanceof ADItem) {
            ADItem item = (ADItem) holder;
            item.bind(getItem(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            DetailVideoTitleView view = new DetailVideoTitleView(parent.getContext());
            titleItem = new TitleItem(view);
            titleItem.titleView.setParamProvider(paramProvider);
            return titleItem;
        } else if (viewType == 2) {
            loadingItem = new LoadingItem(new DetailLoadingItemView(parent.getContext()));
            // The footer starts with its video loading hidden, and startLoading has to be called
            // to show it.
            hideLoading();
            return loadingItem;
        } else if (viewType == 3) {
            return new ADItem(View.inflate(parent.getContext(), R.layout.video_detail_recommend_ad_item_layout, null));
        } else if (viewType == 4) {
            return new FallbackViewHolder(parent.getContext(), parent, 0, viewType);
        }
        return new RecommendItem(new DetailRecommendItemView(parent.getContext()));
    }

    public class ADItem extends AdCardViewHolder {
        @BindView(R.id.v_video_detail_recommend_item_img)
        protected SimpleDraweeView vVideoDetailRecommendItemImg;
        @BindView(R.id.tv_video_detail_recommend_item_title)
        protected TextView tvVideoDetailRecommendItemTitle;
        @BindView(R.id.tv_video_detail_recommend_item_name)
        protected TextView tvVideoDetailRecommendItemName;

        ADItem(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // adInfo and feedsInfo are inherited fields read at click time, so the click
                    // uses whatever the last bind set. The ad platform handles the click before
                    // the listener is told, with zeros as the two trailing arguments.
                    AdPlatformFactory.getPlatform(adInfo).getAction().handleClick(adInfo);

                    if (eventListener != null) {
                        eventListener.onItemSelected(itemView, feedsInfo, 0, 0);
                    }
                }
            });
        }

        public void bind(FeedsInfo info) {
            // Runs first because the lines below read adInfo from the holder. Only the first
            // creative supplies the image, and the row is reported bound only when outerAD is
            // present.
            setFeedsInfo(info);

            if (adInfo != null && adInfo.outerAD != null) {
                if (!CollectionUtils.isNullOrEmpty(adInfo.outerAD.creatives)) {
                    vVideoDetailRecommendItemImg.setImageURI(adInfo.outerAD.creatives.get(0).url);
                }

                tvVideoDetailRecommendItemTitle.setText(adInfo.outerAD.adTitle);
                tvVideoDetailRecommendItemName.setText(adInfo.outerAD.showFrom);

                if (eventListener != null) {
                    eventListener.onItemBound(this, itemView, feedsInfo);
                }

            }
        }
    }

    public class RecommendItem extends RecyclerView.ViewHolder {
        DetailRecommendItemView view;
        FeedsInfo feed;

        RecommendItem(DetailRecommendItemView itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (eventListener != null) {
                eventListener.onItemSelected(v, feed, 0, 0);
            }
        }

        public FeedsInfo getFeed() {
            return feed;
        }

        /**
         * The listener is told before feed is updated, so getFeed still returns the previous feed
         * during onItemBound; later clicks read the new one.
         */
        public void bind(FeedsInfo info) {
            view.bindFeed(info);
            if (eventListener != null) {
                eventListener.onItemBound(this, view, info);
            }
            this.feed = info;
        }
    }

    class TitleItem extends RecyclerView.ViewHolder {
        DetailVideoTitleView titleView;

        TitleItem(DetailVideoTitleView itemView) {
            super(itemView);
            titleView = itemView;
            // Captures eventListener as it is at creation; a listener set afterwards does not
            // reach an existing title view.
            titleView.setOnItemEventListener(eventListener);
            if (titleVisible) {
                titleView.showNextPlay();
            } else {
                titleView.hideNextPlay();
            }
        }

    }

    public static class LoadingItem extends RecyclerView.ViewHolder {
        DetailLoadingItemView loadingView;

        public LoadingItem(DetailLoadingItemView view) {
            super(view);
            loadingView = view;
        }
    }
}
