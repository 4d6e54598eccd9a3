/*
 * Shows one page of episodes as a five-column grid. A page given to setGroup before the view
 * exists is kept in group and applied once onViewCreated builds the adapter. selectPosition and
 * setEpisodeParamProvider likewise store their values so later setup can use them. The adapter
 * offset is the page's startIndex times 50, matching the 50-episode pages that EpisodePanel
 * builds.
 */
package com.iqiyi.feeds.video.ui.view.episodeview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.iqiyi.feeds.BaseFragment;
import com.iqiyi.feeds.EpisodeAdapter;
import com.iqiyi.feeds.EpisodePage;
import com.iqiyi.feeds.EpisodeParamProvider;
import com.iqiyi.feeds.GridAverageGapDecoration;
import com.iqiyi.feeds.R;

public class EpisodeChooseFragment extends BaseFragment {
    @BindView(R.id.episode_choose_content)
    RecyclerView mRvContent;
    /**
     * The last selected episode, which setGroup applies again after the page's data changes.
     */
    int position;
    EpisodePage group;
    EpisodeAdapter adapter;
    EpisodeParamProvider paramProvider;
    GridLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_choose, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {
        // setupContent already fills the adapter from group. setGroup runs again so that it also
        // marks the selected position and scrolls to it.
        super.onViewCreated(view, savedInstanceState);
        setupContent();
        if (group != null) {
            setGroup(group);
        }
    }

    private void setupContent() {
        adapter = new EpisodeAdapter(true);
        adapter.setParamProvider(paramProvider);
        mRvContent.setAdapter(adapter);
        // With a span count of 5, row r holds adapter items 5r to 5r+4.
        layoutManager = new GridLayoutManager(getContext(), 5);
        mRvContent.setLayoutManager(layoutManager);
        adapter.setRecyclerView(mRvContent);
        mRvContent.addItemDecoration(new GridAverageGapDecoration(
                7.5f, 10.0f, 10.0f
        ));
        if (group != null) {
            adapter.setEpisodes(group.episodes);
            // Example: startIndex 2 gives an offset of 100, the number of episodes on the two
            // pages before this one.
            adapter.setOffset(this.group.startIndex * 50);
            adapter.notifyDataSetChanged();
        }
    }

    public void selectPosition(int episode) {
        // Both null checks let this run before the view is created, and the value stays in
        // position for setGroup.
        this.position = episode;
        if (adapter != null) {
            adapter.notifyEpisodeChanged(position);
        }
        if (mRvContent != null) {
            mRvContent.scrollToPosition(position);
        }
    }

    public void setGroup(EpisodePage group) {
        // Once the adapter exists, group must be non-null, because its startIndex is read right
        // away.
        this.group = group;
        if (adapter != null) {
            adapter.setOffset(this.group.startIndex * 50);
            adapter.setEpisodes(this.group.episodes);
            adapter.notifyEpisodeChanged(position);
            adapter.notifyDataSetChanged();
        }
        if (mRvContent != null) {
            mRvContent.scrollToPosition(position);
        }
    }

    public void setEpisodeParamProvider(EpisodeParamProvider provider) {
        this.paramProvider = provider;
        if (adapter != null) {
            adapter.setParamProvider(this.paramProvider);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter only if onViewCreated created one.
        if (adapter != null) {
            adapter.release();
        }
    }
}
