/*
 * A sliding panel that lists a video's episodes in one of two ways: as tabbed pages of 50 in a
 * ViewPager (pager mode), or as one vertical RecyclerView (list mode). setEpisodeParamProvider
 * picks the mode from the provider's play type and creates the matching adapter. setData stores
 * the episodes, and refresh either rebuilds the pages or reloads the list, switching from the
 * loading view to the content. selectPosition marks and scrolls to the chosen episode in whichever
 * mode is active, while show, slideIn and hide only animate translationY. Pager mode needs the
 * context to be a FragmentActivity, whose fragment manager backs the page adapter.
 */
package com.iqiyi.feeds.video.ui.view.episodeview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.EpisodeAdapter;
import com.iqiyi.feeds.EpisodePage;
import com.iqiyi.feeds.EpisodePagerAdapter;
import com.iqiyi.feeds.EpisodeParamProvider;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

import venus.card.cardUtils.DisplayUtil;
import venus.episode.Episode;

public class EpisodePanel extends LinearLayout {
    @BindView(R.id.episode_panel_list)
    RecyclerView mRecyclerView;
    @BindView(2131298185)
    ViewPager mViewPager;
    @BindView(2131298129)
    PagerSlidingTabStrip mPagerTab;
    @BindView(2131298128)
    LoadingAnimationView mLoadingView;

    /**
     * The selected episode index. List mode scrolls to it on first setup when it is not negative.
     */
    int position;
    List<Episode> episodes;
    List<EpisodePage> episodeGroups;
    EpisodePagerAdapter pagerAdapter;
    EpisodeAdapter listAdapter;
    LinearLayoutManager layoutManager;
    EpisodeParamProvider paramProvider;
    /**
     * Top padding in px, set by applyTopPadding. hasPadding tells applyTopMargin whether to use
     * it.
     */
    int topPadding;
    boolean hasPadding = false;

    @BindView(2131296647)
    public ViewGroup mTitleContainer;
    @BindView(R.id.episode_panel_title)
    public TextView mTvTitle; // 标题
    @BindView(2131296409)
    public View mBtnClose; // 关闭按钮

    /**
     * Never assigned, so it holds the default 0, which differs from MODE_LIST's 1. Both are
     * mutable statics compared against mode.
     */
    public static byte MODE_PAGER;
    public static byte MODE_LIST = 1;
    byte mode;

    public EpisodePanel(Context context) {
        // Defaults to pager mode.
        this(context, MODE_PAGER);
    }

    public EpisodePanel(Context context, byte mode) {
        super(context, null);
        // Views are inflated and bound before the loading view is shown, because showLoading
        // touches the bound views.
        initViews();
        this.mode = mode;
        showLoading();
    }

    private void onCloseClick(View v) {
        hide();
    }

    private void setupPagerMode() {
        mode = MODE_PAGER;
        if (pagerAdapter == null) {
            // Throws ClassCastException if the context is not a FragmentActivity. The adapter and
            // tab strip are created once and reused on later switches back to pager mode.
            pagerAdapter = new EpisodePagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
            pagerAdapter.setParamProvider(paramProvider);
            mViewPager.setAdapter(pagerAdapter);
            mPagerTab.setViewPager(mViewPager);
        }
        // Pages exist only after buildPagerGroups has run at least once.
        if (episodeGroups != null) {
            pagerAdapter.setPages(episodeGroups);
            pagerAdapter.notifyDataSetChanged();
            mPagerTab.populateTabs();
        }
    }

    private void showPager() {
        ViewUtil.setVisibility(mViewPager, VISIBLE);
        ViewUtil.setVisibility(mPagerTab, VISIBLE);
        ViewUtil.setVisibility(mRecyclerView, GONE);
        ViewUtil.setVisibility(mLoadingView, GONE);
    }

    private void showRecycler() {
        ViewUtil.setVisibility(mViewPager, GONE);
        ViewUtil.setVisibility(mPagerTab, GONE);
        ViewUtil.setVisibility(mRecyclerView, VISIBLE);
        ViewUtil.setVisibility(mLoadingView, GONE);
    }

    private void showLoading() {
        ViewUtil.setVisibility(mViewPager, GONE);
        ViewUtil.setVisibility(mPagerTab, GONE);
        ViewUtil.setVisibility(mRecyclerView, GONE);
        ViewUtil.setVisibility(mLoadingView, VISIBLE);
    }

    private void setupListMode() {
        mode = MODE_LIST;
        // layoutManager doubles as the flag that list mode is already set up, so the adapter is
        // built only once.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            listAdapter = new EpisodeAdapter();
            listAdapter.setParamProvider(paramProvider);
            listAdapter.setShowLoadingItem(true);
            mRecyclerView.setAdapter(listAdapter);
            listAdapter.setRecyclerView(mRecyclerView);
            // position starts at 0, so the first setup scrolls to the top unless selectPosition
            // stored another value.
            if (position >= 0) {
                mRecyclerView.scrollToPosition(position);
            }
        }
        // Loads any episodes already received but leaves the loading view showing; refreshListData
        // is what reveals the list.
        if (episodes != null && listAdapter != null) {
            listAdapter.setEpisodes(episodes);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits episodes into pages of 50. For example, 120 episodes give "1-50", "51-100" and
     * "101-120" with startIndex 0, 1 and 2. Exactly 100 episodes give two pages and no remainder,
     * and an empty list gives no pages. episodeGroups is cleared first, so each call rebuilds the
     * full set of pages. subList pages are views backed by episodes.
     */
    private void buildPagerGroups() {
        if (episodeGroups == null) {
            episodeGroups = new ArrayList<>();
        } else {
            episodeGroups.clear();
        }
        int total = episodes.size();
        int groupIndex = 0;
        int gap = 50;
        int end = gap;
        int start;
        // Same as end <= total: a full page is added only while all 50 of its episodes exist.
        while (end - 1 < total) {
            start = groupIndex * gap;
            EpisodePage group = new EpisodePage();
            group.title = (start + 1) + "-" + end;
            group.episodes = episodes.subList(start, end);
            group.startIndex = groupIndex;
            episodeGroups.add(group);
            groupIndex++;
            end = (groupIndex + 1) * gap;
        }
        // 补充其他集数
        start = groupIndex * gap;
        if (start < total) {
            EpisodePage group = new EpisodePage();
            group.title = (start + 1) + "-" + episodes.size();
            group.episodes = episodes.subList(start, episodes.size());
            group.startIndex = groupIndex;
            episodeGroups.add(group);
        }
        // The pager and tabs are shown even when pagerAdapter is null, in which case the tab
        // visibility below is not adjusted.
        showPager();
        if (pagerAdapter != null) {
            pagerAdapter.setPages(episodeGroups);
            pagerAdapter.notifyDataSetChanged();
            mPagerTab.populateTabs();
            // A single page needs no tabs, so the strip is hidden when there are zero or one
            // pages.
            ViewUtil.setVisibility(mPagerTab, ListUtils.sizeOf(episodeGroups) <= 1 ? GONE : VISIBLE);
            // Must follow the visibility change, because applyTopMargin branches on the tab
            // strip's visibility.
            applyTopMargin();
        }
    }

    private void applyTopMargin() {
        // Margins are adjusted only for the pager layout.
        if (mode != MODE_PAGER) {
            return;
        }
        if (mPagerTab.getVisibility() == GONE) {
            // With no tabs, the pager moves up to the top and takes the panel's own left, right
            // and bottom padding plus topPadding.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            layoutParams.topMargin = 0;
            mViewPager.setLayoutParams(layoutParams);
            if (hasPadding) {
                mViewPager.setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
            }
        } else if (mPagerTab.getVisibility() == VISIBLE) {
            // With the tabs visible, the gap goes above the strip instead, as a top margin.
            if (hasPadding) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPagerTab.getLayoutParams();
                layoutParams.topMargin = topPadding;
                mPagerTab.setLayoutParams(layoutParams);
            }
        }
    }

    private void refreshListData() {
        // Without both data and an adapter, the loading view stays visible.
        if (episodes != null && listAdapter != null) {
            listAdapter.setEpisodes(episodes);
            listAdapter.notifyDataSetChanged();
            showRecycler();
        }
    }

    public void hide() {
        // Animates from the current offset to one full portrait window height down, over 300 ms;
        // visibility is not changed.
        ObjectAnimator translationAnimation =
                ObjectAnimator
                        .ofFloat(EpisodePanel.this,
                                "translationY",
                                DisplayUtil.getPortraitWindowHeight(getContext()));
        translationAnimation.setDuration(300);
        translationAnimation.start();
    }

    public void slideIn(int height) {
        int windowHeight = DisplayUtil.getPortraitWindowHeight(getContext());
        // Example: a window height of 1920 and a height of 600 animate translationY from 1920 to
        // 1320, so a panel laid out at the top of the window shows its top 600 px at the bottom.
        ObjectAnimator translationAnimation =
                ObjectAnimator
                        .ofFloat(EpisodePanel.this,
                                "translationY",
                                windowHeight,
                                windowHeight - height);
        translationAnimation.setDuration(300);
        translationAnimation.start();
    }

    public void show() {
        // Enters from one window height below its laid-out position and ends at offset 0.
        ObjectAnimator translationAnimation =
                ObjectAnimator
                        .ofFloat(EpisodePanel.this,
                                "translationY",
                                DisplayUtil.getPortraitWindowHeight(getContext()),
                                0);
        translationAnimation.setDuration(300);
        translationAnimation.start();
    }

    public void selectPosition(int position) {
        this.position = position;
        // Each mode checks its own adapter, so a call made before setup only records the position.
        if (mode == MODE_LIST && listAdapter != null) {
            listAdapter.notifyEpisodeChanged(this.position);
            mRecyclerView.scrollToPosition(this.position);
        } else if (mode == MODE_PAGER && pagerAdapter != null) {
            // selectEpisode returns the page that holds the episode, and the pager switches to
            // that page.
            int page = pagerAdapter.selectEpisode(this.position);
            mViewPager.setCurrentItem(page);
        }
    }

    void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_episode_panel, this);
        ButterKnife.bind(this);

        // The close button only runs the hide animation.
        mBtnClose.setOnClickListener(v -> onCloseClick(v));
    }

    public void refresh() {
        // Nothing is shown before setData, so the loading view remains.
        if (episodes == null) {
            return;
        }
        if (mode == MODE_PAGER) {
            // Any other mode value does nothing.
            buildPagerGroups();
        } else if (mode == MODE_LIST) {
            refreshListData();
        }
    }

    public void hideTitle() {
        ViewUtil.setVisibility(mTitleContainer, GONE);
    }

    public void release() {
        // Only the list adapter is released.
        if (listAdapter != null) {
            listAdapter.release();
        }
    }

    public void applyTopPadding() {
        // Also recorded in topPadding and hasPadding, so later pager layouts reuse the same 10 dp
        // gap.
        topPadding = SystemScreenUtils.dpToPx(getContext(), 10.0f);
        mRecyclerView.setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
        hasPadding = true;
    }

    public void setData(List<Episode> data) {
        // A null list is ignored, and the previous episodes are kept.
        if (data == null) {
            return;
        }
        this.episodes = data;
        refresh();
    }

    public void setEpisodeParamProvider(EpisodeParamProvider provider) {
        if (provider == null) {
            return;
        }
        // Stored before setType so that any adapter created there receives the provider.
        paramProvider = provider;
        if (listAdapter != null) {
            listAdapter.setParamProvider(paramProvider);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setParamProvider(paramProvider);
        }
        setType(paramProvider.getPlayType());
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setType(int type) {
        // Type 1 is the paged grid and type 2 is the list. Any other value leaves the mode and the
        // title unchanged.
        if (type == 1) {
            setupPagerMode();
            mTvTitle.setText(R.string.episode_title_grid);
        } else if (type == 2) {
            setupListMode();
            mTvTitle.setText(R.string.episode_title_list);
        }
    }
}
