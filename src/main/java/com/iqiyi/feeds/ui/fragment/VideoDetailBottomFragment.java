/*
 * Fragment for the lower part of a feed's detail page: a nested stack holding a top recommendation
 * list capped at ten cards, a short comment list and a bottom recommendation list that pages in
 * more cards, plus collect, share and comment buttons found inside an input bar supplied by the
 * host. bindFeed resets every list and starts two chained recommendation requests whose results
 * arrive through onRecommend on the event bus. Cards are buffered in pendingFeeds until both
 * requests settle, then split between the two lists and touches are unlocked, while comments load
 * as soon as the first page arrives. Later pages go straight into the lists through checkLoadMore
 * or the nested layout's load-more hook. Other event-bus handlers keep the shared feedInfo's
 * favorite, follow, like and comment-count state current, and a delayed handler message asks the
 * host's AdapterBinder to rebind both lists.
 */
package com.iqiyi.feeds.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.comment.R;
import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.util.FaceCommCallBack;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.FavoriteFeedEvent;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.FollowDataEvent;
import com.iqiyi.feeds.EpisodeRequests;
import com.iqiyi.feeds.FavoriteManager;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.VideoDetailBottomInvokerA;
import com.iqiyi.feeds.VideoDetailBottomInvokerB;
import com.iqiyi.feeds.ItemEventListener;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.NestedStackLayout;
import com.iqiyi.feeds.ImageEntry;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.ErrorLargeIconRenderer;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.OrientationCompatUtils;
import com.iqiyi.feeds.FeedsAdRegistry;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.FeedExtraInfoEvent;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView;
import com.iqiyi.feeds.video.utils.NoBugLinearLayoutManager;
import com.iqiyi.feeds.WowAdapter;
import com.iqiyi.feeds.CommentPublisher;
import com.iqiyi.feeds.BaseCommentPresenter;
import com.iqiyi.feeds.FeedCommentPresenter;
import com.iqiyi.feeds.InputHelperView;
import com.iqiyi.feeds.FeedsArgs;
import com.iqiyi.feeds.CommentCountEvent;
import com.iqiyi.feeds.CommentUtils;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEvent;
import venus.FeedsInfo;
import venus.like.LikeFeedResultDataEntity;
import venus.subscribe.SubscribeEntity;

public class VideoDetailBottomFragment extends BaseFeedFragment implements View.OnClickListener, LoginRequestParams {

    LinearLayout shareLayout;
    @BindView(R.id.feed_nestparent)
    NestedStackLayout nestparent;
    @BindView(R.id.feed_top_recommend_recycler_view)
    RecyclerView topRecommendRecyclerView;
    @BindView(R.id.feed_bottom_recommend_recycler_view)
    RecyclerView bottomRecommendRecyclerView;
    private DetailRecommendAdapter topAdapter;
    private DetailRecommendAdapter bottomAdapter;
    private String title;
    private FeedsInfo feedInfo;
    private ScrollCallback scrollCallback;
    private LinearLayoutManager topLayoutManager;
    private LinearLayoutManager bottomLayoutManager;
    /**
     * Shared by the bottom list only; each time scrolling comes to rest it checks whether the end
     * is close enough to fetch the next page.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkLoadMore(recyclerView);
            }
        }
    };
    /**
     * Kept so adapters created later in initRecommendLists receive a listener set before the view
     * existed.
     */
    private ItemEventListener cardListener;
    final String loginHint = "登录后收藏，为您云端同步";
    @BindView(R.id.feed_middle_comment_recycler_view)
    WowCommentRecycleView middleCommentRecyclerView;

    /**
     * These bar views live in the input bar passed to setInputBar, not in this fragment's own
     * layout.
     */
    RelativeLayout collectLayout;
    FeedsArgs commentController;
    FeedCommentPresenter commentListController;
    WowAdapter commentAdapter;
    /**
     * Set on a collect click and cleared once onFavoriteFeedEvent confirms the matching feed.
     */
    boolean collectRequested = false;
    /**
     * Updated from the comment presenter's state callback; sendCommentPingback opens the comment
     * panel only while it is true.
     */
    boolean hasMoreComments = true;
    /**
     * Holds at most ten cards; every merge sends cards beyond the tenth to bottomFeeds.
     */
    private List<FeedsInfo> topFeeds = new ArrayList<>(10);
    private List<FeedsInfo> bottomFeeds = new ArrayList<>();
    /**
     * Next recommendation page to request. After the first load settles it is 3 when page 2 was
     * fetched, or 2 when page 1 reported no more data, and each later page response adds one.
     */
    private int page = 1;//加载下一页
    /**
     * Counts the first-load responses still expected, pages 1 and 2. onRecommend merges
     * pendingFeeds only when it reaches 0.
     */
    private int pendingRequests = 2;//正在请求中的个数
    /**
     * Buffers first-load cards until both responses are in, so the lists are filled in one pass.
     */
    private List<FeedsInfo> pendingFeeds = new ArrayList<>(20);
    private boolean loadingMore = false;//正在请求下一页
    private boolean hasMoreData = false;
    /**
     * True from requestRecommend until the first load settles; the touch listener consumes touches
     * on both lists while it holds, and updateErrorState does nothing.
     */
    private boolean touchLocked = false;
    /**
     * Ors together the success flags of the first-load responses; it decides between error
     * overlays 2 and 3 and lets refreshFeed retry a load that never succeeded.
     */
    private boolean anySuccess = false;
    TextView commentCountView;
    boolean commentCountShown = false;
    TextView collectText;
    ImageView collectIcon;
    InputHelperView inputBar;
    AdapterBinder adapterBinder = null;
    private LoadListener loadListener;
    /**
     * Block name attached to every click pingback sent from the bar.
     */
    String blockName = "bottom_bar";

    /**
     * Supplied by the host; called after nested scrolling stops and from the delayed MSG_LOAD
     * message to bind both recommendation lists with their adapters.
     */
    public interface AdapterBinder {
        void bindAdapters(RecyclerView topRecyclerView, DetailRecommendAdapter adapter);
    }

    public interface LoadListener {
        void onLoadFinished();
    }

    public VideoDetailBottomFragment() {

    }

    /**
     * Runs once from the static initializer and fills both static join-point parts; onClick and
     * colickCollect pass them to JoinPointFactory, so they must be set before any click.
     */
    private static void initJoinPoints() {

        final JoinPointFactory factory = new JoinPointFactory("VideoDetailBottomFragment.java", VideoDetailBottomFragment.class);
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment", "android.view.View", "view", "", "void"), 502);
        colickCollectJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "colickCollect", "com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment", "", "", "", "void"), 594);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_video_detail_bottom_fragment, container, false);
    }

    /**
     * Called from setInputBar with the input bar as root. middleCommentRecyclerView is
     * dereferenced first, so the fragment's views must already be bound.
     */
    private void bindViews(View rootView) {
        middleCommentRecyclerView.setInputView(inputBar);
        inputBar.setForceForwardingSquareViewGone(true);
        inputBar.hideBottomWrapper();
        collectLayout = rootView.findViewById(R.id.feed_collect_layout);
        shareLayout = rootView.findViewById(R.id.feed_share_layout);
        collectIcon = rootView.findViewById(R.id.feed_collect_icon);
        commentCountView = rootView.findViewById(R.id.comment_count);
        collectText = rootView.findViewById(R.id.tv_collect);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rootView.findViewById(R.id.rl_comment).setOnClickListener(this);
        // Both refreshes tolerate a feed that is not yet bound: the collect button shows the state
        // FeedsInfoAccessor reports for the current feedInfo, and the count is hidden.
        updateCollectButton();
        refreshCommentCount();
    }

    // Body of onClick, run through the click aspect
    public static final void onClickBody(VideoDetailBottomFragment fragment, View view, JoinPoint joinPoint) {
        try {
            // Branches on the clicked view's id; ids other than the three bar buttons fall through
            // without action, and the finally block always reports completion to ViewClickAspect.
            int id = view.getId();
            if (id == R.id.rl_comment) {
                fragment.sendCommentPingback();
            } else if (id == R.id.feed_collect_layout) {
                // Set before colickCollect because that call may wait for login; the pingback uses
                // "0" as content id when no feed is bound.
                fragment.collectRequested = true;
                fragment.colickCollect();
                new ClickPbParam(fragment.getRpage()).setBlock(fragment.blockName).setRseat("collect").setCe(fragment.getCe())
                        .setContid(fragment.feedInfo == null ? "0" : (FeedsInfoAccessor.getNewsId(fragment.feedInfo) + "")).send();
            } else if (id == R.id.feed_share_layout) {
                fragment.share();
                new ClickPbParam(fragment.getRpage()).setBlock(fragment.blockName).setRseat("share").setCe(fragment.getCe())
                        .setContid(fragment.feedInfo == null ? "0" : (FeedsInfoAccessor.getNewsId(fragment.feedInfo) + "")).send();
            }
        } finally {
            ViewClickAspect.getInstance().onClickFinished(joinPoint);
        }
    }

    // Body of colickCollect, run through the login aspect
    public static final void colickCollectBody(VideoDetailBottomFragment fragment, JoinPoint joinPoint) {
        // Flips the local stored flag first so submitCollect can update the button at once and
        // send the new state with the request.
        fragment.toggleCollect();
        fragment.submitCollect();
    }

    private void initCommentList() {
        middleCommentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built from the fragment arguments; it carries the content and comment ids that the
        // presenter, openCommentPanel and the event handlers compare against.
        commentController = new FeedsArgs(getContext());
        commentController.parseBundle(getArguments());
        commentController.setPosition(getRxTaskID());
        commentController.setContentInfo(this);
        // The load callback re-evaluates the empty-page overlay whenever comments finish loading,
        // since an empty page needs both empty comments and empty recommendations.
        commentController.flagEnabled = false;
        commentController.setFeedsInfo(feedInfo);
        if (commentAdapter == null) {
            commentAdapter = new WowAdapter(getContext());
        }
        commentListController = new FeedCommentPresenter(commentController);
        commentListController.setModel(new CommentPublisher());
        commentListController.setLoadListener(new FeedCommentPresenter.LoadListener() {
            @Override
            public void onLoaded() {
                updateErrorState();
            }
        });
        commentAdapter.setCommentAboutListener(middleCommentRecyclerView);
        commentAdapter.setLoadMoreListener(middleCommentRecyclerView);
        middleCommentRecyclerView.setAdapter(commentAdapter).setPresenter(commentListController);
        commentListController.setStateListener(new BaseCommentPresenter.StateListener() {
            @Override
            public void onStateChanged(boolean canLoadMore, boolean hasMore, boolean no_animation) {
                // Also pushes the paging state into the input bar footer when a bar is attached.
                hasMoreComments = hasMore;
                if (inputBar != null) {
                    inputBar.updateFooterLayout(canLoadMore, hasMore, false);
                }
            }
        });
        scheduleLogin();
        // Only two comments are requested for the inline list; hasMore stays false so the inline
        // list does not page further.
        commentListController.pageSize = 2;
        middleCommentRecyclerView.hasMore = false;
        commentController.setNeedRefresh(true);
        middleCommentRecyclerView.setCommentMoreCallback(new FaceCommCallBack<Integer>() {
            @Override
            public boolean callBack(Integer... params) {
                // CODE_FIRST opens the full comment panel; CODE_MORE with a second value of 1 asks
                // for a scroll to the comment section. Returning false leaves the event to the
                // comment view as well.
                if (params[0] == WowCommentRecycleView.CODE_FIRST) {
                    //根评论
                    openCommentPanel();
                } else if (params[0] == WowCommentRecycleView.CODE_MORE) {
                    if (params[1] == 1) {
                        //更多评论
                        commentController.toCommentShow = true;
                        scrollToComments();
                    }
                }
                return false;
            }
        });
        nestparent.setOnScrollListener(new NestedStackLayout.ScrollListener() {
            @Override
            public void onScroll() {
                if (scrollCallback != null) {
                    // Tells the host whether the top list is scrolled fully to its start, as
                    // computed by isTopAtStart.
                    scrollCallback.onScroll(isTopAtStart());
                }
            }

            @Override
            public void onScrollStopped(View target, int state) {
                // When a scroll with a target view stops, both lists are handed back to the host
                // binder so it can rebind what is now on screen.
                if (target != null && adapterBinder != null) {
                    adapterBinder.bindAdapters(topRecommendRecyclerView, topAdapter);
                    adapterBinder.bindAdapters(bottomRecommendRecyclerView, bottomAdapter);
                }

            }
        });
    }

    /**
     * Shows an error overlay only when loading has settled, no comments exist and the top list is
     * empty: type 2 when no first-load response succeeded, type 3 otherwise. In any other case the
     * overlay is hidden. The hasFeed name is the reverse of its value: it is true when the top
     * list is empty.
     */
    private void updateErrorState() {
        if (touchLocked) {
            return;
        }
        boolean hasComment = (commentListController != null && (commentListController.totalCount > 0 || commentListController.loadedCount > 0 || commentListController.hotCount > 0));
        boolean hasFeed = (pendingRequests == 0 && !loadingMore && ListUtils.sizeOf(topFeeds) == 0);
        if (!hasComment && hasFeed) {
            showError(!anySuccess ? 2 : 3);
        } else {
            hideError();
        }
    }

    /**
     * When the arguments asked for the keyboard, the comment view's login call is posted 300 ms
     * later rather than run during setup.
     */
    private void scheduleLogin() {
        if (commentController != null && commentController.showKeyboard) {
            middleCommentRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (middleCommentRecyclerView != null) {
                        middleCommentRecyclerView.login();
                    }
                }
            }, 300L);

        }
    }

    /**
     * With toCommentShow set, the flag is cleared and, after 500 ms, the nested layout is scrolled
     * so the comments come into view. Example: parent 1000 px, top list 800, comments 300, bottom
     * list 200; the sum 500 is under 1000, so y = 500 + 800 - 1000 = 300. A sum of 1000 or more
     * scrolls past the whole top list instead.
     */
    private void scrollToComments() {
        if (commentController != null && commentController.toCommentShow) {
            commentController.toCommentShow = false;
            middleCommentRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nestparent != null && (middleCommentRecyclerView != null) && (middleCommentRecyclerView.getMeasuredHeight() > 0)) {
                        topRecommendRecyclerView.scrollToPosition(topAdapter.getItemCount() >= 1 ? topAdapter.getItemCount() - 1 : 0);
                        int sum = middleCommentRecyclerView.getMeasuredHeight() + bottomRecommendRecyclerView.getMeasuredHeight();
                        if (sum >= nestparent.getMeasuredHeight()) {
                            nestparent.scrollTo(0, topRecommendRecyclerView.getMeasuredHeight());
                        } else {
                            int y = sum + topRecommendRecyclerView.getMeasuredHeight() - nestparent.getMeasuredHeight();
                            // A negative offset means everything already fits, so the layout stays
                            // at its top.
                            y = y <= 0 ? 0 : y;
                            nestparent.scrollTo(0, y);
                        }
                        bottomRecommendRecyclerView.scrollToPosition(0);
                    }
                    // Rebinding is scheduled even when nothing was measured yet.
                    postDelayedLoad(500L);
                }
            }, 500L);
        } else {
            if (nestparent != null) {
                // Otherwise the view is reset to its top, but only when more than three
                // recommendation cards exist; shorter content is left where it is.
                if ((bottomFeeds.size() + topFeeds.size()) > 3) {
                    topRecommendRecyclerView.scrollToPosition(0);
                    nestparent.scrollTo(0, 0);
                }
            }
            postDelayedLoad(1000L);
        }
    }

    /**
     * Second load-more trigger, fired by the nested layout itself; it uses the same guards and
     * page counter as checkLoadMore.
     */
    private void setupLoadMore() {
        nestparent.setLoadMoreListener(new NestedStackLayout.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (feedInfo == null) {
                    return;
                }
                if (!loadingMore) {
                    if (hasMoreData) {
                        // The response comes back through onRecommend with a page number above 2,
                        // which appends straight to the lists.
                        FeedCardRequests.loadRecommendFeeds(getRxTaskID(), FeedsInfoAccessor.getNewsId(feedInfo), 10, page,
                                FeedsAdRegistry.getInstance().getStatsReporter().buildCommonParams(null, null));
                        if (bottomAdapter != null) {
                            bottomAdapter.startLoading();
                        }
                        loadingMore = true;
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecommendLists() {
        // Only the top adapter shows the title and the bottom one only the loading footer, so the
        // two lists look like one continuous list.
        topAdapter = new DetailRecommendAdapter();
        topAdapter.enableTitle();
        topAdapter.setTitle(title);
        topAdapter.setParamProvider(this);
        bottomAdapter = new DetailRecommendAdapter();
        bottomAdapter.enableFooter();
        topLayoutManager = new NoBugLinearLayoutManager(getContext());
        topRecommendRecyclerView.setLayoutManager(topLayoutManager);
        topRecommendRecyclerView.setAdapter(topAdapter);
        bottomRecommendRecyclerView.setAdapter(bottomAdapter);
        bottomLayoutManager = new NoBugLinearLayoutManager(getContext());
        bottomRecommendRecyclerView.setLayoutManager(bottomLayoutManager);
        bottomRecommendRecyclerView.addOnScrollListener(onScrollListener);
        topAdapter.setEventListener(cardListener);
        bottomAdapter.setEventListener(cardListener);
        // Both adapters share the fragment's lists, so later add and clear calls on topFeeds and
        // bottomFeeds change what the adapters show once notified.
        topAdapter.setItems(topFeeds);
        bottomAdapter.setItems(bottomFeeds);
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so neither list scrolls while the first load
                // is in progress.
                return touchLocked;
            }
        };
        topRecommendRecyclerView.setOnTouchListener(touchListener);
        bottomRecommendRecyclerView.setOnTouchListener(touchListener);
    }

    /**
     * Resets paging state for a new first load: shows overlay type 0, locks touch, expects two
     * responses and requests page 1. Page 2 is requested from onRecommend only after page 1
     * reports more data. No request is made while no feed is bound.
     */
    private void requestRecommend() {
        if (feedInfo == null) {
            return;
        }
        showError(0);
        touchLocked = true;
        hasMoreData = true;
        anySuccess = false;
        pendingRequests = 2;
        page = 1;
        requestComments(page);
        // Keeps both load-more paths from firing before the first load settles.
        loadingMore = true;
    }

    private void refreshCommentCount() {
        // Shows the raw count from the feed; counts pushed later through onCommentChanged are
        // formatted instead.
        if (feedInfo != null && FeedsInfoAccessor.getCommentCount(feedInfo) > 0 && commentCountView != null) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(FeedsInfoAccessor.getCommentCount(feedInfo) + "");
        } else if (commentCountView != null) {
            commentCountView.setVisibility(View.GONE);
        }
    }

    private void share() {
        // The orientation call runs before the share dialog opens, using the current activity.
        OrientationCompatUtils.fixOrientation(getActivity());
        DetailShareDialogWrapper2.launchShareForFeed(getRpage(), feedInfo);
    }

    private void submitCollect() {
        if (feedInfo != null) {
            // The button already shows the toggled state, so the request carries the flag that
            // toggleCollect just set; onFavoriteFeedEvent later applies the state that came back.
            updateCollectButton();
            FavoriteManager.addFavoriteFeed(getRxTaskID(), FeedsInfoAccessor.getNewsId(feedInfo), System.currentTimeMillis(),
                    FeedsInfoAccessor.isStored(feedInfo));
        }
    }

    /**
     * Requests ten recommended cards for the bound feed at the given page; feedInfo must be
     * non-null, as every caller checks or assumes.
     */
    private void requestComments(int page) {
        FeedCardRequests.loadRecommendFeeds(getRxTaskID(), FeedsInfoAccessor.getNewsId(feedInfo), 10, page,
                FeedsAdRegistry.getInstance().getStatsReporter().buildCommonParams(null, null));
    }

    void checkLoadMore(final RecyclerView recyclerView) {
        if (feedInfo == null) {
            return;
        }
        if (!loadingMore) {
            if (hasMoreData) {

                // Refreshes the cached layout manager when the list's manager has been replaced,
                // as long as the new one is linear.
                if (bottomLayoutManager == null || bottomLayoutManager != recyclerView.getLayoutManager()) {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        bottomLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    }

                }
                // Fetches the next page once the last visible item is within four of the end.
                // Example: 20 items and last visible position 16 gives 16 >= 16, so page is
                // requested; at position 15 nothing happens.
                if (bottomLayoutManager != null && bottomLayoutManager.findLastVisibleItemPosition() >= bottomLayoutManager.getItemCount() - 4) {
                    requestComments(page);
                    if (bottomAdapter != null) {
                        bottomAdapter.startLoading();
                    }
                    loadingMore = true;
                }
            }
        }
    }

    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        // Keys 2 and 3 match the types updateErrorState passes to showError.
        OverlayContainer overlayContainer = super.onCreateErrorOverlay(context);
        ErrorSimpleRenderer renderer1 = new ErrorLargeIconRenderer();
        // The container is added as a listener to the first renderer only when it implements the
        // listener interface.
        if (overlayContainer instanceof Overlay.OverlayListener) {
            renderer1.addListener((Overlay.OverlayListener) overlayContainer);
        }
        renderer1.addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup overlayHost, int type) {
                ((ErrorSimpleRenderer) overlay).retryText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup overlayHost, int type) {

            }
        });
        // Type 2 has no data at all; its renderer hides the retry text.
        overlayContainer.putOverlay(2, renderer1);
        renderer1 = new ErrorLargeIconRenderer();
        renderer1.addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup overlayHost, int type) {
                ErrorSimpleRenderer errorRenderer = (ErrorSimpleRenderer) overlay;
                errorRenderer.retryText.setVisibility(View.INVISIBLE);
                // Type 3 keeps the retry text hidden and replaces the tip with a fixed string in
                // grey plus a fixed icon.
                errorRenderer.tipsText.setText("没有更多数据");
                errorRenderer.tipsText.setTextColor(Color.parseColor("#888888"));
                errorRenderer.icon.setImageResource(com.iqiyi.feeds.score.R.drawable.no_network);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup overlayHost, int type) {

            }
        });
        overlayContainer.putOverlay(3, renderer1);
        return overlayContainer;
    }

    @Override
    public boolean autoSendPagePingback() {
        // Page pingbacks are not sent automatically for this fragment.
        return false;
    }

    /**
     * Any earlier pending MSG_LOAD is removed, so only the latest request fires; delays of 1 ms or
     * less become 1000 ms. Nothing is queued when the handler is null.
     */
    public void postDelayedLoad(long delay) {
        if (handler != null) {
            if (delay <= 1) {
                delay = 1000L;
            }
            handler.removeMessages(MSG_LOAD);
            handler.sendEmptyMessageDelayed(MSG_LOAD, delay);
        }
    }

    public void setCardListener(ItemEventListener cardListener) {
        this.cardListener = cardListener;
        if (topAdapter != null) {
            topAdapter.setEventListener(this.cardListener);
        }
        if (bottomAdapter != null) {
            bottomAdapter.setEventListener(this.cardListener);
        }
    }

    public void setAdapterBinder(AdapterBinder binder) {
        this.adapterBinder = binder;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * Returns true unless the top list exists and is scrolled. It counts as at start only when
     * position 0 is the first visible item and its view sits at y 0; with either view or manager
     * missing it also returns true.
     */
    public boolean isTopAtStart() {
        boolean atStart = true;
        if (topRecommendRecyclerView != null && topLayoutManager != null) {
            if (!(topLayoutManager.findFirstVisibleItemPosition() == 0 && topRecommendRecyclerView.getChildAt(0) != null
                    && topRecommendRecyclerView.getChildAt(0).getY() == 0)) {
                atStart = false;
            }
        }
        return atStart;
    }

    /**
     * Builds a join point and hands a VideoDetailBottomInvokerB closure to
     * LoginAspect.handleNeedLogin; the toggling itself is in colickCollectBody.
     */
    @NeedLogin(strTitle = "登录后收藏，为您云端同步")
    public void colickCollect() {
        JoinPoint jp = JoinPointFactory.makeJoinPoint(colickCollectJoinPoint, this, this);
        LoginAspect loginAspect = LoginAspect.aspectOf();
        loginAspect.handleNeedLogin(new VideoDetailBottomInvokerB(new Object[]{this, jp}).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart colickCollectJoinPoint;

    public void toggleCollect() {
        if (feedInfo != null) {
            // Flips the stored flag on the shared feed object, so other holders of feedInfo see
            // the change.
            FeedsInfoAccessor.setStored(feedInfo, !FeedsInfoAccessor.isStored(feedInfo));
        }
    }

    /**
     * A different feed is rebound in full. The same feed is re-requested only when no first-load
     * response succeeded, nothing is loading and touch is not locked, which lets a reconnect retry
     * a failed load without restarting one in progress.
     */
    public void refreshFeed(FeedsInfo feedsInfo) {
        if (feedsInfo != feedInfo) {
            bindFeed(feedsInfo);
            return;
        }
        if (!anySuccess && !loadingMore) {
            if (!touchLocked) {
                requestRecommend();
            }
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    public void updateCollectButton() {
        if (collectIcon != null && collectText != null) {
            // Picks the icon and label from the feed's stored flag; nothing changes while the bar
            // views are not yet bound.
            if (!FeedsInfoAccessor.isStored(feedInfo)) {
                collectIcon.setImageResource(R.drawable.ic_collection_n);
                collectText.setText("收藏");
            } else {
                collectIcon.setImageResource(R.drawable.ic_collection_p);
                collectText.setText("已收藏");
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public String getRpage() {
        // Derived from the fragment's root view, so pingbacks need the view to exist.
        return PingbackHelper.getInstance().getRpage(getView());
    }

    @Override
    public void onClick(final View v) {
        JoinPoint jp = JoinPointFactory.makeJoinPointWithArg(onClickJoinPoint, this, this, v);
        ViewClickAspect aspectOf = ViewClickAspect.getInstance();
        // Wraps this fragment, the view and the join point in a VideoDetailBottomInvokerA closure
        // passed to ViewClickAspect.aroundDebouncedClick; the id branching is in onClickBody.
        aspectOf.aroundDebouncedClick(new VideoDetailBottomInvokerA(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }

    public void sendCommentPingback() {
        // The panel opens only while the presenter reports more comments, but the click pingback
        // is sent in every case.
        if (hasMoreComments) {
            openCommentPanel();
        }
        new ClickPbParam(getRpage()).setBlock(blockName).setRseat("comment").setCe(getCe())
                .setContid(feedInfo == null ? "0" : (FeedsInfoAccessor.getNewsId(feedInfo) + "")).send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChanged(CommentCountEvent event) {
        // Applies a count only for the content id the comment controller holds.
        if (commentController != null && event.data != null && event.data.getContId() == commentController.getContId()) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(CountFormatter.formatCount(event.data.getCommentCount()));
        }
    }

    public void updateCommentCount(CommentCountEvent event, DetailVideoInfoView videoInfoView) {
        // Lets the host forward the same event to its video info view; only a matching content id
        // updates it and sets commentCountShown.
        if (videoInfoView != null && commentController != null && event.data != null && event.data.getContId() == commentController.getContId()) {
            videoInfoView.setCommentCount(event.data.getCommentCount());
            commentCountShown = true;
        }
    }

    public void openCommentPanel() {
        // Uses an empty news id when no feed is bound and tvId 0 when the feed has no video; it
        // also dereferences commentController, so initCommentList must have run.
        Bundle bundle = PageLauncher.buildCommentBundle(commentController.getQitianId(), commentController.getContId(), true, false, false,
                getRpage(),
                "comment_content_panel", "",
                feedInfo != null ? (FeedsInfoAccessor.getNewsId(feedInfo) + "") : "",
                FeedsInfoAccessor.getVideo(feedInfo) != null ? (FeedsInfoAccessor.getVideo(feedInfo).tvId) : 0L, CommentUtils.joinChannelIds(feedInfo));
        CommentUtils.showCommentDialog(getActivity(), bundle, null);
    }

    public void setInputBar(InputHelperView panel) {
        inputBar = panel;
        // The bar doubles as the root for bar button lookups, so this also wires the click
        // listeners and refreshes collect and count state.
        bindViews(inputBar);
    }

    public void setPanelVisibility(int visibility) {
        if (inputBar != null) {
            // Hides the keyboard before changing visibility on the bar.
            inputBar.hideKeyboard();
            inputBar.setVisibility(visibility);
        }
    }

    /**
     * A null feed is ignored. The feed is stored and handed to the comment controller even when
     * the fragment is not attached, so the stored feed is loaded later from onViewCreated.
     */
    public void bindFeed(FeedsInfo feedsInfo) {
        if (feedsInfo == null) {
            return;
        }
        feedInfo = feedsInfo;
        if (commentController != null) {
            commentController.setFeedsInfo(feedInfo);
        }
        if (!isAdded()) {
            return;
        }
        if (FeedsInfoAccessor.getBase(feedsInfo) != null) {
            // The title comes from fantasyTitle, falling back to displayName when that is empty.
            title = FeedsInfoAccessor.getBase(feedsInfo).fantasyTitle;
            if (TextUtils.isEmpty(title)) {
                title = FeedsInfoAccessor.getBase(feedsInfo).displayName;
            }
        }
        topFeeds.clear();
        if (topAdapter != null) {
            topAdapter.setTitle(title);
            topAdapter.setFeed(feedInfo);
            topAdapter.notifyDataSetChanged();
            // Extra info is requested only when the top adapter exists; its result arrives through
            // onExtraFeedInfo.
            EpisodeRequests.fetchExtraFeedInfo(getRxTaskID(), FeedsInfoAccessor.getNewsId(feedInfo));
        }
        bottomFeeds.clear();
        if (bottomAdapter != null) {
            bottomAdapter.restartLoading();
            bottomAdapter.notifyDataSetChanged();
        }
        // Cards buffered from an earlier feed are dropped so they cannot merge into the new lists.
        pendingFeeds.clear();
        // Assumes initCommentList has already created the presenter and adapter, which
        // onViewCreated ensures by calling it first.
        commentListController.clearData();
        commentAdapter.notifyDataSetChanged();
        requestRecommend();
        updateCollectButton();
        refreshCommentCount();
    }

    public FeedsInfo getFirstTopFeed() {
        return ListUtils.isEmpty(topFeeds) ? null : topFeeds.get(0);
    }

    /**
     * Points the comment controller at the given feed and reloads two comments. hasMore is raised
     * only around getCommentList and lowered again, so the inline list does not keep paging. A
     * comment-card show pingback is sent each time.
     */
    public void loadComments(FeedsInfo info) {
        if (commentController != null && info != null) {
            commentController.setContId(FeedsInfoAccessor.getNewsId(info));
            commentController.setQitianId(FeedsInfoAccessor.getQitan(info).qitanId);
            middleCommentRecyclerView.hasMore = true;
            commentListController.clearData();
            commentAdapter.notifyDataSetChanged();
            commentListController.pageSize = 2;
            middleCommentRecyclerView.getCommentList();
            middleCommentRecyclerView.hasMore = false;
            new ShowPbParam(getRpage()).setBlock("comment_card")
                    .setContid(feedInfo != null ? (FeedsInfoAccessor.getNewsId(feedInfo) + "") : "").setCe(getCe()).send();
        }
    }

    /**
     * Only stores the feed; onViewCreated later passes it to bindFeed, and nothing is reloaded
     * here.
     */
    public void setFeed(FeedsInfo data) {
        feedInfo = data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDataEvent(FollowDataEvent event) {
        if (event.isSuccess() && event.data != null) {
            if (event.data.data != null) {
                // Only a success code and an uploader matching the bound feed's author change the
                // followed flag: a successful create marks it followed, a successful destroy
                // clears it.
                if (event.data.code.equals("A00000")) {
                    SubscribeEntity eventEntity = event.data.data;
                    if (feedInfo != null && FeedsInfoAccessor.getWeMedia(feedInfo) != null && event.id.equals(FeedsInfoAccessor.getWeMedia(feedInfo).uploaderId)) {
                        if ((eventEntity.create != null) && eventEntity.create.result) {
                            //表明是关注成功了
                            FeedsInfoAccessor.setFollowed(feedInfo, true);
                        } else if ((eventEntity.destroy != null) && eventEntity.destroy.result) {
                            FeedsInfoAccessor.setFollowed(feedInfo, false);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDataEvent(ImageEntry event) {
        if (commentListController != null && commentController != null) {
            // Forwards the text and image to the presenter only when event.timestamp equals the
            // comment controller's content id.
            if (event.timestamp == commentController.getContId()) {
                commentListController.onTextAction(event.title, event.image, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeFeedChangeEvent(LikeFeedChangeEvent event) {
        if (event.isSuccess() && event.data != null) {
            if (event.data != null && event.data.data != null) {
                if (event.data.code.equals("A00000")) {
                    LikeFeedResultDataEntity data = event.data.data;
                    // Applies like detail and the user's emotion only when the event's news id
                    // matches the bound feed.
                    if (feedInfo != null && data.newsId == FeedsInfoAccessor.getNewsId(feedInfo)) {
                        //更新like_detail
                        if (data.likeDetail != null) {
                            FeedsInfoAccessor.setLikeDetail(feedInfo, data.likeDetail);
                        }
                        FeedsJsonUtils.setCurrentUserEmo(feedInfo, event.likeType);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetworkStatusEvent event) {
        if (event == null) {
            return;
        }
        // Connectivity events trigger refreshFeed, which only reloads a same-feed load that never
        // succeeded.
        if (NetworkUtils.isConnected()) {
            refreshFeed(feedInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommend(CardEvent event) {
        // Only responses to this fragment's own task id are handled.
        if (event.taskId != getRxTaskID()) {
            return;
        }
        boolean errorData = (event.data == null || event.data.data == null);
        boolean empty = errorData || ListUtils.isEmpty(event._getCardList());
        // hasMoreData is recomputed from every response and is false whenever the data is missing.
        hasMoreData = !errorData && event.data.data.recommendation != null && event.data.data.recommendation.hasMoreData;
        // Page 1 starts the comment load and either chains page 2 or, with no more data, gives up
        // the second expected response. Example: page 1 with more data takes pendingRequests from
        // 2 to 1 below, and page 2 then takes it to 0. Without more data it goes 2 to 1 here and 1
        // to 0 below.
        if (event.pageNum == 1) {
            if (middleCommentRecyclerView != null) {
                loadComments(feedInfo);
            }
            if (hasMoreData) {
                page = 2;
                requestComments(page);
            } else {
                pendingRequests--;
            }
        }
        // Pages above 2 are load-more responses: they bypass the pending buffer and append
        // directly to the lists.
        if (event.pageNum != 1 && event.pageNum != 2) {
            loadingMore = false;
            if (bottomAdapter != null) {
                if (!hasMoreData) {
                    bottomAdapter.resetLoading();
                }
            }
            if (errorData) {
                return;
            }
            // The page counter advances even when the list is empty; only missing data keeps it.
            page++;
            if (empty) {
                return;
            }
            List<? extends FeedsInfo> _cardList = event._getCardList();
            boolean topChanged = false;
            boolean bottomChanged = false;
            int oldTop = topFeeds.size();
            int oldBottom = bottomFeeds.size();
            // Fills the top list up to ten and sends the rest to the bottom list. Example: with 8
            // top cards and 5 new ones, 2 go to the top and 3 to the bottom.
            for (int i = 0; i < _cardList.size(); i++) {
                if (topFeeds.size() < 10) {
                    topFeeds.add(_cardList.get(i));
                    topChanged = true;
                } else {
                    bottomFeeds.add(_cardList.get(i));
                    bottomChanged = true;
                }
            }
            if (topChanged) {
                // Range inserts are used here so existing rows are not rebound.
                topAdapter.notifyItemRangeInserted(oldTop, topFeeds.size() - oldTop);
            }
            if (bottomChanged) {
                bottomAdapter.notifyItemRangeInserted(oldBottom, bottomFeeds.size() - oldBottom);
            }
            return;
        }
        pendingRequests--;
        anySuccess |= event.success;
        // Missing data while another response is still due just waits. Missing data with nothing
        // buffered ends the load with the error check. If page 1 buffered cards and page 2 failed,
        // it falls through and merges what page 1 gave.
        if (errorData && (pendingRequests != 0 || pendingFeeds.isEmpty())) {
            if (pendingRequests == 0) {
                touchLocked = false;
                loadingMore = false;
                if (loadListener != null) {
                    loadListener.onLoadFinished();
                }
                hideError();
                updateErrorState();
            }
            return;
        }
        if (!empty) {
            if (event.pageNum == 1) {
                // Page-1 cards are inserted at the front so they precede anything already
                // buffered.
                pendingFeeds.addAll(0, event._getCardList());
            } else {
                pendingFeeds.addAll(event._getCardList());
            }
        }
        if (pendingRequests == 0) {
            boolean topChanged = false;
            boolean bottomChanged = false;
            // Same ten-card split as for later pages; a first load of 14 cards puts 10 in the top
            // list and 4 in the bottom list.
            for (int i = 0; i < pendingFeeds.size(); i++) {
                if (topFeeds.size() < 10) {
                    topFeeds.add(pendingFeeds.get(i));
                    topChanged = true;
                } else {
                    bottomFeeds.add(pendingFeeds.get(i));
                    bottomChanged = true;
                }
            }
            if (topChanged) {
                topAdapter.notifyDataSetChanged();
            }
            if (bottomChanged) {
                bottomAdapter.notifyDataSetChanged();
            }
            loadingMore = false;
            scrollToComments();
            // Moves past the last fetched page, giving 3 after pages 1 and 2, or 2 when only page
            // 1 was fetched.
            page++;
            if (pendingRequests == 0) {
                touchLocked = false;
            }
            if (loadListener != null) {
                loadListener.onLoadFinished();
            }
            if (bottomAdapter != null) {
                // The bottom footer shows loading while more pages exist, resets when cards exist
                // but none remain, and restarts when the top list is still empty.
                if (hasMoreData) {
                    bottomAdapter.startLoading();
                } else if (!ListUtils.isEmpty(topFeeds)) {
                    bottomAdapter.resetLoading();
                } else {
                    bottomAdapter.restartLoading();
                }
            }
            // The overlay is hidden even when nothing was merged.
            hideError();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputBar != null) {
            // Reattaches the bar to this fragment's view on each resume and routes its input to
            // the comment list.
            inputBar.attach(getContext(), getView());
            inputBar.setDelegate(middleCommentRecyclerView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteFeedEvent(FavoriteFeedEvent event) {
        if (event.isSuccess()) {
            if (!CollectionUtils.isNullOrEmpty(event.ids)) {
                for (int i = 0; i < event.ids.size(); i++) {
                    // Matches each id in the event against the bound feed; a match applies the
                    // returned favorite state, redraws the button and clears collectRequested.
                    if (event.ids.get(i) == FeedsInfoAccessor.getNewsId(feedInfo)) {
                        FeedsInfoAccessor.setStored(feedInfo, event.isFavorite);
                        updateCollectButton();
                        collectRequested = false;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExtraFeedInfo(FeedExtraInfoEvent event) {
        if (event.taskId != getRxTaskID()) {
            return;
        }
        // The result is dropped for other tasks or when data is missing.
        if (event.data == null || event.data.data == null) {
            return;
        }
        if (topAdapter != null) {
            topAdapter.setExtraInfo(event.data.data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending rebind so it cannot run after destruction.
        if (handler != null) {
            handler.removeMessages(MSG_LOAD);
        }
    }

    public interface ScrollCallback {
        /**
         * Receives the isTopAtStart result on every nested scroll.
         */
        void onScroll(boolean shouldEnable);
    }

    static final int MSG_LOAD = 1001;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD) {
                // Rebinds both lists only while an adapter binder is set and the activity exists
                // and is not finishing.
                if (adapterBinder != null && getActivity() != null && !getActivity().isFinishing()) {
                    adapterBinder.bindAdapters(topRecommendRecyclerView, topAdapter);
                    adapterBinder.bindAdapters(bottomRecommendRecyclerView, bottomAdapter);
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the comment controller and both adapters must exist before bindFeed
        // clears them and starts loading.
        setupLoadMore();
        initCommentList();
        initRecommendLists();
        bindFeed(feedInfo);
    }

}
