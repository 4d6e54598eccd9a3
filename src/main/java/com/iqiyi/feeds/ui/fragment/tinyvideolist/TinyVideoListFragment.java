/*
 * Shows short-video feed cards in a two-column staggered grid. Requests go out through
 * requestFeeds, and replies come back as CardEvent posts on the event bus, filtered by this
 * fragment's rx task id. handleCardEvent then replaces or extends the shared feeds list and
 * notifies the adapter that wraps the same list. Other bus events edit that list in place: comment
 * counts, dislikes, scroll sync, load-more and logout. The rhVersion value taken from each reply
 * is sent back with every later request.
 */
package com.iqiyi.feeds.ui.fragment.tinyvideolist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.iqiyi.feeds.CardAdapter;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.FeedDislikeEvent;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.GrowthUIControllerProvider;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.PageInfo;
import com.iqiyi.feeds.PageRequestEvent;
import com.iqiyi.feeds.PageSelectListener;
import com.iqiyi.feeds.ScaledRecyclerView;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.ScrollStatusBarView;
import com.iqiyi.feeds.SmallVideoNames;
import com.iqiyi.feeds.StaggeredSpacingDecoration;
import com.iqiyi.feeds.UserGrowthLoader;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedsResultEvent;
import com.iqiyi.feeds.CommentCountEvent;
import com.iqiyi.feeds.CommentDeleteEvent;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ui.adapter.TinyVideoListAdapter;
import com.iqiyi.feeds.ui.fragment.AbsListFragment;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;
import org.teldetix.android.widgets.springview.BaseHeader;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.TinyVideoListLoadingHeader;

import venus.CardBean;
import venus.CardEntity;
import venus.CardEvent;
import venus.FeedsInfo;
import venus.card.entity.CardListEntity;

/**
 *   小视频列表
 */

public class TinyVideoListFragment extends AbsListFragment<CardAdapter> implements GrowthUIControllerProvider, PageSelectListener, LoginParamProvider {
    String className = this.getClass().getSimpleName();
    /**
     * Starts empty. handleCardEvent overwrites it with the "rh_version" entry of the reply's tip
     * data, and requestFeeds passes it on with the next request.
     */
    public String rhVersion = "";

    @BindView(R.id.vStatusBar)
    ScrollStatusBarView vStatusBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiny_video_list;
    }

    @Override
    public CardAdapter createAdapter() {
        return getOrCreateAdapter();
    }

    @Override
    public String getRpage() {
        return SmallVideoNames.smallVideo;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, vertical scrolling. The manager is attached at once only if the recycler
        // view already exists, and the 1.2 scale applies only when that view is a
        // ScaledRecyclerView.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        if(mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
            if(mRecyclerView instanceof ScaledRecyclerView) {
                ((ScaledRecyclerView) mRecyclerView).setScale(1.2f);
            }
        }
        return layoutManager;
    }

    @Override
    public BaseHeader createHeader() {
        return new TinyVideoListLoadingHeader();
    }


    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new StaggeredSpacingDecoration(getContext(), 2, SystemScreenUtils.scaleDp(1));
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        // The controller may be null, so it is enabled only when created; onFirstPageStart and
        // onPageRestart also check for null before refreshing it.
        GrowthUIController controller = OperatorFactory.createOperator(getRxTaskID(), this);
        if(controller != null) {
            controller.setEnabled(true);
        }
        return controller;
    }

    /**
     * Call this only after the new items are already appended to feeds. The insert range starts at
     * size minus count, so with 10 items followed by 6 appended, size is 16 and positions 10 to 15
     * are inserted.
     */
    void notifyItemsChanged(int itemChangedCount) {
        if(adapter != null) {
            ((TinyVideoListAdapter) adapter).notifyItemRangeInserted(feeds.size() - itemChangedCount, itemChangedCount);
        }
    }

    void initStatusBar() {
        setStatusBarFontStyle(true);
        setStatusBarBackground(0);
        vStatusBar.updateStatusBarHeight();
        vStatusBar.attachRecyclerView(mRecyclerView);
    }

    @Override
    public void onPageSelected(int index) {
        // Selecting this page starts the spring view's pull-down refresh.
        if(mSpringView != null) {
            mSpringView.callFresh();
        }
    }

    /**
     * Created once and lazily, around the same feeds list the fragment edits. Any change to feeds
     * must therefore be followed by an adapter notify call.
     */
    protected TinyVideoListAdapter getOrCreateAdapter() {
        if(adapter == null) {
            adapter = new TinyVideoListAdapter(this, feeds);
            ((TinyVideoListAdapter) adapter).setRxTaskId(getRxTaskID());
        }
        return (TinyVideoListAdapter) adapter;
    }

    @Override
    public void onFirstPageStart() {
        super.onFirstPageStart();
        if (mGrowthUIController!= null){
            mGrowthUIController.refresh();
        }
    }

    @Override
    public void onPageRestart() {
        super.onPageRestart();
        if (mGrowthUIController!= null){
            mGrowthUIController.refresh();
        }
    }

    void initSpringView() {
        if(mSpringView != null) {
            // The scroll listener added here ignores every callback.
            mSpringView.setType(3);
            mSpringView.addScrollListener(new NoOpScrollerListener());
        }
    }

    @Override
    public void initViews(View mainView) {
        super.initViews(mainView);
        initSpringView();
    }

    void refreshAdapter() {
        if(adapter != null) {
            ((TinyVideoListAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onStartRefresh() {
        // Refresh type 1 for page 1. onStopRefresh instead sends refresh type 2 for page 1 through
        // loadPage.
        requestFeeds(1, rhVersion, 1);
    }

    @Override
    public void onStopRefresh() {
        loadPage(1);
    }

    /**
     * Sets the new count on every feed whose news id matches, and skips null entries. Only the
     * data changes here; the adapter is not notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChanged(CommentCountEvent commentDataEvent) {
        if (commentDataEvent == null || commentDataEvent.data == null || CollectionUtils.isNullOrEmpty(feeds)){
            return;
        }
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i) == null) continue;
            if (FeedsInfoAccessor.getNewsId(feeds.get(i)) == commentDataEvent.data.getNewsId()) {
                FeedsInfoAccessor.setCommentCount(feeds.get(i), commentDataEvent.data.getCommentCount());
            }
        }
    }

    /**
     * Only the first feed whose news id equals the event timestamp is changed. Its count drops by
     * one but never below zero, so 3 becomes 2 and 0 stays 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelete(CommentDeleteEvent commentDeleteEvent) {
        if (CollectionUtils.isNullOrEmpty(feeds)){
            return;
        }
        for (FeedsInfo feedsInfo : feeds){
            if (feedsInfo != null && commentDeleteEvent.timestamp == FeedsInfoAccessor.getNewsId(feedsInfo)){
                FeedsInfoAccessor.setCommentCount(feedsInfo, FeedsInfoAccessor.getCommentCount(feedsInfo)>=1?FeedsInfoAccessor.getCommentCount(feedsInfo)-1:FeedsInfoAccessor.getCommentCount(feedsInfo));
                break;
            }
        }
    }

    private Handler handler3 = new Handler();
    /**
     *  配置错误状态的提示文字和图标。
     */
    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        // Overlay 3 is the empty-data state and overlay 1 the network-failure state. Both use the
        // same icon but different tip text, matching the types that showError passes up.
        OverlayContainer container = super.onCreateErrorOverlay(context);
        container.getOverlay(3).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int index) {
                ErrorSimpleRenderer errorSimpleRenderer = (ErrorSimpleRenderer) overlay;
                errorSimpleRenderer.tipsText.setText("暂无数据");
                errorSimpleRenderer.icon.setImageResource(R.drawable.no_network);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int index) {

            }
        });
        container.getOverlay(1).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int index) {
                ErrorSimpleRenderer errorSimpleRenderer = (ErrorSimpleRenderer) overlay;
                errorSimpleRenderer.tipsText.setText("网络开小差了，请检查后重试");
                errorSimpleRenderer.icon.setImageResource(R.drawable.no_network);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int index) {

            }
        });

        return container;
    }

    /**
     * Both error actions retry with a fresh first-page request.
     */
    @Override
    public void onErrorDirect() {
        onStartRefresh();
    }

    @Override
    public void onErrorRetry() {
        onStartRefresh();
    }

    /**
     * Installed by initSpringView; every callback is left empty.
     */
    class NoOpScrollerListener implements ISpringView.ScrollerListener {

        @Override
        public void scroll(int deltaX, int deltaY) {

        }

        @Override
        public void scrollTop(float percent) {

        }

        @Override
        public void scrollBottom(float percent) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackShieldFeed(FeedDislikeEvent dislikeEvent) {
        if(dislikeEvent == null) {
            return;
        }
        // Only feedback-shield dislikes remove cards; other types are ignored.
        if(dislikeEvent.type == FeedDislikeEvent.TYPE_FEEDBACK_SHIELD) {
            int s = feeds.size();
            // Walks backward so that removing index i does not shift the entries still to be
            // visited. Every matching feed is removed and announced at its own position.
            for(int i=s-1;i>=0;i--) {
                FeedsInfo info = feeds.get(i);
                if(dislikeEvent.feedId == FeedsInfoAccessor.getNewsId(info)) {
                    feeds.remove(i);
                    ((TinyVideoListAdapter)adapter).notifyItemRemoved(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchFeed(CardEvent event) {
        // Replies meant for other task ids are dropped before any UI state changes.
        if(event.taskId != getRxTaskID()) {
            return;
        }
        dataLoader.stopRefresh(event.isPullToRefresh);
        if(event.success) {
            // A cached reply is accepted as long as it has data. A network reply also needs the
            // code "A00000"; otherwise it shows error 3. A failed request shows error 1, and the
            // spring view animation is finished in all three cases.
            if(event.data != null && (event.isFromCache || (!TextUtils.isEmpty(event.data.code) && event.data.code.equals("A00000")))) {
                hideError();
                handleCardEvent(event);
            } else {
                showError(3);
            }
        } else {
            showError(1);
        }
        if(mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event) {
        onStartRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTinyVideoLoadMoreEvent(PageRequestEvent event) {
        if(event != null && event.requestId == getRxTaskID()) {
            // Load-more sends refresh type 2 for page 2 through loadPage.
            loadPage(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTinyVideoSyncEvent(PageInfo pageInfo) {
        // The page field is compared with this fragment's task id. The list then scrolls to the
        // first feed whose news id equals the timestamp, and does nothing if none matches.
        if(pageInfo != null && pageInfo.page == getRxTaskID()) {
            if (CollectionUtils.isNullOrEmpty(feeds)){
                return;
            }
            for (int i = 0; i < feeds.size(); i++) {
                if (FeedsInfoAccessor.getNewsId(feeds.get(i)) == pageInfo.timestamp) {
                    mRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar();
        reportSmallVideoExposure();
    }

    void reportSmallVideoExposure() {
        // Asks for the cached feed list. Its reply arrives as a CardEvent with isFromCache set,
        // which handleCardEvent accepts even without cards.
        FeedCardRequests.loadCachedFeedList(getRxTaskID(), "small_video", 69L, true);
    }

    void requestFeeds(int refreshType, String rhVersion, int pageNo) {
        // Type 0 reaches the base showError only while feeds is empty, and shows no toast. The
        // feed request and the growth popup query both carry the same task id.
        showError(0);
        FeedCardRequests.loadSmallVideos(getRxTaskID(), refreshType, rhVersion, pageNo);
        // 获取成长相关数据
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
    }

    void loadPage(int loadType) {
        requestFeeds(2, rhVersion, loadType);
    }

    void handleCardEvent(CardEvent cardEvent) {
        // An empty network page shows error 3 and leaves the list untouched. A cached page
        // continues even when it has no cards; an empty cache (first start) holds no page.
        if((cardEvent.data.data == null || CollectionUtils.isNullOrEmpty(cardEvent.data.data.cards)) && !cardEvent.isFromCache) {
            showError(3);
            return;
        }
        // A cached reply with no data object ends here without touching the list.
        if (cardEvent.data.data == null) {
            return;
        }
        if(cardEvent.isPullToRefresh) {
            // A pull-to-refresh replaces the list; other pages are appended.
            feeds.clear();
        }
        if (cardEvent.data.data.globalData != null
                && cardEvent.data.data.globalData.tipInfo != null
                && cardEvent.data.data.globalData.tipInfo.getDataExtMap() != null) {
            rhVersion = cardEvent.data.data.globalData.tipInfo.getDataExtMap().get("rh_version");
        }

        List<CardEntity> adaptedList = cardEvent.data.data.cards;
        if(!cardEvent.isPullToRefresh) {
            // Only appended pages are posted as a FeedsResultEvent, and this happens before the
            // list grows.
            EventBusUtils.post(new FeedsResultEvent(getRxTaskID(), adaptedList));
        }
        feeds.addAll(feeds.size(), adaptedList);
        updateAdapter(adaptedList.size(), cardEvent.isPullToRefresh);
    }

    void updateAdapter(int itemsCount, boolean isPullToRefresh) {
        // A refresh redraws everything because the old items were cleared. Otherwise only the
        // appended range is reported as inserted.
        if(isPullToRefresh) {
            refreshAdapter();
        } else {
            notifyItemsChanged(itemsCount);
        }
    }

    @Override
    public void showError(int errorType) {
        String text = "";
        // The base error overlay appears only when there is nothing to show, so a failed load-more
        // keeps the current cards visible. The toasts for types 1 and 3 appear either way.
        if (CollectionUtils.isNullOrEmpty(feeds)) {
            super.showError(errorType);
        }
        switch (errorType) {
            case 1:
                text = "网络开小差了，请检查后重试";
                TextToast.showShortToast(getContext(), text);
                break;
            case 3:
                text = getContext().getResources().getString(R.string.page_failure);
                TextToast.showShortToast(getContext(), text);
                break;
            default:
                break;
        }
    }
}
