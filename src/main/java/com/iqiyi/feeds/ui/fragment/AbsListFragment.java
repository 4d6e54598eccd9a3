/*
 * Base fragment for pull-to-refresh feed lists. It puts a loading header and footer on a
 * SpringView, and a layout manager, an optional decoration and an adapter over feeds on a
 * RecyclerView. Pull-down, pull-up and scroll-near-end all go to a RefreshScheduler. onCreate
 * builds the scheduler before any view exists, and onViewCreated runs initViews, which ends in
 * setupAdapter. Main-thread EventBus handlers copy follow, favorite and like changes into matching
 * feeds and rebind rows on screen. onDestroyView cancels scheduled work and drops the view
 * references.
 */
package com.iqiyi.feeds.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import butterknife.BindView;

import com.iqiyi.feeds.FavoriteFeedEvent;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.FollowDataEvent;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SubscribeEvent;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsAdapter;
import com.iqiyi.feeds.SplitterItemDecoration;
import com.iqiyi.feeds.RefreshScheduler;
import com.iqiyi.feeds.FollowManager;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.NetworkUtil;
import com.iqiyi.feeds.BasePageLifecycleFragment;
import com.iqiyi.feeds.NullSafeCollections;
import com.iqiyi.feeds.ScaledRecyclerView;
import com.iqiyi.feeds.RecyclerViewUtils;
import com.iqiyi.feeds.FeedsCallback;
import com.iqiyi.feeds.FeedViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.CustomLinearLayoutManager;
import org.teldetix.android.widgets.TextToast;
import org.teldetix.android.widgets.springview.BaseFooter;
import org.teldetix.android.widgets.springview.BaseHeader;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.LoadingHeader;
import org.teldetix.android.widgets.springview.SpringView;

import venus.FeedsInfo;
import venus.like.LikeFeedResultDataEntity;
import venus.subscribe.SubscribeEntity;

/**
 * LIST_APTER is the adapter type that a subclass builds in createAdapter. setupAdapter creates it
 * only once and reuses it afterwards, even after the view is recreated.
 */
public abstract class AbsListFragment<LIST_APTER extends FeedsAdapter> extends BasePageLifecycleFragment
        implements RefreshScheduler.RefreshCallback, FeedsCallback {
    @BindView(R.id.video_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.la_content)
    protected ViewGroup mContent;
    @BindView(R.id.springview)
    public SpringView mSpringView;
    @BindView(R.id.nk_err_viewsub)
    ViewStub nk_err_viewsub;

    protected BaseHeader header;
    protected BaseFooter footer;

    protected RecyclerView.LayoutManager layoutManager;
    protected LIST_APTER adapter;
    protected RecyclerView.ItemDecoration itemDecoration;

    /**
     * The one list handed to the adapter and returned by getFeeds. Nothing in this class adds to
     * it, and the event handlers edit its entries in place, using each index as the adapter
     * position.
     */
    protected List<FeedsInfo> feeds = new ArrayList<>();
    RecyclerView.OnScrollListener scrollListener;

    public RefreshScheduler dataLoader;
    protected TextToast toast;
    private List<PageLifecycleListener> listeners = new ArrayList<>();
    /**
     * Off by default, but onCreate switches it on before onCreateData runs, which may turn it off
     * again. The scroll listener loads more only while this is true.
     */
    protected boolean autoLoadMore = false;
    /**
     * Read once in initViews, so a subclass must change it before the view is created in order to
     * skip the decoration.
     */
    protected boolean useItemDecoration = true;
    /**
     * Messages other than 4 are ignored, and onPageStop removes any pending ones.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // still nothing to show and no network: show the error page
                    if (NullSafeCollections.isEmpty(feeds)) {
                        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                            showError(1);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    };

    protected abstract LIST_APTER createAdapter();

    /**
     * Hook run on pull-down just before the scheduler is asked to refresh; empty by default.
     */
    protected void onPullRefresh() {

    }

    /**
     * Hook run on pull-up just before the scheduler is asked for more; empty by default.
     */
    protected void onPullLoadMore() {

    }

    /**
     * Stores the manager in layoutManager as well as returning it. It also checks mRecyclerView's
     * type, so mRecyclerView must already be set when this runs.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        this.layoutManager = layoutManager;
        layoutManager.setSpeedRatio(1.33f);
        if (mRecyclerView instanceof ScaledRecyclerView) {
            ((ScaledRecyclerView) mRecyclerView).setScale(1.2f);
        }
        return layoutManager;
    }

    protected BaseFooter createFooter() {
        return new LoadingFooter();
    }

    protected BaseHeader createHeader() {
        return new LoadingHeader();
    }

    /**
     * Creates the adapter on the first call only and ends any running pull animation. It hands the
     * adapter feeds and sets this fragment as cardConfig, then attaches it and scrolls the list to
     * the top. mRecyclerView must be non-null, so this needs a live view.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (mSpringView != null) mSpringView.onFinishFreshAndLoad();
        adapter.updateFeeds(feeds);
        adapter.setCardMode(getRxTaskID());
        adapter.attachRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.cardConfig = this;
        mRecyclerView.scrollToPosition(0);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SplitterItemDecoration();
    }

    /**
     * Refresh is allowed only while the fragment's user-visible hint is true.
     */
    @Override
    public boolean canRefresh() {
        return getUserVisibleHint();
    }

    @Override
    public SpringView getSpringView() {
        return mSpringView;
    }

    /**
     * True only while the fragment is both resumed and user-visible.
     */
    @Override
    public boolean isEnd() {
        return isResumed() && getUserVisibleHint();
    }

    /**
     * Matches feeds by the we-media entity id of the followed item and sets followed from
     * FollowManager's current state. A row is rebound only when a holder exists for that position,
     * which is the case for rows currently laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveSubscribeEvent(SubscribeEvent event) {
        if (event != null && event.followable != null && !NullSafeCollections.isEmpty(feeds)) {
            final int size = feeds.size();
            for (int i = 0; i < size; i++) {
                FeedsInfo feedsInfo = feeds.get(i);
                if (FeedsInfoAccessor.getWeMedia(feedsInfo) != null && FeedsInfoAccessor.getWeMedia(feedsInfo).getEntityId() == event.followable.getEntityId()) {
                    FeedsInfoAccessor.setFollowed(feedsInfo, FollowManager.isFollowing(event.followable));

                    FeedViewHolder vh = (FeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (vh != null) {
                        vh.setFeedsInfo(feedsInfo);
                    }
                }
            }
        }
    }

    protected void onPageShow() {

    }

    protected void onCreateData(Bundle savedInstanceState) {

    }

    /**
     * Must run after the views are bound, and subclasses that override it must call super.
     * setupAdapter is called last, so the adapter attaches to a list that already has its layout
     * manager and decoration.
     */
    @CallSuper
    public void initViews(View root) {
        mSpringView.setHeader(header = createHeader());
        mSpringView.setFooter(footer = createFooter());
        mSpringView.setType(2);
        // Pull-up passes false and pull-down passes true to requestRefresh. The scroll listener
        // passes the same false when it nears the end.
        mSpringView.setListener(new ISpringView.OnFreshListener() {
            @Override
            public void onLoadMore() {
                AbsListFragment.this.onPullLoadMore();
                dataLoader.requestRefresh(false);
            }

            @Override
            public void onRefresh() {
                AbsListFragment.this.onPullRefresh();
                dataLoader.requestRefresh(true);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager = createLayoutManager());
        if (useItemDecoration) {
            mRecyclerView.addItemDecoration(itemDecoration = createItemDecoration());
        }
        mRecyclerView.addOnScrollListener(scrollListener = new LoadMoreScrollListener());
        setupAdapter();
    }

    /**
     * Null is ignored, and a listener added twice receives every callback twice.
     */
    public void addListener(PageLifecycleListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    @Override
    public void bindItem(FeedViewHolder holder, View view, FeedsInfo feedsInfo) {

    }

    public void onDataLoaded(List<? extends FeedsInfo> feedsList, boolean append) {


    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /**
     * Always ends the pull animation, and only error 1 does more. With feeds empty, it shows error
     * page 1 and then the failure toast. With feeds present, it shows only the toast and keeps the
     * current list.
     */
    @Override
    public void onRefreshRequested(boolean append, int error) {
        mSpringView.onFinishFreshAndLoad();
        if (NullSafeCollections.isEmpty(feeds)) {
            if (error != 1) {
                return;
            }
            showError(1);
        } else if (error != 1) {
            return;
        }

        TextToast.makeText(getContext(), R.string.refresh_failed_with_revised, Toast.LENGTH_SHORT).show();
    }

    /**
     * Also ends any running pull refresh or load.
     */
    @Override
    public void showError(int error) {
        super.showError(error);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onRefreshTimer(boolean append, long nexttime) {
    }


    @Override
    public List<FeedsInfo> getFeeds() {
        return feeds;
    }

    /**
     * Passes the flag straight to the scheduler's setRefreshEnabled; onCreate calls this with
     * true.
     */
    public void requestData(boolean first) {
        dataLoader.setRefreshEnabled(first);
    }

    public int getLayoutId() {
        return R.layout.pull_list_layout;
    }

    /**
     * Notifies listeners with onResumed, runs onPageShow, then sends an immediate refresh message.
     * That last step is skipped while adapter is null, that is, before setupAdapter has run.
     */
    @Override
    public void onFirstPageStart() {
        super.onFirstPageStart();
        for (PageLifecycleListener pl : listeners) {
            pl.onResumed();
        }
        onPageShow();
        if (adapter != null) {
            dataLoader.sendRefreshMessage(true, 0);
        }
    }

    /**
     * Notifies listeners with onPaused and, when an adapter exists, queues a refresh with a 500
     * delay. It then asks the adapter to schedule its own refresh.
     */
    @Override
    public void onPageRestart() {
        super.onPageRestart();
        for (PageLifecycleListener pl : listeners) {
            pl.onPaused();
        }
        if (adapter != null) {
            dataLoader.sendRefreshMessage(true, 500);
        }
        adapter.scheduleRefresh();
    }

    @Override
    public void onStartRefresh() {

    }

    @Override
    public void onStopRefresh() {

    }

    /**
     * Final, so the setup order stays fixed. The scheduler (with this fragment as callback),
     * refresh enabling and autoLoadMore are all in place before onCreateData runs. Subclasses get
     * that hook instead of overriding this method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoader = new RefreshScheduler(getContext(), this);
        requestData(true);
        setAutoLoadMore(true);
        onCreateData(savedInstanceState);
    }

    /**
     * Inflates getLayoutId without attaching it to container; the view returned by the base class
     * is discarded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (PageLifecycleListener pl : listeners) {
            pl.onDestroyed();
        }
    }

    /**
     * Cancels scheduled refreshes first, then detaches the spring listener and the adapter and
     * nulls the view fields. The adapter is released but kept, so a later setupAdapter reuses that
     * same instance.
     */
    @Override
    public void onDestroyView() {
        dataLoader.cancelAll();
        if (mSpringView != null) {
            mSpringView.setListener(null);
            mSpringView = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnChildAttachStateChangeListeners();
            mRecyclerView = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        super.onDestroyView();
    }

    /**
     * Both error actions retry by asking the spring view to start a pull refresh.
     */
    @Override
    public void onErrorDirect() {
        super.onErrorDirect();
        mSpringView.callFresh();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        mSpringView.callFresh();
    }

    /**
     * For every id in a successful event, marks each feed with that news id as stored or not.
     * Unlike the other handlers, it does not rebind visible rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteFeedEvent(FavoriteFeedEvent event) {
        if (getFeeds() == null) {
            return;
        }
        if (event.isSuccess() && !CollectionUtils.isNullOrEmpty(event.ids)) {
            List<Long> contentIDs = event.ids;
            for (int i = 0; i < contentIDs.size(); i++) {
                for (int j = 0; j < getFeeds().size(); j++) {
                    FeedsInfo feedsInfo = getFeeds().get(j);
                    if (feedsInfo != null && contentIDs.get(i) == FeedsInfoAccessor.getNewsId(feedsInfo)) {
                        FeedsInfoAccessor.setStored(feedsInfo, event.isFavorite);
                    }
                }
            }
        }
    }

    /**
     * Needs a successful event with response data and the expected code, and matches feeds by
     * uploader id. A successful create sets followed; otherwise a successful destroy clears it. A
     * matched row on screen is rebound even when neither result applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDataEvent(FollowDataEvent event) {
        if (getFeeds() == null) {
            return;
        }
        if (event.isSuccess() && event.data != null && event.data.data != null && event.data.code.equals("A00000")) {
            SubscribeEntity entity = event.data.data;
            for (int i = 0; i < getFeeds().size(); i++) {
                FeedsInfo feedsInfo = getFeeds().get(i);
                if (feedsInfo != null && FeedsInfoAccessor.getWeMedia(feedsInfo) != null && event.id.equals(FeedsInfoAccessor.getWeMedia(feedsInfo).uploaderId)) {
                    if (entity.create != null && entity.create.result) {
                        FeedsInfoAccessor.setFollowed(feedsInfo, true);
                    } else if (entity.destroy != null && entity.destroy.result) {
                        FeedsInfoAccessor.setFollowed(feedsInfo, false);
                    }

                    FeedViewHolder vh = (FeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (vh != null) {
                        vh.setFeedsInfo(feedsInfo);
                    }
                }
            }
        }
    }

    /**
     * The pingback parameters are the page's rpage and ce values from the base page.
     */
    @Override
    public Map<String, String> onGetPingbackParams() {
        return PingbackSdk.newBuilder()
                .put("rpage", getRpage())
                .put("ce", getCe())
                .getParams();
    }

    /**
     * Uses the same checks as the follow handler. For each feed with the event's news id, it
     * copies the like detail when present, records the user's reaction from likeType and rebinds
     * the row if it is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeFeedChangeEvent(LikeFeedChangeEvent event) {
        if (getFeeds() == null) {
            return;
        }
        if (event.isSuccess() && event.data != null && event.data != null && event.data.data != null && event.data.code.equals("A00000")) {
            LikeFeedResultDataEntity entity = event.data.data;
            for (int i = 0; i < getFeeds().size(); i++) {
                FeedsInfo feedsInfo = getFeeds().get(i);
                if (feedsInfo != null) {
                    if (entity.newsId == FeedsInfoAccessor.getNewsId(feedsInfo)) {
                        if (entity.likeDetail != null) {
                            FeedsInfoAccessor.setLikeDetail(feedsInfo, entity.likeDetail);
                        }
                        FeedsJsonUtils.setCurrentUserEmo(feedsInfo, event.likeType);

                        FeedViewHolder vh = (FeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (vh != null) {
                            vh.setFeedsInfo(feedsInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies listeners with onStop2, then drops pending handler messages and cancels the
     * scheduler. handler is set when the fragment is constructed, so both steps run unless a
     * subclass nulls it.
     */
    @Override
    public void onPageStop() {
        super.onPageStop();
        for (PageLifecycleListener pl : listeners) {
            pl.onStop2();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            dataLoader.cancelAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * initViews runs first. The root's existing layout params are then forced to fill the parent
     * in both directions; a root without params is left as it is.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * When scrolling stops, the adapter schedules its refresh. More data is requested only if the
     * spring view does not report isBottom, the list is near its end and autoLoadMore is on.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (adapter != null) {
                    adapter.scheduleRefresh();
                }
                if (mSpringView != null && !mSpringView.isBottom()) {
                    if (RecyclerViewUtils.isNearEnd(mRecyclerView) && autoLoadMore) {
                        dataLoader.requestRefresh(false);
                    }
                }
            }

        }
    }

    /**
     * onResumed is called from onFirstPageStart, onPaused from onPageRestart, onStop2 from
     * onPageStop and onDestroyed from onDestroy.
     */
    public interface PageLifecycleListener {
        void onStop2();

        void onDestroyed();

        void onResumed();

        void onPaused();
    }
}
