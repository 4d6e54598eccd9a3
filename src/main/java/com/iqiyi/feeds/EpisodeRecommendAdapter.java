/*
 * Extends the detail recommend adapter with an episode header (view type 1), a loading row (2),
 * recommend items (100), episode items (101) and quick items (102 and 103); other types fall back
 * to the base class. Header data is kept in fields so a header created later starts with it, and
 * each setter also pushes the value into a header that already exists. lastSelectedPosition marks
 * the one recommend item drawn in red and is passed to the listener as the previous selection on
 * the next click.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.video.ui.EpisodeHeaderView;
import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.feeds.video.ui.view.DetailLoadingItemView;
import com.iqiyi.feeds.video.ui.view.DetailRecommendItemView;

import java.util.List;

import venus.FeedsInfo;
import venus.episode.Episode;
import venus.episode.EpisodeButton;
import venus.episode.QuickItemEntity;

public class EpisodeRecommendAdapter extends DetailRecommendAdapter{
    private List<Episode> episodes;
    private Episode currentEpisode;
    private EpisodeButton episodeButton;
    private EpisodeParamProvider episodeParamProvider;
    private LoginRequestParams videoParamProvider;
    private int episodeIndex;
    /**
     * Adapter position of the highlighted recommend item; -1 means nothing is selected yet.
     */
    int lastSelectedPosition = -1;
    /**
     * Holder of the latest header created; null until view type 1 is first created.
     */
    private EpisodeHeaderViewHolder episodeHeader;

    /**
     * Null providers are ignored, so this cannot clear the provider; resetEpisodeParams does that.
     */
    public void setEpisodeParamProvider(EpisodeController provider) {
        if(provider == null) {
            return;
        }
        episodeParamProvider = provider;
        if(episodeHeader != null && episodeHeader.headerView != null) {
            episodeHeader.headerView.setEpisodeParamProvider(provider);
        }
    }

    /**
     * Stored for a header created later and pushed, with the selected index, into the existing
     * one.
     */
    public void setEpisodes(List<Episode> episodes, int index) {
        this.episodes = episodes;
        this.episodeIndex = index;
        if(episodeHeader != null) {
            episodeHeader.headerView.updateEpisodeList(episodes, index);
        }
    }

    public void setCurrentEpisode(Episode episode) {
       this.currentEpisode = episode;
        if(episodeHeader != null && episodeHeader.headerView != null) {
            episodeHeader.headerView.setEpisodeInfo(episode);
        }
    }

    public void setEpisodeButton(EpisodeButton episodeButton) {
        this.episodeButton = episodeButton;
        if(episodeHeader != null && episodeHeader.headerView != null) {
            episodeHeader.headerView.setEpisodeButton(episodeButton);
        }
    }

    public void setVideoParamProvider(LoginRequestParams videoParamProvider) {
        this.videoParamProvider = videoParamProvider;
        if(episodeHeader != null && episodeHeader.headerView != null) {
            episodeHeader.headerView.setVideoParamProvider(videoParamProvider);
        }
    }

    public int getEpisodeCount() {
        // Counts the items plus one title row when hasTitle is set; for example, 5 items with a
        // title give 6.
        return hasTitle ? ListUtils.sizeOf(items) + 1 : ListUtils.sizeOf(items);
    }

    /**
     * Drops the provider and resets the header view; the other cached header fields keep their
     * values.
     */
    public void resetEpisodeParams() {
        this.episodeParamProvider = null;
        if(episodeHeader != null && episodeHeader.headerView != null) {
            episodeHeader.headerView.reset();
        }
    }

    public void refreshHeader() {
        if(episodeHeader != null && episodeHeader.headerView != null) {
            episodeHeader.headerView.clearInfo();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds by holder type using the base item at the same position; header and loading
        // holders go to the base class binding.
        if (holder instanceof RecommendItemViewHolder) {
            ((RecommendItemViewHolder) holder).bind(getItem(position));
        }
        else if (holder instanceof EpisodeItemViewHolder) {
            ((EpisodeItemViewHolder) holder).bind(getItem(position));
        }
        else if (holder instanceof QuickItemViewHolder) {
            ((QuickItemViewHolder) holder).bind(getItem(position));
        }
        else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100) {
            return new RecommendItemViewHolder(new DetailRecommendItemView(parent.getContext()));
        }
        else if (viewType == 101) {
            // Inflated against the parent without attaching, so the layout root keeps its layout
            // params.
            return new EpisodeItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_recommend_episode, parent, false));
        }
        else if (viewType == 102 || viewType == 103) {
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            return new QuickItemViewHolder(View.inflate(parent.getContext(), R.layout.item_episode_quick, null));
        }
        else if (viewType == 1) {
            EpisodeHeaderView headerView = new EpisodeHeaderView(parent.getContext());

            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The new header gets every cached field before it is stored.
            headerView.setEpisodeParamProvider(episodeParamProvider);
            headerView.setVideoParamProvider(videoParamProvider);
            headerView.setEpisodeInfo(currentEpisode);
            headerView.setEpisodeButton(episodeButton);
            // An existing header is reset before being replaced, so only the newest header holds
            // state.
            if (episodeHeader != null && episodeHeader.headerView != null) {
                episodeHeader.headerView.reset();
            }
            episodeHeader = new EpisodeHeaderViewHolder(headerView);
            episodeHeader.headerView.updateEpisodeList(episodes, episodeIndex);
            return episodeHeader;
        }
        else if (viewType == 2) {
            // The loading holder is stored in the base class field, and loading starts as soon as
            // it is created.
            loadingItem = new LoadingItem(new DetailLoadingItemView(parent.getContext()));
            startLoading();
            return loadingItem;
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        DetailRecommendItemView recommendView;
        FeedsInfo info;

        RecommendItemViewHolder(DetailRecommendItemView recommendView) {
            super(recommendView);
            this.recommendView = recommendView;
            this.recommendView.setOnClickListener(view -> onItemClicked(recommendView, view));
        }

        /**
         * Does nothing without a listener or when the selected position is clicked again.
         * Otherwise the listener gets the previous selection and an index shifted past the title
         * row; for example, position 3 with a title gives index 2. This position then becomes the
         * selection and is colored red.
         */
        private void onItemClicked(DetailRecommendItemView itemView, View clickedView) {
            if(eventListener != null) {
               if(getAdapterPosition() == lastSelectedPosition) return;
                eventListener.onItemSelected(clickedView, info, lastSelectedPosition, hasTitle ? (getAdapterPosition() - 1) : getAdapterPosition());
                lastSelectedPosition = getAdapterPosition();
               if(itemView != null && itemView.getContext() != null && itemView.getContext().getResources() != null) {
                   setItemColor(itemView.getContext().getResources().getColor(com.iqiyi.comment.R.color.red_500));
               }
            }

        }

        public void setItemColor(int color) {
            if (recommendView != null) {
                recommendView.setColor(color);
            }
        }

        public void bind(FeedsInfo info) {
            recommendView.bindQuickItem(info);
            if (eventListener != null) {
                eventListener.onItemBound(this, this.recommendView, info);
            }
            // Recolors on every bind from lastSelectedPosition: red for the selection, the default
            // color otherwise. info is stored last, so clicks use the most recently bound item.
            setItemColor(lastSelectedPosition == getAdapterPosition() ? itemView.getContext().getResources().getColor(com.iqiyi.comment.R.color.red_500)
                    : itemView.getContext().getResources().getColor(com.iqiyi.feeds.score.R.color.color222222));

            this.info = info;
        }


    }

    static class EpisodeHeaderViewHolder extends RecyclerView.ViewHolder {
        EpisodeHeaderView headerView;

        public EpisodeHeaderViewHolder(EpisodeHeaderView view) {
            super(view);
            headerView = view;
        }
    }

    public class QuickItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        FeedsInfo info;
        TextView titleView;

        QuickItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = (TextView) this.rootView.findViewById(R.id.quick_item_title);
        }

        public void bind(FeedsInfo info) {
            this.info = info;
            // Only QuickItemEntity items set the title; other items leave the recycled view's
            // earlier text in place.
            if(this.info instanceof QuickItemEntity) {
                titleView.setText(((QuickItemEntity)this.info).title);
            }
        }
    }

    public class EpisodeItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        FeedsInfo info;
        TextView titleView;

        EpisodeItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = (TextView) this.rootView.findViewById(R.id.episode_item_title);
            this.rootView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            if(eventListener != null) {
                // Passes 0 for both position and index, unlike the recommend items.
                eventListener.onItemSelected(view, info, 0, 0);
            }
        }

        public void bind(FeedsInfo feedsInfo) {
            // The listener sees the new item before info is replaced.
            if(eventListener != null) {
                eventListener.onItemBound(this, this.rootView, feedsInfo);
            }

            this.info = feedsInfo;
        }
    }
}
