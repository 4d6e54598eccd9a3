/*
 * Drives the related-videos part of a video detail page: the recommendation list in the fragment's
 * adapter, a slide-up popup that lists the same items with pull-to-load-more, the album bar, and
 * the click and show pingbacks. Pages come back from the host through receiverData, are appended
 * to the adapter, and are registered as sections in a RecommendCalculatorProxy, which every
 * position, next-item and last-in-section lookup relies on. Plays go through doVideoPlay or
 * playItem, which replace commentTempItemEntity, the shared current feed, and hand off to the
 * OnPlayItem host callback. setOnPlayItem must be called after construction before plays or page
 * requests can reach the host. onDestroy must be called to leave the EventBus that delivers album
 * lists.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.ActPingbackSender;
import com.iqiyi.news.AdTracker;
import com.iqiyi.news.AlbumListEvent;
import com.iqiyi.news.ClickParams;
import com.iqiyi.news.DensityUtil;
import com.iqiyi.news.EpisodeModelData;
import com.iqiyi.news.EpisodePanel;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FastClickChecker;
import com.iqiyi.news.FeedClickListener;
import com.iqiyi.news.FeedItemFactory;
import com.iqiyi.news.OnPlayToLastListener;
import com.iqiyi.news.OnSameTermItemClickListener;
import com.iqiyi.news.RecommendCalculatorProxy;
import com.iqiyi.news.RecommendListener;
import com.iqiyi.news.SameTermApi;
import com.iqiyi.news.SameTermRecommendListener;
import com.iqiyi.news.VideoCommentFragment;
import com.iqiyi.news.VideoSameTermAdapter;
import com.iqiyi.news.ViewClickListener;
import com.iqiyi.news.player.refactor.VideoRecommendAdapter;
import com.iqiyi.news.ui.fragment.newslist.LoadingFooter;
import com.iqiyi.news.widgets.video.CommentAlbumView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.SpringView;

import venus.FeedsInfo;
import venus.feed.NewsFeedInfo;
import venus.PingBackGlobalMeta;
import venus.feed.VideoAlbumInfoEntity;
import venus.sameterm.SameTermDataEntity;

public class VideoFocusHelper {
    //moudle_click_params-----start----
    static final String R_PAGE = "detail_video";

    /**
     * Key for the news id in click and show pingback maps; show pingbacks also copy the same id
     * under PARAM_R_NEWSLIST.
     */
    static final String PARAM_CONTENT_ID = "contentid";
    /**
     * Block names are picked by contentSource in the pingback methods; the _FLOAT variants are
     * used when the item sits in the popup (isFloat true).
     */
    static final String BLOCK_BRD_VIDEO_CARD = "brd_video_card";

    static final String BLOCK_POINT_VIDEO_CARD = "point_video_card";
    static final String BLOCK_POINT_VIDEO_CARD_FLOAT = "point_video_page_card";
    static final String BLOCK_ALBUM_CARD = "album_card";
    public static final String BLOCK_ALBUM_CARD_FLOAT = "album_page_card";
    static final String BLOCK_RELATED_RECOMMENDATION = "related_recommendation";
    static final String BLOCK_RELATED_RECOMMENDATION_FLOAT = "related_rcmd_page_card";
    static final String BLOCK_RELATED_SHORT_CUT = "short_list";

    static final String PARAM_R_NEWSLIST = "r_newslist";
    static final String PARAM_STAR_ID = "star_id";
    //moudle_click_params-----end----

    public static final boolean getTagAsync = true;

    /**
     * INDEX_NULL matches the -1 that position lookups return when a feed is not in the
     * recommendation list.
     */
    final String TAG = "VideoFocusHelper";
    final int INDEX_NULL = -1;

    public static final int PLAY_ITEM_TYPE_RECOMMEND = 1;   // 正常视频列表
    public static final int PLAY_ITEM_TYPE_ALBUM = 2;       // 合辑


    /**
     * Set to null by onDestroy; initPopView and init do nothing when it is null.
     */
    Context context;
    VideoCommentFragment commentFragment;
    /**
     * Sent with album list requests and compared with AlbumListEvent.taskId, so this helper only
     * handles album responses tagged with its own id.
     */
    int taskId;
    VideoRecommendAdapter mAdapter;
    /**
     * Copy of the opening feed given through setFirstNewsFeedInfo; updateInfoTag uses it in place
     * of firstInfo when their news ids match.
     */
    FeedsInfo mFirstInfoFeedInfo;
    /**
     * Feed the page opened with; it is passed unchanged as the anchor of every page request made
     * through getDataFromNet.
     */
    FeedsInfo firstInfo;


    // 视频 相关tag
    RecyclerView sameTermRecyclerView;

    /**
     * loading more
     */
    SpringView springView;

    /**
     * Its top and bottom margins are animated to slide the list in under the video and back out;
     * it is GONE while collapsed.
     */
    FrameLayout popView;

    EpisodePanel episodePanel;
    ViewStub episodeFloatPanel;

    View rootView;


    /**
     * Feed currently played or shown. It starts as the opening feed and is replaced by playItem
     * and getSameTermListAlbum. Next-item lookup, replay and the album title pingback read it.
     */
    FeedsInfo commentTempItemEntity;

    /**
     * When it has a block, and for clicks also an rseat, it replaces the contentSource-based block
     * choice in the pingback methods.
     */
    ClickParams mVideoPageOption;

    /**
     * Recreated on every popup opening by reBuildSameTermData; it stays null until the popup is
     * first opened.
     */
    VideoSameTermAdapter videoSameTermAdapter;
    TextView sameTermTitle;

    /**
     * Pingback block choice keys on this value, compared ignoring case, and the adapter receives
     * it through setRelatedType.
     */
    public String contentSource = "";
    /**
     * 自动播放的第N页数据
     */
    int currentPageNo = 1;
    /**
     * True from animation start to animation end; expendSameTermViewAnimation returns at once
     * while it is set.
     */
    boolean isDoAnimation = false;
    /**
     * Set as soon as an animation is requested, so it already reads true while the popup is still
     * sliding in.
     */
    boolean isExpend = false;
    /**
     * Set from each page's more flag in append and forced true by hasNoMoreData. While it is true,
     * getDataFromNet stops asking the host and only ends the loading footer.
     */
    boolean noMoreData = false;
    /**
     * True after the first page arrives and until the next playItem; while set, getNextPlayData
     * offers the list's first item.
     */
    boolean isFirstData = false;
    /**
     * Property names given to PropertyValuesHolder and read back by name in the update listener;
     * the two places must use the same strings.
     */
    String MARGIN_TOP = "margin_top";
    String MARGIN_BOTTOM = "margin_bottom";
    /**
     * Height of a 16:9 video at full screen width, in integer math; a width of 1080 gives
     * 1080*9/16 = 607. The expanded popup's top margin rests here.
     */
    int videoHeight = DensityUtil.getScreenWidth() * 9 / 16;
    /**
     * Sentinel stored per news id in mPingbackFlag; pingbackFilter compares by identity to tell
     * whether a show was already sent.
     */
    Object mFlag = new Object();
    /**
     * 相关视频的 newsId : flag
     */
    SparseArray mPingbackFlag;

    /**
     * One-shot request consumed when the first page arrives, which scrolls the fragment to the
     * comments.
     */
    boolean isScroll2Comment = false;

    /**
     * Only s2 goes into click pingbacks among the stored params.
     */
    String s2;
    String s3;
    String s4;
    /**
     * Replaced by each received page and by setPingBackGlobalMeta, so it reflects whichever came
     * last.
     */
    PingBackGlobalMeta pingBackGlobalMeta;
    /**
     * Direction of the last requested animation. The start and end listeners read it, and append
     * reads it to decide whether the popup adapter or the main adapter is notified.
     */
    boolean isPop;
    CommentAlbumView commentAlbumView;

    public void setEpisodeModelDataList(boolean isAutoExposureEpisode, List<NewsFeedInfo> episodeItemEntityList, List<EpisodeModelData> episodeModelDataList) {
    }

    List<EpisodeModelData> episodeModelDataList = new ArrayList<EpisodeModelData>();
    List<NewsFeedInfo> episodeShortCut = new ArrayList<NewsFeedInfo>();

    /**
     * Fifth argument of setPingbackParams; it is added to click and show maps only when non-empty.
     */
    String star_id;

    /**
     * Fields are assigned before init so that contentSource, commentFragment and the current feed
     * are ready for the listeners it creates. EventBus registration comes first so album list
     * events can reach onGetAlbumList.
     */
    public VideoFocusHelper(Context context, int taskId, VideoCommentFragment commentFragment, View rootView, FeedsInfo firstinfo, String videoSource, boolean isScroll2Comment) {
        EventBusHelper.register(this);
        this.taskId = taskId;
        this.commentFragment = commentFragment;
        this.context = context;
        this.rootView = rootView;
        this.firstInfo = firstinfo;
        this.commentTempItemEntity = firstinfo;
        this.contentSource = videoSource;
        this.isScroll2Comment = isScroll2Comment;
        init();
        initAlbum();
        initPopView(rootView);

        if (rootView != null) {
            episodeFloatPanel = (ViewStub) rootView.findViewById(R.id.video_same_term_episodeFloatPanel);
        }
    }

    /**
     * Returns quietly when the root or popup view is missing. The popup fields then stay null, and
     * the later null checks on popView, springView and sameTermRecyclerView turn the popup
     * features off.
     */
    void initPopView(View rootView) {
        if (rootView == null || context == null) {
            return;
        }
        popView = (FrameLayout) rootView.findViewById(R.id.popView);

        if (popView == null) {
            return;
        }

        sameTermRecyclerView = (RecyclerView) popView.findViewById(R.id.video_same_term_recycler);
        springView = (SpringView) popView.findViewById(R.id.video_same_term_spring);
        springView.setFooter(new LoadingFooter());
        springView.setType(2);
        // Pull-up load-more asks the host for the next page; pull-to-refresh does nothing.
        springView.setListener(new ISpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getDataFromNet(true, false);
            }
        });

        if (sameTermRecyclerView != null) {
            sameTermRecyclerView.setLayoutManager(new CatchOutOfBoundsExcLayoutManager(context));
            // Keeps the list at least as tall as the screen below the video; for example, a 1920
            // screen minus 607 gives 1313.
            sameTermRecyclerView.setMinimumHeight(DensityUtil.getScreenHeight() - videoHeight);
            // The close button collapses the popup. The background listener only absorbs taps so
            // they don't fall through to the page behind.
            popView.findViewById(R.id.video_same_term_close).setOnClickListener(new PopCloseClickListener(this));
            popView.findViewById(R.id.video_same_term_rl).setOnClickListener(new PopBackgroundClickListener(this));
            sameTermTitle = (TextView) popView.findViewById(R.id.video_same_term_title);
        }
    }

    /**
     * Hooks the fragment's album bar: title taps send an album button pingback for the current
     * feed, and like taps are forwarded to the fragment.
     */
    void initAlbum() {
        if (commentFragment != null) {
            commentAlbumView = commentFragment.getCommentAlbumView();
            if (commentAlbumView != null) {
                commentAlbumView.setOnClickTitleListener(new CommentAlbumView.OnClickTitleListener() {
                    @Override
                    public void onClickTitleListener(View view, boolean isAllClick) {

                        Map m = new HashMap();
                        if (commentTempItemEntity != null) {
                            // The content id, and the tvid when the feed has a video, come from
                            // commentTempItemEntity at tap time, so they describe whatever is
                            // playing then.
                            m.put(PARAM_CONTENT_ID, commentTempItemEntity._getNewsId() + "");
                            if (commentTempItemEntity._getVideo() != null)
                                m.put("r_tvid", commentTempItemEntity._getVideo().tvId + "");
                        }
                        App.getActPingback().sendClickWithParams("", R_PAGE, "album_card_btn", "album_card_btn", m);


                    }

                    @Override
                    public void onClickHolderLike(View view) {
                        if (commentFragment != null) {
                            commentFragment.onClickHolderLike(view);
                        }
                    }
                });
                // The constructor runs this, so onPlayItem is still null here; onGetAlbumList
                // passes the current value to the album view later.
                commentAlbumView.setParams(commentFragment, onPlayItem, commentTempItemEntity);
                commentAlbumView.setRxTaskId(commentFragment.getRxTaskId());
                commentAlbumView.setActivity(commentFragment.getActivity());

            }
        }
    }

    /**
     * Everything depends on the fragment's recommend adapter. Without it the method returns before
     * any listener or the pingback flag set is created.
     */
    void init() {
        if (commentFragment != null && context != null) {
            mAdapter = commentFragment.getRecommendAdapter();
            if (mAdapter == null) {
                return;
            } else {
                commentFragment.onRecommendAdapterReady();
            }

            if (mPingbackFlag == null) {
                mPingbackFlag = new SparseArray();
            }

            mAdapter.setRelatedType(contentSource);

            mAdapter.setRecommendListener(new RecommendListener() {
                @Override
                public void onRecommendShow(int pos, FeedsInfo info) {
                    // Shows go through the per-id dedup in pingbackFilter; clicks are sent every
                    // time, as non-popup clicks.
                    pingbackFilter(pos, info, false);
                }

                @Override
                public void onRecommendClick(int pos, FeedsInfo info) {
                    sendPingBackClick(pos, info, false);
                }
            });

            mAdapter.setItemClickListener(new FeedClickListener() {
                @Override
                public void onViewClick(int position, FeedsInfo info) {
                    // A tap plays only once the host callback is set. It first takes the album bar
                    // out of album mode so that next-item lookup follows the recommendation list.
                    if (onPlayItem != null) {
                        if (commentAlbumView != null) {
                            commentAlbumView.setAlbumType(false);
                        }
                        doVideoPlay(info, false);
                    }
                }
            });


            mAdapter.setHeaderListener(new ViewClickListener() {
                @Override
                public void onViewClick(int position) {
                    // The popup adapter is rebuilt from the current feeds before the slide-in
                    // starts, so the popup shows every page loaded so far. Ad feeds also get the
                    // same tracking event that sendPingBackClick sends for clicks.
                    if (!FastClickChecker.isFastClick()) {
                        reBuildSameTermData();
                        expendSameTermViewAnimation(true);
                        sendAllBtnPingBackClick();
                        if (AdTracker.isAdFeed(commentTempItemEntity)) {
                            AdTracker.getInstance().trackEvent(commentTempItemEntity, 1045, R_PAGE, "detail");
                        }

                    }
                }
            });
            initEpisode();
        }
    }

    public void initEpisode() {
    }

    /**
     * Moves both margins over 500 ms. Expanding takes top from screen height H to videoHeight and
     * bottom from -(H - videoHeight) to 0. Collapsing runs the reverse. The popup's height, parent
     * height minus both margins, stays parent height minus videoHeight, so it slides rather than
     * resizes. With H 1920 and videoHeight 607: top 1920 to 607, bottom -1313 to 0.
     */
    void expendSameTermViewAnimation(final boolean isPop) {
        // A collapse requested while the expand animation is still running is dropped, not queued.
        if (popView == null || isDoAnimation) {
            return;
        }
        // Kept in a field because the start and end listeners run later and must know which way
        // this run goes.
        this.isPop = isPop;
        final ValueAnimator valueAnimator = new ValueAnimator();
        if (this.isPop) {
            valueAnimator.setValues(PropertyValuesHolder.ofInt(MARGIN_TOP, DensityUtil.getScreenHeight(), videoHeight),
                    PropertyValuesHolder.ofInt(MARGIN_BOTTOM, -(DensityUtil.getScreenHeight() - videoHeight), 0));
            valueAnimator.setDuration(500);
            isExpend = true;
        } else {
            valueAnimator.setValues(PropertyValuesHolder.ofInt(MARGIN_TOP, videoHeight, DensityUtil.getScreenHeight()),
                    PropertyValuesHolder.ofInt(MARGIN_BOTTOM, 0, -(DensityUtil.getScreenHeight() - videoHeight)));
            valueAnimator.setDuration(500);
            isExpend = false;
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes both animated margins back through setLayoutParams so the
                // popup is laid out at its new position.
                if (popView != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) popView.getLayoutParams();
                    if (layoutParams != null) {
                        int topMargin = (int) valueAnimator.getAnimatedValue(MARGIN_TOP);
                        int bottomMargin = (int) valueAnimator.getAnimatedValue(MARGIN_BOTTOM);
                        layoutParams.topMargin = topMargin;
                        layoutParams.bottomMargin = bottomMargin;
                        popView.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isDoAnimation = true;
                // Made visible at start when expanding so it can slide in. When collapsing it
                // stays visible until the end so the slide-out can be seen.
                if (VideoFocusHelper.this.isPop) {
                    popView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isDoAnimation = false;
                if (!VideoFocusHelper.this.isPop) {
                    popView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();

    }

    // 初始化含有tag的列表数据

    public void receiverData(@NonNull SameTermDataEntity entity, boolean isLastPage) {
        // Bumped before the append, so the next request asks for the following page; starting from
        // 1, the first page received makes it 2.
        currentPageNo++;
        pingBackGlobalMeta = entity.pingBackGlobalMeta;
        append(entity, isLastPage);
        // Load-more stays available only for a page with a feed list and a nonzero more flag;
        // anything else ends paging.
        if (entity.feeds != null && entity.more != 0) {
        } else {
            // 没有数据了
            hasNoMoreData();
        }
    }

    public void append(@NonNull SameTermDataEntity entity, boolean isLastPage) {
        if (mAdapter == null) {
            return;
        }
        // Each page overwrites the flag, so a later page with more set to nonzero turns paging
        // back on.
        if (entity.more == 0) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        // An empty adapter means this is the first page, which replaces the list and starts the
        // section bookkeeping. A null feed list skips this branch and is appended to instead.
        if (mAdapter.getFeeds() != null && mAdapter.getFeeds().size() == 0) {
            if (commentFragment != null) {
                commentFragment.onFirstRecommendData();
            }
            onFirstReceiver(entity);
        } else {
            ArrayList<FeedsInfo> feedsInfos = new ArrayList<>();
            if (entity.feeds != null) {
                for (NewsFeedInfo tmpInfo : entity.feeds) {
                    feedsInfos.add(FeedItemFactory.getInstance().convert(tmpInfo));
                }
            }
            mAdapter.addFeeds(feedsInfos);
            // Views are refreshed only on the last page of a batch. With the popup open, its
            // adapter is notified and the loading footer is ended; otherwise the main list is
            // notified.
            if (isLastPage) {
                if (isPop) {
                    if (videoSameTermAdapter != null) {
                        videoSameTermAdapter.notifyDataSetChanged();
                    }
                    if (springView != null) {
                        springView.onFinishFreshAndLoad();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Each appended page becomes one section sized by its raw feed count; later section
            // and last-in-section lookups depend on these sizes.
            if (calculatorProxy != null && entity.feeds != null) {
                calculatorProxy.addSection(entity.feeds.size());
            }
        }
    }

    /**
     * Sets up the first page. It creates a new calculator proxy with that page as its only
     * section, replacing any earlier one. With no feeds it only refreshes and leaves the proxy as
     * it was.
     */
    protected void onFirstReceiver(SameTermDataEntity entity) {
        if (mAdapter == null) {
            return;
        }
        if (entity != null && entity.feeds != null) {
            isFirstData = true;
            List<FeedsInfo> feedsInfos = new ArrayList<>();
            for (NewsFeedInfo tmpInfo : entity.feeds) {
                feedsInfos.add(FeedItemFactory.getInstance().convert(tmpInfo));
            }
            mAdapter.setHasMore(entity.more);
            mAdapter.setHeaderTitle(getTagTitle(entity));
            mAdapter.setRelatedFeeds(feedsInfos);
            mAdapter.refresh();
            calculatorProxy = new RecommendCalculatorProxy(mAdapter);
            calculatorProxy.addSection(feedsInfos.size());
            if (isScroll2Comment) {
                isScroll2Comment = false;
                if (commentFragment != null) {
                    commentFragment.scrollToComment();
                }
            }
        } else {
            mAdapter.refresh();
        }
    }


    /**
     * For the opening feed it updates tags only from the copy set by setFirstNewsFeedInfo, and
     * only when that copy has the same id; otherwise nothing happens. Any other feed is used as
     * given.
     */
    void updateInfoTag(FeedsInfo feedsInfo) {
        if (mAdapter != null && feedsInfo != null) {
            if (firstInfo != null && feedsInfo._getNewsId() == firstInfo._getNewsId()) {
                if (mFirstInfoFeedInfo != null && mFirstInfoFeedInfo._getNewsId() == feedsInfo._getNewsId()) {
                    mAdapter.updateTagAndComment(mFirstInfoFeedInfo, contentSource);
                }
            } else {
                mAdapter.updateTagAndComment(feedsInfo, contentSource);
            }
        }
    }

    /**
     * Also writes the title into the popup header when that view exists. A null entity returns an
     * empty title and leaves the header unchanged.
     */
    String getTagTitle(SameTermDataEntity sameTermDataEntity) {
        String title;
        if (sameTermDataEntity == null) {
            title = "";
        } else {
            title = sameTermDataEntity.title;
            if (sameTermTitle != null) {
                sameTermTitle.setText(title);
            }
        }
        return title;

    }

    public void playItem(FeedsInfo entity, boolean isAutoPlay, boolean isCheck) {
        // With isCheck the feed must be in the recommendation list. Before the first page, though,
        // the position lookup returns 0, not -1, so the check passes.
        if (entity == null || (isCheck && (getPosFromAllRecommend(entity) == -1))) {
            return;
        }
        isFirstData = false;
        this.commentTempItemEntity = entity;
        onPlayEpisode(entity);

        // When the new item ends its section, the next page is requested right away, so it is
        // ready before playback reaches it.
        if (onPlayItem != null) {
            onPlayItem.onPlayItem(entity, isAutoPlay);
            onPlayItem.doSthOnPlayEvent(entity, true);
            // 自动播放，已经是最后的
            if (isLastInSection(entity)) {
                getDataFromNet(false, true);
            }
        }

        // Refreshes the album bar for the new item, and the main list's comment data follows.
        getSameTermListAlbum(entity);
        if (mAdapter != null) {
            mAdapter.refreshMovieComments(entity);
        }
    }

    public void onPlayEpisode(FeedsInfo info) {

    }


    /**
     * Ends the footer's loading state and disables pull-up, so no further load-more gestures fire.
     */
    public void hasNoMoreData() {
        noMoreData = true;
        if (springView != null) {
            springView.onFinishFreshAndLoad();
            springView.setEnable(false);
        }
        if (videoSameTermAdapter != null) {
            videoSameTermAdapter.setNoMoreData(true);
        }
    }

    public void reBuildSameTermData() {
        // Needs the list, the main adapter and the spring container; if any is missing the popup
        // keeps its previous adapter.
        if (sameTermRecyclerView != null && mAdapter != null && springView != null) {
            videoSameTermAdapter = new VideoSameTermAdapter(context, mAdapter.getFeeds(), commentTempItemEntity, 0);
            videoSameTermAdapter.setNoMoreData(noMoreData);
            sameTermRecyclerView.setAdapter(videoSameTermAdapter);

            // Pull-up is enabled only when more pages remain, and is not disabled here otherwise;
            // hasNoMoreData handles that.
            if (!videoSameTermAdapter.isNoMoreData()) {
                springView.setEnable(true);
            }
            // Opens the popup scrolled to the last item of the current section within the full
            // list.
            scrollToSameTermPos(getSectionLastPosInAll());
            videoSameTermAdapter.setOnItemClickListener(new OnSameTermItemClickListener() {
                @Override
                public void setOnClickListener(View view, int pos, FeedsInfo feedsInfo) {
                    // A popup pick trims the main list to the section range around the tapped
                    // position and collapses the popup. It then selects the row two past the
                    // feed's section position, plays the feed and logs a popup click.
                    if (mAdapter != null && commentFragment != null) {
                        mAdapter.trimFeeds(calcuPosRange(pos));
                        narrowPopupView();
                        int pos2 = getPosFromSection(feedsInfo) + 2;
                        mAdapter.setSelectedPosition(pos2);
                        doVideoPlay(feedsInfo, false);
                        commentFragment.scrollToPlayingItem();
                        sendPingBackClick(pos, feedsInfo, true);
                    }
                }
            });
            videoSameTermAdapter.setOnPlayToLastListener(new OnPlayToLastListener() {
                @Override
                public void isPlayToLast() {
                    // Reaching the end of the popup list asks for the next page, as pull-up does.
                    getDataFromNet(true, false);
                }
            });
            videoSameTermAdapter.setRecommendListener(new SameTermRecommendListener() {
                @Override
                public void onRecommendClick(int pos, FeedsInfo feedsInfo) {

                }

                @Override
                public void onRecommendShow(int pos, FeedsInfo feedsInfo) {
                    // Popup shows share the main list's dedup set, so an item seen in either place
                    // is logged once; popup clicks are sent from the item click listener.
                    pingbackFilter(pos, feedsInfo, true);
                }
            });
        }
    }

    /**
     * Puts the given adapter position at the top of the popup list with no offset.
     */
    void scrollToSameTermPos(int pos) {
        if (sameTermRecyclerView != null && sameTermRecyclerView.getLayoutManager() != null) {
            ((LinearLayoutManager) sameTermRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        }
    }

    //---------------------manage all and section------------------------------
    RecommendCalculatorProxy calculatorProxy;

    /**
     * These lookups return defaults until the first page creates the proxy: 0, false or null. A 0
     * is a valid position, not INDEX_NULL.
     */
    public int getPosFromAllRecommend(@NonNull FeedsInfo feedsInfo) {
        return calculatorProxy != null ? calculatorProxy.getPosFromAll(feedsInfo) : 0;
    }

    public int getPosFromSection(@NonNull FeedsInfo feedsInfo) {
        return calculatorProxy != null ? calculatorProxy.getPosFromSection(feedsInfo) : 0;
    }

    public boolean isLastInAll(@NonNull FeedsInfo feedsInfo) {
        return calculatorProxy != null ? calculatorProxy.isLastInAll(feedsInfo) : false;
    }

    public boolean isLastInSection(@NonNull FeedsInfo feedsInfo) {
        return calculatorProxy != null ? calculatorProxy.isLastInSection(feedsInfo) : false;
    }

    /**
     * Returns null when no proxy exists; callers pass the result straight to trimFeeds.
     */
    public int[] calcuPosRange(int sectionPos) {
        return calculatorProxy != null ? calculatorProxy.calcPosRange(sectionPos) : null;
    }

    public List<FeedsInfo> getAllRecommendData() {
        return calculatorProxy != null ? calculatorProxy.getAllRecommendData() : null;
    }

    public FeedsInfo getFirstInfoInAllRecommendData() {
        return calculatorProxy != null ? calculatorProxy.getFirstInfo() : null;
    }


    public int getSectionLastPosInAll() {
        return calculatorProxy != null ? calculatorProxy.getSectionLastPosInAll() : 0;
    }

    /**
     * Empties the list and header and clears the proxy's sections; the proxy object stays, so
     * lookups then work against an empty list.
     */
    public void clearRecommendViews() {
        mAdapter.setHeaderTitle("");
        mAdapter.setRelatedFeeds(new ArrayList<FeedsInfo>());
        mAdapter.refresh();

        if (calculatorProxy != null) {
            calculatorProxy.clear();
        }
    }

    public void hidePopView() {
        if (popView != null) {
            popView.setVisibility(View.GONE);
        }
    }

    /**
     * An unknown position is reported as 0, the first item, rather than -1.
     */
    public int getCurPlayDataIndex() {
        if (commentTempItemEntity == null) {
            return 0;
        }
        int pos = getPosFromAllRecommend(commentTempItemEntity);
        if (pos == -1) {
            pos = 0;
        }
        return pos;

    }

    /**
     * A feed counts as playable only with a nonzero news id, a video and a nonzero tvId.
     */
    protected boolean isLegalData(FeedsInfo feedsInfo) {
        if ((feedsInfo == null) || (feedsInfo._getNewsId() == 0) || (feedsInfo._getVideo() == null) || (feedsInfo._getVideo().tvId == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * In album mode the album bar picks the next item. Otherwise, right after the first page, the
     * list's first item is offered unless it is already current. Failing that, the item after the
     * current one is returned: position 3 in a list of 5 gives index 4, and position 4 gives null.
     */
    public FeedsInfo getNextPlayData() {
        FeedsInfo feedsInfo;
        if (commentAlbumView != null && commentAlbumView.isAlbumType()) {
            feedsInfo = commentAlbumView.getNextPlayData();
        } else {
            feedsInfo = null;
            if (commentTempItemEntity != null) {
                List<FeedsInfo> feedsInfos = getAllRecommendData();
                if (feedsInfos == null) {
                    return null;
                }
                if (isFirstData && feedsInfos.size() > 0 && mAdapter != null) {
                    if (!mAdapter.isCurrentFeed(feedsInfos.get(0))) {
                        return feedsInfos.get(0);
                    }
                }
                int pos = getPosFromAllRecommend(commentTempItemEntity);
                if (pos == INDEX_NULL) {
                    return null;
                }
                pos++;
                if (pos < feedsInfos.size()) {
                    feedsInfo = feedsInfos.get(pos);
                }
            }

        }
        return feedsInfo;
    }

    /**
     * Builds the click map and then picks where to send it: the page option when it has both block
     * and rseat, else a block chosen by contentSource. Three sources have popup variants;
     * headlineAlbum and shortCut use one block either way, and other sources send nothing. Ad
     * tracking is sent only on the contentSource path.
     */
    public void sendPingBackClick(int pos, FeedsInfo info, boolean isFloat) {
        if (info == null) {
            return;
        }
        Map m = new HashMap();
        m.put("position", pos + "");
        m.put("contentid", String.valueOf(info._getNewsId()));
        m.put("cardtype", ActPingbackSender.getCardType(info));
        m.put("c_rclktp", FeedsInfo.get_c_rclktp_ype(info));
        m.put("r_tvid", info._getVideo() != null ? String.valueOf(info._getVideo().tvId) : "");
        m.put("s2", s2);

        if (AdTracker.isAdFeed(info)) {
            if (info._getBdId() != null)
                m.put("bdid", info._getBdId());
            m.put("esrc", info._getEsrc() + "");
        }
        App.getActPingback().addFeedParams(m, info);
        if (!TextUtils.isEmpty(star_id)) {
            m.put(PARAM_STAR_ID, star_id);
        }
        if (mVideoPageOption != null && !TextUtils.isEmpty(mVideoPageOption.block) && !TextUtils.isEmpty(mVideoPageOption.rseat)) {
            App.getActPingback().sendClickWithParams("", R_PAGE, mVideoPageOption.block, mVideoPageOption.rseat, m);
        } else {
            if ("weMediaAlbum".equalsIgnoreCase(contentSource)) {
                if (isFloat) {
                    App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_ALBUM_CARD_FLOAT, "content", m);
                } else {
                    App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_ALBUM_CARD, "content", m);
                }
            } else if ("viewPoint".equalsIgnoreCase(contentSource)) {
                if (isFloat) {
                    App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_POINT_VIDEO_CARD_FLOAT, "content", m);
                } else {
                    App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_POINT_VIDEO_CARD, "content", m);
                }
            } else if ("feedRelated".equalsIgnoreCase(contentSource)) {
                if (isFloat) {
                    App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_RELATED_RECOMMENDATION_FLOAT, "content", m);
                } else {
                    App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_RELATED_RECOMMENDATION, "content", m);
                }
            } else if ("headlineAlbum".equalsIgnoreCase(contentSource)) {
                App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_BRD_VIDEO_CARD, "content", m);
            } else if ("shortCut".equalsIgnoreCase(contentSource)) {
                App.getActPingback().sendClickWithParams("", R_PAGE, BLOCK_RELATED_SHORT_CUT, "content", m);
            }
            if (AdTracker.isAdFeed(info)) {
                AdTracker.getInstance().trackEvent(info, 1045, R_PAGE, "detail");
            }
        }
    }


    public void sendPingBackShow(int pos, FeedsInfo info, boolean isFloat) {

        if (info == null) {
            return;
        }
        // Show pingbacks use the position as the seat and need only a block from the page option.
        // For weMediaAlbum the non-popup block is used even for popup items.
        Map<String, String> m = new HashMap();
        m.put(PARAM_CONTENT_ID, String.valueOf(info._getNewsId()));
        m.put(PARAM_R_NEWSLIST, String.valueOf(info._getNewsId()));
        if (!TextUtils.isEmpty(star_id)) {
            m.put(PARAM_STAR_ID, star_id);
        }
        App.getActPingback().addFeedParams(m, info);
        if (mVideoPageOption != null && !TextUtils.isEmpty(mVideoPageOption.block)) {
            App.getActPingback().sendShowWithParams("", R_PAGE, mVideoPageOption.block, String.valueOf(pos), m);
        } else {
            if ("weMediaAlbum".equalsIgnoreCase(contentSource)) {
                App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_ALBUM_CARD, String.valueOf(pos), m);
            } else if ("viewPoint".equalsIgnoreCase(contentSource)) {
                if (isFloat) {
                    App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_POINT_VIDEO_CARD_FLOAT, String.valueOf(pos), m);
                } else {
                    App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_POINT_VIDEO_CARD, String.valueOf(pos), m);
                }
            } else if ("feedRelated".equalsIgnoreCase(contentSource)) {
                if (isFloat) {
                    App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_RELATED_RECOMMENDATION_FLOAT, String.valueOf(pos), m);
                } else {
                    App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_RELATED_RECOMMENDATION, String.valueOf(pos), m);
                }
            } else if ("headlineAlbum".equalsIgnoreCase(contentSource)) {
                App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_BRD_VIDEO_CARD, String.valueOf(pos), m);
            } else if ("shortCut".equalsIgnoreCase(contentSource)) {
                App.getActPingback().sendShowWithParams("", R_PAGE, BLOCK_RELATED_SHORT_CUT, String.valueOf(pos), m);
            }
            if (AdTracker.isAdFeed(info)) {
                // Ad feeds get a separate show tracking event, only when the page option did not
                // supply the block.
                AdTracker.getInstance().trackEvent(info, 1044, R_PAGE);

            }
        }

    }

    /**
     * Leaves the EventBus and clears the adapters and context; methods that check mAdapter or
     * context do nothing afterwards.
     */
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (commentAlbumView != null) {
            commentAlbumView.onDestroy();
        }
        videoSameTermAdapter = null;
        mAdapter = null;
        context = null;
    }

    /**
     * Collapses the popup; the call is ignored while another animation is running.
     */
    public void narrowPopupView() {
        expendSameTermViewAnimation(false);
    }

    /**
     * The fifth argument is stored as star_id, not under a fifth s field.
     */
    public void setPingbackParams(String s2, String s3, String s4, String s5) {
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.star_id = s5;
    }

    public void setPingBackGlobalMeta(PingBackGlobalMeta pingBackGlobalMeta) {
        this.pingBackGlobalMeta = pingBackGlobalMeta;
    }


    //包含 点击 合集的数据 请求
    public void getSameTermListAlbum(FeedsInfo feedsInfo) {
        if (feedsInfo == null) {
            return;
        }

        if (!feedsInfo._isVideoAlbum()) {
            if (commentAlbumView != null) {
                commentAlbumView.showAlbumBar(false);
            }
            return;
        }
        this.commentTempItemEntity = feedsInfo;
        VideoAlbumInfoEntity videoAlbumInfoEntity = feedsInfo._getVideoAlbumInfo();

        SameTermApi.requestSameTermList(taskId, videoAlbumInfoEntity.id, feedsInfo._getNewsId(), "weMediaAlbum", 0, 100, 0L);

    }

    /**
     * Runs on the main thread. Events tagged with another task id are ignored, as are those
     * without a body or data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAlbumList(AlbumListEvent event) {
        if (event.data.body() != null && event.data.body().data != null && taskId == event.taskId && commentAlbumView != null) {
            commentAlbumView.getAlbumData(event.data.body().data.page, commentTempItemEntity);
            // Passes the current host callback here, since the one given in initAlbum was still
            // null.
            commentAlbumView.setOnPlayItem(onPlayItem);
        }
    }

    /**
     * Passes the opening feed and the next page number to the host. Once paging has ended, it only
     * re-runs hasNoMoreData to close the footer.
     */
    protected void getDataFromNet(boolean isLoadMore, boolean isLoop) {
        if (!noMoreData) {
            if (onPlayItem != null) {
                onPlayItem.getDataFromNet(firstInfo, isLoadMore, currentPageNo);
            }
        } else {
            hasNoMoreData();
        }
    }

    public void resetHeaderInfo(FeedsInfo feedsInfo) {
        if (commentFragment != null && feedsInfo != null) {
            commentFragment.resetHeader(feedsInfo);
        }
    }

    public void resetCommentInfo(FeedsInfo feedsInfo) {
        if (commentFragment != null && feedsInfo != null && feedsInfo._getQitan() != null) {
            commentFragment.resetComment(feedsInfo._getQitan().qitanId, feedsInfo._getNewsId());
        }
    }


    /**
     * Replays the current feed only while it is still in the list, running the same steps as
     * doVideoPlay minus the album bar reset. Returns false when there is nothing to replay.
     */
    public boolean doReplayCur() {
        if (commentTempItemEntity != null && getPosFromAllRecommend(commentTempItemEntity) != INDEX_NULL) {
            if (commentFragment != null) {
                commentFragment.setFeedsInfo(commentTempItemEntity);
                commentFragment.setCommentCount(commentTempItemEntity._getCommentCount());
            }
            playItem(commentTempItemEntity, true, true);
            resetHeaderInfo(commentTempItemEntity);
            resetCommentInfo(commentTempItemEntity);
            notifyCurPlay(commentTempItemEntity);
            return true;
        }
        return false;
    }


    public boolean isExpend() {
        return isExpend;
    }

    public void showAlbumBar() {
        if (commentAlbumView != null) {
            commentAlbumView.showAlbumBar(true);
        }
    }

    /**
     * 设置相关文章第一条的信息
     */
    public void setFirstNewsFeedInfo(FeedsInfo mFirstInfoFeedInfo) {
        this.mFirstInfoFeedInfo = mFirstInfoFeedInfo;
        updateInfoTag(mFirstInfoFeedInfo);
    }

    /**
     * Album playback ends here. Otherwise, finishing a section's last item trims the list to the
     * next section, the list scrolls to the player, and the popup marks the next item.
     */
    public void onVideoPlayCompleted() {
        if (commentAlbumView != null && commentAlbumView.isAlbumType()) {
            return;
        }
        if (isLastInSection(commentTempItemEntity)) {
            reLoadList();
        }
        if (commentFragment != null && getPosFromSection(commentTempItemEntity) != -1) {
            commentFragment.scrollToPlayingItem();
        }
        if (videoSameTermAdapter != null) {
            videoSameTermAdapter.setNextPlayData(getNextPlayData());
            videoSameTermAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Trims the main list to the range around the next item's position in the full list; nothing
     * happens at the end of the list.
     */
    void reLoadList() {
        FeedsInfo nextPlayFeed = getNextPlayData();
        if (nextPlayFeed != null && mAdapter != null) {
            int pos = getPosFromAllRecommend(nextPlayFeed);
            mAdapter.trimFeeds(calcuPosRange(pos));
        }
    }


    /**
     * Skips the feed already current in the adapter. It updates the fragment, plays with the list
     * check on, refreshes header, comments and list marker, and resets the album bar.
     */
    public void doVideoPlay(FeedsInfo entity, boolean isAutoPlay) {
        if (entity != null && (mAdapter == null || !mAdapter.isCurrentFeed(entity))) {
            if (commentFragment != null) {
                commentFragment.setFeedsInfo(entity);
                commentFragment.setCommentCount(entity._getCommentCount());
            }
            playItem(entity, isAutoPlay, true);
            resetHeaderInfo(entity);
            resetCommentInfo(entity);
            notifyCurPlay(entity);
            if (commentAlbumView != null) {
                commentAlbumView.hideTitlePageInfo();
                commentAlbumView.initAlbumBar(entity);
            }
        }
    }

    /**
     * Marks the feed as current in the adapter, updates its tags and tells the fragment the
     * current item changed.
     */
    public void notifyCurPlay(FeedsInfo feedsInfo) {
        if (mAdapter != null && feedsInfo != null) {
            mAdapter.setFeedInfo(feedsInfo);
            updateInfoTag(feedsInfo);
            if (commentFragment != null) {
                commentFragment.onCurPlayChanged();
            }
        }
    }

    public void doPlayNext() {
        // In album mode the album bar gets the first try; when it reports no next item, playback
        // falls back to the recommendation list.
        if (commentAlbumView != null && commentAlbumView.isAlbumType() && commentAlbumView.doPlayNext()) {
            return;
        }

        List<FeedsInfo> feedsInfos = getAllRecommendData();
        if (feedsInfos != null && feedsInfos.size() > 0) {
            FeedsInfo nextFeedsInfo = getNextPlayData();
            if (nextFeedsInfo != null) {
                doVideoPlay(nextFeedsInfo, true);
            }
        }
    }

    /**
     * Same as doVideoPlay but plays with the list check off, so feeds outside the recommendation
     * list can play.
     */
    public void doVideoPlayUnCheck(FeedsInfo feedsInfo, boolean isAutoPlay) {
        if (feedsInfo != null && (mAdapter == null || !mAdapter.isCurrentFeed(feedsInfo))) {
            if (commentFragment != null) {
                commentFragment.setFeedsInfo(feedsInfo);
                commentFragment.setCommentCount(feedsInfo._getCommentCount());
            }
            playItem(feedsInfo, isAutoPlay, false);
            resetHeaderInfo(feedsInfo);
            resetCommentInfo(feedsInfo);
            notifyCurPlay(feedsInfo);
            if (commentAlbumView != null) {
                commentAlbumView.hideTitlePageInfo();
                commentAlbumView.initAlbumBar(feedsInfo);
            }
        }
    }

    /**
     * A show is sent only the first time a news id is seen; later shows of the same id are
     * dropped. For example, id 42 shown in the list and then in the popup is logged once.
     */
    protected void pingbackFilter(int pos, FeedsInfo feed, boolean isFloat) {

        if (mPingbackFlag != null && (mPingbackFlag.get((int) feed._getNewsId()) != mFlag)) {
            sendPingBackShow(pos, feed, isFloat);
            mPingbackFlag.put((int) feed._getNewsId(), mFlag);
        }
    }

    OnPlayItem onPlayItem;

    /**
     * Plays, page requests and album item plays reach the host only after this is set; until then
     * they are skipped.
     */
    public void setOnPlayItem(OnPlayItem onPlayItem) {
        this.onPlayItem = onPlayItem;
    }


    public void setAlbumType(boolean albumType) {
        if (commentAlbumView != null) {
            commentAlbumView.setAlbumType(albumType);
        }

    }

    /**
     * 设置是否自动展开合集而不是收起
     */
    public void setIsAutoExpendAlbumBar(boolean isExpend) {
        if (commentAlbumView != null) {
            commentAlbumView.setIsAutoExpendAlbumBar(isExpend);
        }
    }

    /**
     * Only three content sources have a "more" pingback; other sources send nothing.
     */
    public void sendAllBtnPingBackClick() {
        if ("weMediaAlbum".equalsIgnoreCase(contentSource)) {
            App.getActPingback().sendClick("", R_PAGE, BLOCK_ALBUM_CARD, "more");
        } else if ("viewPoint".equalsIgnoreCase(contentSource)) {
            App.getActPingback().sendClick("", R_PAGE, BLOCK_POINT_VIDEO_CARD, "more");
        } else if ("feedRelated".equalsIgnoreCase(contentSource)) {
            App.getActPingback().sendClick("", R_PAGE, BLOCK_RELATED_RECOMMENDATION, "more");
        }
    }

    public void setVideoPlayExtData(ClickParams clickParams) {
        this.mVideoPageOption = clickParams;
    }

    /**
     * Host callbacks: playing an item, handling its play event and fetching a page of
     * recommendations for the anchor feed.
     */
    public interface OnPlayItem {

        void onPlayItem(FeedsInfo entity, boolean autoPlay);

        //播放合辑子项
        void onPlayAlbumItem(FeedsInfo entity, boolean autoPlay);

        boolean doSthOnPlayEvent(FeedsInfo entity, boolean byUserClick);

        void getDataFromNet(FeedsInfo firstInfo, boolean loadMore, int pageNo);
    }

}
