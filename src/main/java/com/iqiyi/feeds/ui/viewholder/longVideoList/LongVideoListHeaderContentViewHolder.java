/*
 * Drives the header at the top of a long-video list, which holds a banner carousel, a paged
 * hot-episode grid, a watch-history strip, and rows of channel tags and filters. The constructor
 * registers the holder on the event bus and sets up every list once. bindData then fills the hot,
 * tag and filter sections and asks the history manager for local history under taskId. The history
 * reply comes back as a bus event, is merged with the server's watching list and rendered. Other
 * bus events trigger one-time block show pingbacks and set the feed title's visibility. Clicks
 * pass through ViewClickAspect.aroundClick, and the static handle*Click methods hold the pingback
 * and navigation work for each click.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.comment.R;
import com.iqiyi.datasource.events.history.NewsLongVideoHistoryEvent;
import com.iqiyi.feeds.AnimationStateListener;
import com.iqiyi.feeds.BannerPagerAdapter;
import com.iqiyi.feeds.BannerView;
import com.iqiyi.feeds.BannerViewPager;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedViewHolder;
import com.iqiyi.feeds.FeedsPlaceholder;
import com.iqiyi.feeds.FlagEvent;
import com.iqiyi.feeds.GridSpacingItemDecoration;
import com.iqiyi.feeds.HistoryHorizontalScrollLayout;
import com.iqiyi.feeds.HistoryScrollHint;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LongVideoHistoryManager;
import com.iqiyi.feeds.LongVideoListHeaderContentFirstInvoker;
import com.iqiyi.feeds.LongVideoListHeaderContentSecondInvoker;
import com.iqiyi.feeds.LongVideoListHeaderContentThirdInvoker;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.VisiblePercentUtils;
import com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2;
import com.iqiyi.feeds.ui.activity.CategoryDetailActivity;
import com.iqiyi.feeds.ui.adapter.longVideoList.LongVideoListHeaderChannelTagAdapter;
import com.iqiyi.feeds.ui.adapter.longVideoList.LongVideoListHeaderHistoryAdapter;
import com.iqiyi.feeds.ui.adapter.longVideoList.LongVideoListHeaderHotAdapter;
import com.iqiyi.feeds.ui.decoration.LongVideoListHeaderItemDecoration;
import com.iqiyi.feeds.ui.view.longVideoList.LongVideoListHeaderChannelView;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.episode.Episode;
import venus.longVideoList.ChannelTagEntity;
import venus.longVideoList.LongVideoListHeaderEntity;
import venus.usergrowth.BannerEntity;

public class LongVideoListHeaderContentViewHolder extends FeedViewHolder {
  /**
   * Static join-point descriptions of the three click methods. initJoinPoints fills them once, and
   * JoinPointFactory.makeJP reads them on every click.
   */
  private static JoinPoint.StaticPart clickLookMoreJoinPoint = null;
  private static JoinPoint.StaticPart clickExchangeJoinPoint = null;
  private static JoinPoint.StaticPart clickBrowseHistoryJoinPoint = null;

  static {
    // Runs when the class loads, before any instance exists, so every click method finds its
    // join-point part already set.
    initJoinPoints();
  }
  /**
   * Tags this holder's history requests. bindData posts it, and onLocalNewsHistoryEvent returns
   * early for events carrying a different id.
   */
  public static final int taskId = 23894;
  /**
   * Page value for the header's click pingbacks. The constructor sets it and the static click
   * handlers read it.
   */
  public String pingbackPage;
  /**
   * Held weakly so the holder does not keep its Context alive. Every use calls get() directly, so
   * the Context must still be live while views are built or activities are started.
   */
  WeakReference<Context> contextRef;
  @BindView(R.id.banner_view) BannerView mBannerView;
  /**
   * The list last passed to setBanners. The page-selected callback indexes it by page number to
   * send banner show pingbacks.
   */
  List<BannerEntity> banners;
  LongVideoListHeaderHotAdapter hotAdapter;
  /**
   * Passed to the hot adapter and its spacing decoration. renderHotList also divides by it when
   * sizing the grid.
   */
  int columnCount = 2;
  /**
   * renderHotList clamps its computed span count to this value. In a horizontal grid the span
   * count is the number of rows.
   */
  int maxSpanCount = 3; // maxRow = 3;
  LongVideoListHeaderHistoryAdapter historyAdapter;
  LongVideoListHeaderChannelTagAdapter channelTagAdapter;
  @BindView(R.id.hot_recycler_view) RecyclerView hotRecyclerView;
  @BindView(R.id.ll_everyone_loves) View llEveryoneLoves;
  @BindView(R.id.iv_hot_look_more) View tvHotLookMore;
  @BindView(R.id.tv_hot_exchange) View tvHotExchange;
  @BindView(R.id.layout_history_title) View layoutHistoryTitle;
  @BindView(R.id.tv_browse_history) View tvBrowseHistory;
  @BindView(R.id.layout_history) HistoryHorizontalScrollLayout historyHorizontalScrollLayout;
  @BindView(R.id.history_recycler_view) RecyclerView historyRecyclerView;
  @BindView(R.id.rv_channel_tag) RecyclerView rvChannelTag;
  @BindView(R.id.layout_channels) LinearLayout layoutChannels;
  @BindView(R.id.layout_feed_title) View layoutFeedTitle;
  /**
   * Log tag taken from the runtime class, so a subclass logs under its own name.
   */
  public String tag = this.getClass().getSimpleName();

  /**
   * Compared against VisiblePercentUtils.getVisiblePercent; each block show pingback is sent only once it
   * reaches this value.
   */
  int visibleThreshold = 50;
  /**
   * Set after the history block show pingback is sent, so later visibility checks skip that
   * pingback.
   */
  boolean historyBlockSent;
  /**
   * Set after the channel block show pingback is sent, so later visibility checks skip that
   * pingback.
   */
  boolean channelBlockSent;
  /**
   * The latest bound header data. onLocalNewsHistoryEvent reads its watching list to append
   * server-side entries to local history.
   */
  LongVideoListHeaderEntity headerEntity;

    public LongVideoListHeaderContentViewHolder(Context context, ViewGroup parent, int layoutRes, int viewType) {
        super(context, parent, layoutRes, viewType);
        this.pingbackPage = StatKeys.longVideoTabKey;
        contextRef = new WeakReference<>(context);
        EventBusUtils.register(this);
        initViews();
    }

    /**
     * Along with the base reset, pauses the banner's auto-play. The null check covers a banner
     * view that is not bound.
     */
    @Override
    public void resetState() {
        super.resetState();
        if (mBannerView != null) {
            mBannerView.pauseBanner();
        }
    }

    /**
     * Counterpart of the registration in the constructor. Until it runs, the bus keeps a reference
     * to the holder and keeps delivering events to it.
     */
    public void unregister() {
        EventBusUtils.unregister(this);
    }

    /**
     * Sends the banner show pingback for the page at position, at most once per BannerEntity,
     * because the entity's hasSendBlockPb flag is set after sending. A null or empty list returns
     * early. Otherwise position must be a valid index: for example, page 2 of three banners reads
     * data.get(2).
     */
    void sendBannerShowPingback(List<BannerEntity> data, int position){
        Log.d(tag, String.valueOf(position));
        if(CollectionUtils.isNullOrEmpty(data)){
            return;
        }

        BannerEntity entity = data.get(position);

        if(!entity.hasSendBlockPb){
            Map<String,String> statParams = new HashMap<>();
            statParams.put("position", String.valueOf(position));
            new ShowPbParam(mBannerView)
                    .setBlock(StatKeys.bannerShowKey)
                    .setParams(statParams)
                    .send();
            entity.hasSendBlockPb = true;
        }
    }

    /**
     * Rebuilds the filter rows from scratch. Old rows are removed first so that rebinding does not
     * stack duplicates, then one LongVideoListHeaderChannelView is added per filter, and each one
     * receives the same channelTags list. Null or empty filters leave the container empty.
     */
    void renderChannels(List<LongVideoListHeaderEntity.LongVideoListHeaderFilterEntity> filters, List<ChannelTagEntity> channelTags) {
        layoutChannels.removeAllViews();

        if (CollectionUtils.isNullOrEmpty(filters)) {
            return;
        }

        for (int i = 0; i < filters.size(); ++i) {
            LongVideoListHeaderChannelView channelView = new LongVideoListHeaderChannelView(contextRef.get());
            layoutChannels.addView(channelView);
            // Bind data
            channelView.setData(filters.get(i), channelTags);
        }
    }

    /**
     * Null data leaves the previous content in place. headerEntity is stored before the history
     * request is posted, because the reply handler merges headerEntity.watching into the history
     * it receives.
     */
    public void bindData(LongVideoListHeaderEntity data) {
        if (data != null) {
            // get data from local history
            this.headerEntity = data;
            LongVideoHistoryManager.getInstance().postLongVideoHistory(taskId);
            renderChannelTags(data.channels);
            renderHotList(data.hotRank);
            renderChannels(data.filters, data.channels);
        }
    }

    public void initViews() {
        initBanner();
        initRecyclerViews();
    }

    /**
     * Hides the banner when there is nothing to show. Otherwise it hands the list to the banner
     * view and jumps to pager item 1 without animation.
     */
    void showBanners(List<BannerEntity> banners) {
        if (CollectionUtils.isNullOrEmpty(banners)) {
            mBannerView.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setData(banners);
            mBannerView.setCurrentItem(1, false);
        }
    }

    void initHotList() {
        // Horizontal grid whose span count is its number of rows. Horizontal scrolling is turned
        // off, so the user cannot swipe the grid, and the exchange button pages through the
        // adapter instead.
        GridLayoutManager mCyclerLayoutManager = new GridLayoutManager(contextRef.get(), maxSpanCount, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        hotRecyclerView.setLayoutManager(mCyclerLayoutManager);
        // Only the first setup adds the spacing decoration; adding another would double the gaps.
        if (hotRecyclerView.getItemDecorationCount() == 0) {
            hotRecyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount));
        }
        hotAdapter = new LongVideoListHeaderHotAdapter(columnCount, maxSpanCount);
        hotRecyclerView.setAdapter(hotAdapter);
    }

    /**
     * Single-row horizontal strip for history episodes. The decoration-count check stops repeated
     * setup from adding the spacing twice.
     */
    void initHistoryList() {
        GridLayoutManager mCyclerLayoutManager = new GridLayoutManager(contextRef.get(), 1);
        // horizontal
        mCyclerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        historyRecyclerView.setLayoutManager(mCyclerLayoutManager);
        if (historyRecyclerView.getItemDecorationCount() == 0) {
            historyRecyclerView.addItemDecoration(new LongVideoListHeaderItemDecoration(1));
        }
        historyAdapter = new LongVideoListHeaderHistoryAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
    }

    /**
     * Null or empty input hides the whole hot section. Otherwise the row count is the item count
     * divided by columnCount, rounded up and capped at maxSpanCount. For example, 5 episodes in 2
     * columns give ceil(2.5) = 3 rows, while 8 episodes give 4, which is clamped to 3. The adapter
     * then receives the episodes and returns to its first page, and the grid scrolls back to the
     * start.
     */
    void renderHotList(List<Episode> hotEpisodes) {
        if (CollectionUtils.isNullOrEmpty(hotEpisodes)) {
            hideHotSection();
        } else {
            int spanCount = (int) Math.ceil(1.0f * hotEpisodes.size() / columnCount);
            spanCount = spanCount > maxSpanCount ? maxSpanCount : spanCount;

            // The cast holds because initHotList installed a GridLayoutManager on this view.
            GridLayoutManager layoutManager = (GridLayoutManager) hotRecyclerView.getLayoutManager();
            layoutManager.setSpanCount(spanCount);
            hotAdapter.setEpisodes(hotEpisodes);
            hotAdapter.resetToFirstPage();
            showHotSection();
            hotRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Null or empty history hides both the history title and the strip. Otherwise the strip shows
     * the list starting from its first item.
     */
    void renderHistoryList(List<Episode> episodes) {
        if (CollectionUtils.isNullOrEmpty(episodes)) {
            hideHistorySection();
        } else {
            historyAdapter.setEpisodes(episodes);
            showHistorySection();
            historyRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Single-row horizontal strip for channel tags, set up without an item decoration.
     */
    void initChannelTagList() {
        GridLayoutManager mCyclerLayoutManager = new GridLayoutManager(contextRef.get(), 1);
        mCyclerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvChannelTag.setLayoutManager(mCyclerLayoutManager);

        channelTagAdapter = new LongVideoListHeaderChannelTagAdapter();
        rvChannelTag.setAdapter(channelTagAdapter);
    }

    /**
     * Passes the list directly to the adapter and returns the strip to its first tag.
     */
    void renderChannelTags(List<ChannelTagEntity> channels) {
        channelTagAdapter.setTags(channels);
        rvChannelTag.scrollToPosition(0);
    }

    void initRecyclerViews() {
        initHotList();
        initHistorySection();
        initChannelTagList();
    }

    /**
     * Keeps the list for the page-selected pingback, then shows it. A null or empty list hides the
     * banner.
     */
    public void setBanners(List<BannerEntity> bannerEntities) {
        banners = bannerEntities;
        showBanners(banners);
    }

    void initHistorySection() {
        initHistoryList();
        initHistoryScrollLayout();
    }

    /**
     * Adds a trailing hint to the history strip that shows the same text and color whether or not
     * the drag has passed the threshold. Releasing a drag past the threshold opens browse history,
     * as the title link does, but without sending the click pingback.
     */
    void initHistoryScrollLayout() {
        HistoryScrollHint view = new HistoryScrollHint(contextRef.get());
        view.setTextMarginRight(SizeUtils.dp2px(10));
        view.setTextSize(SizeUtils.dp2px(14));
        view.setInThresholdText("查看历史");
        view.setInThresholdColor(contextRef.get().getResources().getColor(R.color.color4e78bc));
        view.setOutThresholdText("查看历史");
        view.setOutThresholdColor(contextRef.get().getResources().getColor(R.color.color4e78bc));
        historyHorizontalScrollLayout.addHintView(view);
        historyHorizontalScrollLayout.setLoadAble(true);
        historyHorizontalScrollLayout.setOnDragCallBack(new AnimationStateListener() {
            @Override
            public void onDragging(boolean isDragging) {

            }

            @Override
            public void onStateReset() {

            }

            @Override
            public void onDragRelease(boolean isOutThreshold) {
                if (isOutThreshold) {
                    BrowseHistoryActivityV2.navigate(1, "", "", "");
                }
            }
        });
    }

    /**
     * Butterknife's binding calls this method. The click goes through ViewClickAspect.aroundClick
     * with a join point for this method, and handleBrowseHistoryClick holds the pingback and
     * navigation work.
     */
    @OnClick(R.id.tv_browse_history)
    public void onClickBrowseHistory() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickBrowseHistoryJoinPoint, this, this);
        ViewClickAspect.getInstance().aroundClick(new LongVideoListHeaderContentThirdInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs through ViewClickAspect in the same way as the other click methods; handleExchangeClick
     * holds the paging work.
     */
    @OnClick(R.id.tv_hot_exchange)
    public void onClickExchange() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickExchangeJoinPoint, this, this);
        ViewClickAspect.getInstance().aroundClick(new LongVideoListHeaderContentSecondInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs through ViewClickAspect in the same way as the other click methods; handleLookMoreClick
     * holds the pingback and navigation work.
     */
    @OnClick(R.id.iv_hot_look_more)
    public void onClickLookMore() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickLookMoreJoinPoint, this, this);
        ViewClickAspect.getInstance().aroundClick(new LongVideoListHeaderContentFirstInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds one static join-point part per click method, each describing that method's signature
     * together with the value given as the last argument. It runs once, from the static
     * initializer.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory(
                "LongVideoListHeaderContentViewHolder.java", LongVideoListHeaderContentViewHolder.class);
        clickLookMoreJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClickLookMore", "com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder", "", "", "", "void"),
                105);
        clickExchangeJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClickExchange", "com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder", "", "", "", "void"),
                119);
        clickBrowseHistoryJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClickBrowseHistory", "com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder", "", "", "", "void"),
                153);
    }

    /**
     * Sends the shelf click pingback, with ce taken from the look-more view, then opens the
     * category detail page for the long-video tab. The method is static, so the holder is passed
     * in explicitly.
     */
    public static final void handleLookMoreClick(LongVideoListHeaderContentViewHolder contentViewHolder, JoinPoint joinPoint) {
        new ClickPbParam(contentViewHolder.pingbackPage)
                .setBlock(StatKeys.longVideoShelfKey)
                .setRseat(StatKeys.chooseLongVideoKey)
                .setCe(PingbackHelper.getInstance().getCe(contentViewHolder.tvHotLookMore))
                .send();
        CategoryDetailActivity.start(contentViewHolder.contextRef.get(), StatKeys.longVideoTabKey, StatKeys.longVideoShelfKey, StatKeys.chooseLongVideoKey, -1);
    }

    /**
     * Sends the exchange click pingback, moves the hot adapter to its next page, and scrolls the
     * grid back to its first cell so the new page starts at the left edge.
     */
    public static final void handleExchangeClick(LongVideoListHeaderContentViewHolder contentViewHolder, JoinPoint joinPoint) {
        new ClickPbParam(contentViewHolder.pingbackPage)
                .setBlock(StatKeys.longVideoShelfKey)
                .setRseat(StatKeys.changeKey)
                .setCe(PingbackHelper.getInstance().getCe(contentViewHolder.tvHotExchange))
                .send();
        contentViewHolder.hotAdapter.nextPage();
        contentViewHolder.hotRecyclerView.scrollToPosition(0);
    }

    /**
     * Sends the history click pingback, with ce taken from the browse-history link, then opens
     * BrowseHistoryActivityV2 with the same arguments the drag-release path uses.
     */
    public static final void handleBrowseHistoryClick(LongVideoListHeaderContentViewHolder contentViewHolder, JoinPoint joinPoint) {
        new ClickPbParam(contentViewHolder.pingbackPage)
                .setBlock(StatKeys.guessFollowingKey)
                .setRseat(StatKeys.longVideoHistoryKey)
                .setCe(PingbackHelper.getInstance().getCe(contentViewHolder.tvBrowseHistory))
                .send();
        BrowseHistoryActivityV2.navigate(
                1,
                "",
                "",
                "");
    }

    /**
     * Runs on the main thread. Local history comes first in the result. Server watching entries
     * whose album id already appears in it are dropped, and the rest are appended: for example,
     * local [A, B] and remote [B, C] render as [A, B, C]. A remote entry with no album is always
     * kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalNewsHistoryEvent(NewsLongVideoHistoryEvent event) {
        if (event.taskId != taskId || event == null) {
            return;
        }

        // A missing list is replaced with an empty one, so the merge and render still run, and an
        // empty result hides the section.
        List<Episode> data = event.data == null ? new ArrayList<>() : event.data;
        // add remote item by hand
        if (headerEntity != null && !CollectionUtils.isNullOrEmpty(headerEntity.watching)) {
            List<Episode> remoteEpisodes = headerEntity.watching;

            // filter already exists
            int m = remoteEpisodes.size() - 1;
            for (int i = m; i >= 0; --i) {
                for (int j = 0; j < data.size(); ++j) {
                    if (remoteEpisodes.get(i).album != null && data.get(j).album != null && remoteEpisodes.get(i).album.albumId == data.get(j).album.albumId) {
                        remoteEpisodes.remove(i);
                        // One match is enough, so scanning of the local items stops for this
                        // remote entry.
                        break;
                    }
                }
            }
            data.addAll(remoteEpisodes);
        }


        renderHistoryList(data);
    }

    /**
     * Runs on the main thread for each FeedsPlaceholder event. It sends the history and channel
     * block show pingbacks the first time each block is at least visibleThreshold percent visible,
     * and only once per holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongVideoListBlockPingbackEvent(FeedsPlaceholder placeholder) {
        if (placeholder == null) {
            return;
        }

        if (!historyBlockSent) {
            // Check visible rate
            int visibleRate = VisiblePercentUtils.getVisiblePercent(historyRecyclerView);
            if (visibleRate >= visibleThreshold) {
                new ShowPbParam(historyRecyclerView)
                        .setBlock(StatKeys.guessFollowingKey)
                        .send();
                historyBlockSent = true;
            }
        }

        if (!channelBlockSent) {
            // Only the first filter row is measured. With no rows, the method returns without
            // sending the channel pingback.
            View view = layoutChannels.getChildAt(0);
            if (view == null) {
                return;
            }
            int visibleRate = VisiblePercentUtils.getVisiblePercent(view);
            if (visibleRate >= visibleThreshold) {
                new ShowPbParam(view)
                        .setBlock(StatKeys.catalogCardKey)
                        .send();
                channelBlockSent = true;
            }
        }
    }

    /**
     * Shows the feed title under the header when the event's flag is true, and removes it from the
     * layout otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongVideoListFeedTitleVisibleEvent(FlagEvent event) {
        if (event == null) {
            return;
        }

        layoutFeedTitle.setVisibility(event.flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the banner adapter with a click pingback that carries the tapped position. If the
     * banner view and its pager exist, it registers a page-selected callback that sends a show
     * pingback for each selected index and fires that callback once for index 0. The adapter is
     * attached after all of this.
     */
    void initBanner() {
        bannerAdapter = new BannerPagerAdapter(contextRef.get());
        bannerAdapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(View v, int position) {
                new ClickPbParam(v)
                        .setBlock(StatKeys.bannerShowKey)
                        .setRseat(StatKeys.bannerClickKey)
                        .setPosition(String.valueOf(position))
                        .send();
            }
        });

        if (mBannerView != null && mBannerView.bannerPager != null) {
            BannerViewPager.OnPageSelectedListener pageSelectedListener = new BannerViewPager.OnPageSelectedListener() {
                @Override
                public void onPageSelected(int index) {
                    sendBannerShowPingback(banners, index);
                }
            };
            mBannerView.bannerPager.setOnPageSelectedCallback(pageSelectedListener);
            pageSelectedListener.onPageSelected(0);
        }

        mBannerView.setAdapter(bannerAdapter);
    }


    /**
     * Makes the title, grid and look-more link visible, and sends the shelf show pingback every
     * time it runs, so each non-empty render sends one.
     */
    void showHotSection() {
        llEveryoneLoves.setVisibility(View.VISIBLE);
        hotRecyclerView.setVisibility(View.VISIBLE);
        tvHotLookMore.setVisibility(View.VISIBLE);
        new ShowPbParam(llEveryoneLoves)
                .setBlock(StatKeys.longVideoShelfKey)
                .send();
    }

    void hideHotSection() {
        llEveryoneLoves.setVisibility(View.GONE);
        hotRecyclerView.setVisibility(View.GONE);
        tvHotLookMore.setVisibility(View.GONE);
    }

    void hideHistorySection() {
        layoutHistoryTitle.setVisibility(View.GONE);
        historyHorizontalScrollLayout.setVisibility(View.GONE);
    }

    void showHistorySection() {
        layoutHistoryTitle.setVisibility(View.VISIBLE);
        historyHorizontalScrollLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Created by initBanner during construction and kept for the holder's whole lifetime.
     */
    BannerPagerAdapter bannerAdapter;
}
