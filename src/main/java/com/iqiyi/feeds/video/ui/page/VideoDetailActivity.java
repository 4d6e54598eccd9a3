/*
 * Hosts the half-screen video detail page, which plays one feed at a time, shows that feed's info
 * view, and holds a bottom fragment with comments and related feeds. Choosing a related feed, or
 * asking for the next one, pushes the current feed onto feedHistory and rebinds the player,
 * fragment, ui helper and info view through bindFeedInfo; playPrevious pops a feed back off.
 * createUiHelper builds one reused player helper, and onPrepareViews wires that helper's
 * controller, reporter, trigger and event callbacks back into this activity. onResume and onPause
 * pair the page show and hide pingbacks, and the full-screen timer fields take time spent in full
 * screen out of the page's visible time. EventBus subscribers close the page, update comment
 * counts or follow state, or send comment pingbacks.
 */
package com.iqiyi.feeds.video.ui.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.comment.R;
import com.iqiyi.feeds.ActionReporter;
import com.iqiyi.feeds.AdTrackingUtils;
import com.iqiyi.feeds.BooleanEvent;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.ChannelFeedFragment;
import com.iqiyi.feeds.CommentCountEvent;
import com.iqiyi.feeds.CommentUtils;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedDislikeEvent;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.FollowDataEvent;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.GrowthUIControllerProvider;
import com.iqiyi.feeds.InputHelperView;
import com.iqiyi.feeds.ItemEventListener;
import com.iqiyi.feeds.NetworkChecker;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.PingbackParams;
import com.iqiyi.feeds.PlayerOverlayBase;
import com.iqiyi.feeds.PlaybackHistory;
import com.iqiyi.feeds.PlaySettings;
import com.iqiyi.feeds.Player;
import com.iqiyi.feeds.RedPacketStateEvent;
import com.iqiyi.feeds.RelativeInsertEvent;
import com.iqiyi.feeds.SpareWrapper;
import com.iqiyi.feeds.UserGrowthLoader;
import com.iqiyi.feeds.ValueHolder;
import com.iqiyi.feeds.VideoParamProvider;
import com.iqiyi.feeds.VideoPlayerListener;
import com.iqiyi.feeds.VideoPlayerShortUiHelper;
import com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment;
import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;
import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageHidePbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.spkit.SPKit;

import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.ad.ADInfo;
import venus.card.cardUtils.CardPingbackConst;
import venus.subscribe.SubscribeEntity;
import venus.wemedia.Followable;

import videoplayer.pumaplayer.contents.AdCallbackParams;

@Route(path = "/app/1003")
public class VideoDetailActivity extends HalfScreenVideoPageActivity implements GrowthUIControllerProvider, VideoParamProvider {

    /**
     * Page name returned by getRpage; it is the rpage of the show, hide and relevant-feed
     * pingbacks and is also set as the player helper's video title.
     */
    final static String RPAGE = "video_detail";
    String extraTag;

    DetailVideoInfoView videoInfoView;
    FrameLayout fragmentContainer;
    VideoDetailBottomFragment bottomFragment;
    ItemEventListener relevantFeedListener;
    /**
     * Filled from the "contId" intent extra during routing injection; stays -1 when the extra is
     * absent.
     */
    @Autowired(name = "contId")
    protected long contId3 = -1;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    /**
     * Filled from the "source" extra; injection sets this to null when the extra is missing, and
     * getS2 treats only the value "3" specially.
     */
    @Autowired(name = "source")
    protected String source = String.valueOf(0);

    /**
     * Feeds played before the current one, newest on top; a feed is pushed on each switch to a
     * related or next feed and popped by playPrevious.
     */
    Stack<FeedsInfo> feedHistory = new Stack<>();
    /**
     * Maps a feed id, cast to int, to shownMarker once that feed's relevant_feed show pingback has
     * been sent, so the pingback is not repeated for that id.
     */
    SparseArray shownFeedPingbacks = new SparseArray();
    /**
     * Sentinel compared by identity in isFeedHandled; any other stored value, or null, counts as
     * not yet shown.
     */
    Object shownMarker = new Object();
    
    /**
     * Wall-clock time of the last onResume, or -1 before the first resume; sendPageHidePingback
     * sends nothing while this is not positive.
     */
    protected long resumeTime = -1;
    /**
     * Start of the current full-screen stint, or -1 when none is open; initJoinPoints closes a
     * stint and resets this field.
     */
    protected long fullScreenStartTime = -1;
    /**
     * Full-screen time accumulated since the last onResume; it is subtracted from the page's
     * visible time when the page is hidden.
     */
    protected long fullScreenDuration = 0;

    /**
     * Closes an open full-screen stint: it adds the stint's length to fullScreenDuration, sends a
     * full_screen hide pingback carrying that length clamped at zero, and clears the start time.
     */
    private void initJoinPoints(){
        try{
            if(fullScreenStartTime > 0){
                // Elapsed time is added to the running total before clamping; for example, a stint
                // from 12,000 ms to 15,000 ms adds 3000 and reports tm 3000.
                long thisDuration = System.currentTimeMillis() - fullScreenStartTime;
                fullScreenDuration += thisDuration;
                if(thisDuration <= 0){
                    thisDuration = 0;
                }
                new PageHidePbParam("full_screen")
                        .setParams(onGetPingbackParams())
                        .setCe(getCe())
                        .setTm(String.valueOf(thisDuration))
                        .setS2(getS2())
                        .setS3(getS3())
                        .setS4(getS4())
                        .send();

                // Resetting to -1 keeps resetToolbarPadding and onPause from reporting the same
                // stint twice.
                fullScreenStartTime = -1;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the page hide pingback with visible time that excludes full screen; for example, a
     * resume at 10,000 ms, 3,000 ms spent in full screen and a pause at 20,000 ms give tm 7000.
     */
    private void sendPageHidePingback(){
        try{
            if(resumeTime > 0){
                long duration = System.currentTimeMillis() - resumeTime - fullScreenDuration;
                if(duration <= 0){
                    duration = 0;
                }

                new PageHidePbParam(getRpage())
                        .setParams(onGetPingbackParams())
                        .setCe(getCe())
                        .setTm(String.valueOf(duration))
                        .setS2(getS2())
                        .setS3(getS3())
                        .setS4(getS4())
                        .send();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns the feed that would play next, which the player controller uses as its payload;
     * returns null when auto-play is off or the bottom fragment does not exist yet.
     */
    private Object getNextFeed(){
        if(!PlaySettings.isAutoPlayEnabled()) {
            return null;
        }

        if(bottomFragment == null){
            return null;
        }
        return bottomFragment.getFirstTopFeed();
    }

    /**
     * blockName is passed as the page name of the show pingback; callers pass either getRpage() or
     * "full_screen".
     */
    private void sendPageShowPingback(String blockName){
        new PageShowPbParam(blockName)
                .setParams(onGetPingbackParams())
                .setCe(getCe())
                .setS2(getS2())
                .setS3(getS3())
                .setS4(getS4())
                .send();
    }

    /**
     * Scroll callback from the bottom fragment: the info view's divider is visible only while the
     * list is not collapsed.
     */
    private void setInfoViewCollapsed(boolean collapsed) {
        videoInfoView.setDividerVisible(!collapsed);
    }


    @Override
    protected Object getPageData() {
        return null;
    }

    @Override
    protected void initPageHelper() {
        super.initPageHelper();
        if (uiHelper != null) {
            uiHelper.setData(feedInfo);
        }
    }

    @Override
    protected void loadPageData() {
        boolean isFromComment = false;
        boolean needShowKeyboard = false;
        // Both flags default to false when the activity has no intent or no extras; the key
        // "showKeyboad" is read exactly as spelled.
        if(getIntent() != null && getIntent().getExtras() != null) {
            needShowKeyboard = getIntent().getExtras().getBoolean("showKeyboad", false);
            isFromComment = getIntent().getExtras().getBoolean("to_comment_show", false);
        }
        Bundle commentBundle;
        // If reading the entity feed throws anything, for example a null qitan lookup, the code
        // falls back to an empty Bundle so the fragment is still added.
        try {
            commentBundle = PageLauncher.buildCommentBundle(FeedsInfoAccessor.getQitan(entityFeed).qitanId,
                    FeedsInfoAccessor.getNewsId(entityFeed), true, needShowKeyboard, isFromComment,
                    setting.mRPage, "", "", FeedsInfoAccessor.getNewsId(entityFeed) + "", 0, CommentUtils.getFeedTitle(entityFeed));
        }catch (Exception ex){
            commentBundle = new Bundle();
            ex.printStackTrace();
        }
        bottomFragment = new VideoDetailBottomFragment();
        bottomFragment.setFeed(getCurrentFeed());
        bottomFragment.setArguments(commentBundle);
        // Registered before the replace transaction below so the view-created callback sees the
        // new fragment; the false flag limits the callbacks to this manager's own fragments, not
        // nested ones.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks((new FragmentManager.FragmentLifecycleCallbacks() {
                    // The input bar created for the bottom fragment, kept so that later fragment
                    // resumes can refresh its share icon.
                    InputHelperView inputBar;
                    @Override
                    public void onFragmentResumed(FragmentManager fm, Fragment f) {
                        super.onFragmentResumed(fm, f);
                        // Runs on every fragment resume in this manager and does nothing until the
                        // bottom fragment's view has created the bar.
                        if (inputBar != null) {
                            inputBar.setShareIcon(FeedsInfoAccessor.getShareIcon(getCurrentFeed()));
                        }
                    }

                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                        // Inflates the input layout, pins it full width to the bottom of mRoot,
                        // and hands its input_helper view to the fragment.
                        if (f instanceof VideoDetailBottomFragment) {
                            View inputLayout = View.inflate(VideoDetailActivity.this, R.layout.input_layout, null);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.BOTTOM;
                            mRoot.addView(inputLayout, lp);
                            inputBar = inputLayout.findViewById(R.id.input_helper);
                            ((VideoDetailBottomFragment)f).setInputBar(inputBar);
                        }
                    }
                }),
                false);

        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // that the transaction may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, bottomFragment).commitAllowingStateLoss();
        // When the fragment binds its recommend list, the visible items get their pingbacks; a
        // null holder, a null adapter or an empty item list sends nothing, and errors are
        // swallowed.
        bottomFragment.setAdapterBinder(new VideoDetailBottomFragment.AdapterBinder() {
            @Override
            public void bindAdapters(RecyclerView detailFeedHolder, DetailRecommendAdapter detailRecommendAdapter) {
                try{
                    if(detailFeedHolder == null || detailRecommendAdapter == null){
                        return;
                    }

                    List items = detailRecommendAdapter.getItems();
                    if(items != null && items.size() > 0){
                        sendVisibleItemPingbacks(detailFeedHolder, fragmentContainer, items);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Handles taps in the related-feed list: an ad only reports a click, while an ordinary
        // feed replaces the one playing.
        relevantFeedListener = new ItemEventListener() {

            @Override
            public void onItemSelected(View v, Object feed, int position, int type) {
                if(feed instanceof FeedsInfo){
                    FeedsInfo feedsInfo = (FeedsInfo)feed;
                    ADInfo ad = FeedsInfoAccessor.getAD(feedsInfo);
                    // Ad items never change the playing feed; an ad without an outer ad does
                    // nothing at all.
                    if(ad != null){ // ad
                        if(ad.outerAD != null) {
                            //点击广告pingback
                            Map<String, String> customParams = CardPingbackConst.make_feed_pingback_customPrams(feedsInfo);
                            customParams.put("adid", ad.outerAD.adId);
                            customParams.put("adstyle", ad.outerAD.adStyle);
                            customParams.put("adt", ad.outerAD.adt);
                            sendPingbackWithParams("ad_relevant_feed","adclick", customParams);
                            AdTrackingUtils.trackClick(ad.outerAD);
                        }
                    }else{
                        // Tapping the feed that is already playing (same news id) is ignored, so
                        // it is not pushed onto the history.
                        if (feedInfo != null && FeedsInfoAccessor.getNewsId(feedsInfo) == FeedsInfoAccessor.getNewsId(feedInfo)) {
                            return;
                        }

                        // Marks the chosen feed with this page's default type before it is played.
                        if (feed != null) {
                            if (((FeedsInfo) feed)._getTempInfoEntity() != null) {
                                ((FeedsInfo) feed)._getTempInfoEntity().vvFType = defaultPageType;
                            }
                        }

                        // The current feed goes onto the history before feedInfo is replaced, so
                        // playPrevious can return to it.
                        feedHistory.push(feedInfo);
                        feedInfo = (FeedsInfo) feed;
                        bindFeedInfo(feedInfo);
                        if(backToIQiyiHelper!=null)
                            backToIQiyiHelper.hide();
                        //相关信息流点击pingback
                        sendPingbackWithParams("relevant_feed", "play", CardPingbackConst.make_feed_pingback_customPrams(feedsInfo));

                        // Each feed switch re-queries growth popups and reports action 14 for this
                        // page; playPrevious and onRequestedOrientationChanged do the same.
                        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());

                        ActionReporter.reportAction(14, getRpage(), null);
                    }
                }
            }

            @Override
            public void onItemBound(RecyclerView.ViewHolder holder, View dividerNext, Object item) {
            }

            @Override
            public void onDataLoading(boolean isLoading) {
                // Reports continue_on while the list is loading more items and continue_off when
                // loading stops.
                sendPingback("continue", isLoading ? "continue_on" : "continue_off");
            }
        };
        bottomFragment.setCardListener(relevantFeedListener);
        bottomFragment.setScrollCallback(c->setInfoViewCollapsed(c));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_videodetail_alt;
    }

    @Override
    protected void onFullScreenEntered() {
        super.onFullScreenEntered();
        if (bottomFragment != null) {
            EventBusUtils.post(new BooleanEvent(true));
            bottomFragment.setPanelVisibility(View.GONE);
        }

        fullScreenStartTime = System.currentTimeMillis();
        sendPageShowPingback("full_screen");
        if(mGrowthUIController != null) mGrowthUIController.onEnterFullScreen();
    }

    @Override
    protected void resetToolbarPadding() {
        super.resetToolbarPadding();
        if (bottomFragment != null) {
            bottomFragment.setPanelVisibility(View.VISIBLE);
        }
        // Closes the full-screen stint opened in onFullScreenEntered, so the stint's hide pingback
        // carries the elapsed time.
        initJoinPoints();
        if(mGrowthUIController != null) mGrowthUIController.onExitFullScreen();
    }

    @Override
    protected boolean isAutoRotateEnabled() {
        return false;
    }

    /**
     * Precondition: feedHistory must not be empty, because Stack.pop throws EmptyStackException;
     * isAdPlaying reports whether this holds. If a null entry is popped, bindFeedInfo ignores it.
     */
    protected void playPrevious() {
        feedInfo = feedHistory.pop();
        bindFeedInfo(feedInfo);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
        ActionReporter.reportAction(14, getRpage(), null);
    }

    @Override
    protected boolean isAdPlaying() {
        return !feedHistory.empty();
    }

    @Override
    protected boolean isPlayerReady() {
        return bottomFragment != null && bottomFragment.getFirstTopFeed() != null;
    }

    @Override
    protected void onPlayerSetup() {
        // Lets the bottom fragment refresh against the bound feed; the controller's clear callback
        // also calls this when it replays the feed.
        if (bottomFragment != null) {
            bottomFragment.refreshFeed(feedInfo);
        }
    }

    @Override
    protected VideoPlayerBaseUiHelper createUiHelper() {
        // The superclass call runs every time but its result is not used. Without a page helper
        // this returns null; otherwise the first helper built is reused by every later call.
        super.createUiHelper();
        if(pageHelper == null){
            return null;
        }

        if (uiHelper != null) {
            return uiHelper;
        }

        // The anonymous subclass routes player callbacks back into this activity and reads
        // feedInfo, pageHelper and the toolbar fields when each callback runs, not when the helper
        // is built.
        uiHelper = new VideoPlayerShortUiHelper(pageHelper.getControl(), this) {
            @Override
            public void onInfo(Player player, Object extra) {
                super.onInfo(player, extra);
                if (pageHelper != null) {
                    // Once the player reports info, the loading indicator over the cover is hidden
                    // and the page helper is reset.
                    ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.GONE);
                    pageHelper.resetX();
                }
            }

            @Override
            public boolean onPlaybackStart() {
                super.onPlaybackStart();
                if(feedInfo != null) {
                    // Each playback start stores the current feed in playback history under this
                    // page's task id.
                    PlaybackHistory.saveFeedHistory(getRxTaskID(), feedInfo);
                }
                // These nested createUiHelper calls return the same reused helper, so touch
                // handling and the overlay attach to the helper that is playing.
                createUiHelper().bindTouchView(mPlayerView.getVideoContainer());
                lifecycleHelper = createUiHelper().getOverlay(getOrientationListener());
                if(lifecycleHelper!=null)
                    lifecycleHelper.start();
                // Hides the cover that bindFeedInfo showed for the new feed.
                hideCover();
                if (pageHelper != null) {
                    pageHelper.resetX();
                }
                // 播放回调时候再加载信息流上的分享组件
                if(videoInfoView != null) {
                    videoInfoView.loadShareIcon();
                }

                // In full screen the toolbar is hidden when playback starts and shown again in
                // onPrepared.
                if(mToolbarContainer != null){
                    if(isFullScreen()){
                        mToolbarContainer.setVisibility(View.GONE);
                    }
                }
                return false;
            }

            @Override
            public void onStateChanged(Player player, int state, int extra) {
                super.onStateChanged(player, state, extra);
                // Keeps the latest player instance on the helper; onVideoSizeChanged does the
                // same.
                this.player = player;
            }

            @Override
            public boolean onPrepared(Player player) {
                boolean value = super.onPrepared(player);
                if(mToolbarContainer != null){
                    if(isFullScreen()){
                        mToolbarContainer.setVisibility(View.VISIBLE);
                    }
                }
                return value;
            }

            @Override
            public void onVideoSizeChanged(Player player, int width, int height) {
                super.onVideoSizeChanged(player, width, height);
                this.player = player;
            }

            @Override
            public void onReset() {
                super.onReset();
                if (pageHelper != null) {
                    pageHelper.alignToScreenEdge();
                }
            }

            @Override
            public String getName() {
                return "VideoDetailActivity_VideoPlayerUishortController";
            }
        };
        // The page name, "video_detail", is set as the helper's video title.
        uiHelper.setVideoTitle(getRpage());
        return uiHelper;
    }

    @Override
    protected void onPrepareViews() {
        // The wiring applies only when uiHelper is a VideoPlayerShortUiHelper; each listener calls
        // back into this activity and reads its fields when invoked.
        super.onPrepareViews();
        if (uiHelper != null && uiHelper instanceof VideoPlayerShortUiHelper) {
            VideoPlayerShortUiHelper shortUi = (VideoPlayerShortUiHelper)uiHelper;
            // Maps the helper's controller calls onto page actions: setStatus advances to the next
            // feed, pause goes back to the previous one, start and stop leave full screen, release
            // enters it, and clear replays the current feed.
            shortUi.setControlListener(new PlayerOverlayBase.PlayerController() {
                @Override
                public int getStatus() {
                    // Always reports status 1, whatever the page state.
                    return 1;
                }

                @Override
                public void setStatus(int status) {
                    // The status value is passed on and stored as the next feed's playType in
                    // onRequestedOrientationChanged.
                    onRequestedOrientationChanged(status);
                }

                @Override
                public void setStatusWithData(int state, Object extra) {
                }

                @Override
                public Object getPayload() {
                    return VideoDetailActivity.this.getNextFeed();
                }

                @Override
                public void start() {
                    VideoDetailActivity.this.exitFullScreen();
                }

                @Override
                public void startWithData(int state, Object extra) {
                }

                @Override
                public void stop() {
                    // Leaves full screen only if it is active, then sends the back block pingback.
                    exitFullScreenIfNeeded();
                    sendBlockPingback("back");
                }

                @Override
                public void pause() {
                    //上一个
                    playPrevious();
                    sendBlockPingback("previous");
                }

                @Override
                public boolean isPlayingState() {
                    return isAdPlaying();
                }

                @Override
                public boolean isBuffering() {
                    return isPlayerReady();
                }

                @Override
                public void release() {
                    VideoDetailActivity.this.enterFullScreen(0);
                    sendPingback("video", "full_screen");
                }

                @Override
                public void clear() {
                    // Shows the cover with the feed's first high-quality image, rebinds the feed
                    // to the player and lets the fragment refresh; does nothing when there is no
                    // current feed.
                    if (feedInfo != null) {
                        ViewUtil.setVisibility(mCover, View.VISIBLE);
                        setCoverImage(FeedsJsonUtils.getFirstHqImageUrl(feedInfo));
                        bindFeedToPlayer(feedInfo);
                        onPlayerSetup();
                    }
                }
            });

            // Reporter for playback progress and commands; both forward statistics over EventBus
            // only while the BOOL_SHOW_RED_PACKET setting, which defaults to true, is on.
            shortUi.setReporter(new VideoPlayerListener() {
                @Override
                public boolean canHandle(Object feed) {
                    // Answers with ChannelFeedFragment.getShareDialog for the feed; anything that
                    // is not a FeedsInfo gives false.
                    if(feed != null && feed instanceof FeedsInfo){
                        return ChannelFeedFragment.getShareDialog((FeedsInfo) feed);
                    }
                    return false;
                }

                @Override
                public void onStatusChanged(String status, int isBuffering) {
                }


                @Override
                @SuppressLint("WrongConstant")
                public void onProgressUpdate(Object payload, long progress, long duration, long bufferPercent, int speed) {
                    if(payload == null || !(payload instanceof FeedsInfo)){
                        return;
                    }

                    FeedsInfo feedsInfo = (FeedsInfo)payload;
                    // When that same check passes and checkInsertCardTrigger accepts the progress
                    // and duration, a RelativeInsertEvent is posted for the feed.
                    if(ChannelFeedFragment.getShareDialog(feedsInfo)) {
                        if (ChannelFeedFragment.checkInsertCardTrigger(feedsInfo, progress, duration)) {
                            EventBusUtils.getEventBus().post(new RelativeInsertEvent(feedsInfo));
                        }
                    }
                    if (SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true)) {
                        // progress and bufferPercent are cast to int for seat and type; the block
                        // is the video's tvId, or "0" when the feed has no video.
                        EventBusUtils.post(new PingbackParams()
                                .setRpage("UPDATE_REAL_PLAYED_TIME")
                                .setBlock(FeedsInfoAccessor.getVideo(feedsInfo) != null ? (FeedsInfoAccessor.getVideo(feedsInfo).tvId + "") : "0")
                                .setType((int)bufferPercent)
                                .setSeat((int)progress));
                    }

                }

                @Override
                public void onItemSelected(Object payload) {
                }

                @Override
                @SuppressLint("WrongConstant")
                public void onCommand(int command, Object payload) {
                    if(payload != null && payload instanceof FeedsInfo){
                        // EventBus 统计
                        if(SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true)){
                            PingbackParams params = null;
                            // Command 1 posts START_PLAY with the video duration times 1000 as the
                            // seat (for example, 30 becomes 30000); command 3 posts COMPLETE_PLAY;
                            // any other command posts nothing.
                            if (command == 1) {
                                FeedsInfo feedsInfo = (FeedsInfo)payload;
                                //播放开始
                                params = new PingbackParams()
                                        .setRpage("START_PLAY")
                                        .setBlock(FeedsInfoAccessor.getVideo(feedsInfo) != null ? (FeedsInfoAccessor.getVideo(feedsInfo).tvId + "") : "0")
                                        .setSeat(FeedsInfoAccessor.getVideo(feedsInfo) != null ? (FeedsInfoAccessor.getVideo(feedsInfo).duration * 1000) : 0);
                            } else if (command == 3) {
                                //播放完成
                                FeedsInfo feedsInfo = (FeedsInfo)payload;
                                params = new PingbackParams()
                                        .setRpage("COMPLETE_PLAY")
                                        .setBlock(FeedsInfoAccessor.getVideo(feedsInfo) != null ? (FeedsInfoAccessor.getVideo(feedsInfo).tvId + "") : "0");
                            }
                            if(params != null){
                                EventBusUtils.post(params);
                            }
                        }
                    }
                }
            });

            shortUi.setPlayerInfo(new CardTrigger() {
                @Override
                public boolean isEnabled() {
                    // The feed is rebound to the player, and true returned, only when there is a
                    // network connection and a current feed; with no network a toast is shown, and
                    // a null feed simply returns false.
                    if (NetworkChecker.isNetworkAvailable(VideoDetailActivity.this)) {
                        if (feedInfo != null) {
                            bindFeedToPlayer(feedInfo);
                            return true;
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, VideoDetailActivity.this.getResources().getString(R.string.videodetail_content_nonetwork),
                                Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }

                @Override
                public void onTrigger() {
                    if (uiHelper != null) {
                        uiHelper.setPlayState(-1);
                    }
                }
            });

            // Each sharing callback sends the helper's current feed to the channel named in its
            // string with that channel's numeric code, then sends the matching feed_card pingback;
            // nothing happens when there is no feed.
            shortUi.setControlListener(new PlayerOverlayBase.PlayerEventListener() {
                @Override
                public void onStart() {
                    if (shortUi != null && shortUi.getFeedsInfo() != null) {
                        getShareDialog(shortUi.getFeedsInfo()).shareToChannel("Wechat", 206);
                        sendPingback("feed_card", "share_wechat_friend");
                    }
                }

                @Override
                public void onPause() {
                    if (shortUi != null && shortUi.getFeedsInfo() != null) {
                        getShareDialog(shortUi.getFeedsInfo()).shareToChannel("WechatMoments", 205);
                        sendPingback("feed_card", "share_wechat_circle");
                    }
                }

                @Override
                public void onResume() {
                    if (shortUi != null && shortUi.getFeedsInfo() != null) {
                        getShareDialog(shortUi.getFeedsInfo()).shareToChannel("QZone", 214);
                        sendPingback("feed_card", "share_qzone");
                    }
                }

                @Override
                public void onStop() {
                    if (shortUi != null && shortUi.getFeedsInfo() != null) {
                        getShareDialog(shortUi.getFeedsInfo()).shareToChannel("QQ", 213);
                        sendPingback("feed_card", "share_qq");
                    }
                }

                @Override
                public void onRelease() {
                    if (shortUi != null && shortUi.getFeedsInfo() != null) {
                        getShareDialog(shortUi.getFeedsInfo()).shareToChannel("SinaWeibo", 207);
                        sendPingback("feed_card", "share_weibo");
                    }
                }

                @Override
                public void onEvent(int type, Object payload, Object extra) {
                    // Only type 1 events carrying a Followable payload and an Integer extra are
                    // reported: 1 maps to follow, 0 to unfollow, and any other value sends
                    // nothing.
                    if (shortUi != null && shortUi.getFeedsInfo() != null && 1 == type && payload != null && payload instanceof Followable) {
                        if (extra != null && extra instanceof Integer) {
                            String rseat = null;
                            if (((Integer) extra).intValue() == 1) {
                                rseat = "follow";
                            } else if (((Integer) extra).intValue() == 0) {
                                rseat = "unfollow";
                            }
                            if (!TextUtils.isEmpty(rseat)) {
                                new ClickPbParam("video_detail").setRseat(rseat)
                                        .setCe(getCe())
                                        .setContid(FeedsInfoAccessor.getNewsId(shortUi.getFeedsInfo()) + "")
                                        .setParam("r_tvid", FeedsIds.getTvIdString(shortUi.getFeedsInfo(), true))
                                        .setParam("upid", payload == null ? "" : String.valueOf(((Followable) payload).getEntityId()))
                                        .setBlock("feed_card").send();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Sends the slip-back pingback, then closes the page; calling overridePendingTransition(0, 0)
     * right after finish removes the exit animation.
     */
    public void adjustContentTopMargin() {
        sendPingback("slip_right", "slip_back");
        try {
            // 增加右滑关闭页面
            finish();
            overridePendingTransition(0, 0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onAdCallback(int what, AdCallbackParams adCallbackParams) {
        // INVISIBLE keeps the toolbar's layout space while an ad plays; onAdFinished makes the
        // toolbar visible again.
        llToolbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before bindFeedInfo, setInfoViewCollapsed and onPageReady, because they use
     * videoInfoView without a null check.
     */
    @Override
    protected void onContentInflated(View parentView) {
        //初始化布局
        videoInfoView = (DetailVideoInfoView) parentView.findViewById(R.id.detail_info_view);
        fragmentContainer = (FrameLayout) parentView.findViewById(R.id.fragment_container);
    }

    @Override
    protected boolean checkFeedData(Object feedData) {
        return false;
    }

    /**
     * Rejects anything but a FeedsInfo by returning false; otherwise the superclass binds first,
     * and then entityFeed, not dataToBind itself, is bound to the views.
     */
    @Override
    protected boolean bindData(Object dataToBind, boolean fromCache) {
        if (!(dataToBind instanceof FeedsInfo)) {
            return false;
        }
        super.bindData(dataToBind, fromCache);
        bindFeedInfo(entityFeed);
        return true;
    }

    @Override
    protected boolean canPlayData(Object feedData) {
        return false;
    }

    /**
     * Advances to the next feed. It reports "next" under setting.mBlock, which onPageReady sets to
     * "video", pushes the current feed, takes the fragment's first top feed, and records
     * requestedOrientation as that feed's playType. It does nothing before the bottom fragment
     * exists.
     */
    @Override
    protected void onRequestedOrientationChanged(int requestedOrientation) {
        if (bottomFragment == null) {
            return;
        }
        sendPingbackWithParams(setting.mBlock, "next", CardPingbackConst.make_feed_pingback_customPrams(feedInfo));
        feedHistory.push(feedInfo);
        feedInfo = bottomFragment.getFirstTopFeed();
        if (feedInfo != null && feedInfo._getTempInfoEntity() != null) {
            feedInfo._getTempInfoEntity().vvFType = defaultPageType;
            feedInfo._getTempInfoEntity().playType = requestedOrientation;
        }
        bindFeedInfo(feedInfo);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
        ActionReporter.reportAction(14, getRpage(), null);
    }

    /**
     * Sends one relevant_feed show pingback per feed id and returns true for that first call;
     * repeats, non-FeedsInfo items and null return false. For example, feed 42 returns true once
     * and stores shownMarker, and a second call finds the marker and returns false.
     */
    @Override
    protected boolean isFeedHandled(Object feedData) {
        if (feedData != null && feedData instanceof FeedsInfo) {
            FeedsInfo feed = (FeedsInfo)feedData;
            long feedId = FeedsInfoAccessor.getNewsId(feed);
            // The long id is cast to int for the key, so ids with equal low 32 bits share one
            // entry.
            if (shownFeedPingbacks != null && shownFeedPingbacks.get((int)feedId) != shownMarker) {
                new ShowPbParam(getRpage())
                        .setBlock("relevant_feed")
                        .setContid(String.valueOf(feedId))
                        .setCe(getCe())
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(feed))
                        .send();
                shownFeedPingbacks.put((int)feedId, shownMarker);
                return true;
            }
        }
        return false;
    }

    /**
     * Rebinds each part of the page to a feed in this order: player, bottom fragment, ui helper,
     * info view with its divider hidden, then the cover image, which stays shown until playback
     * start hides it. Null feeds are ignored.
     */
    protected void bindFeedInfo(FeedsInfo feedInfo) {
        if (feedInfo == null) {
            return;
        }
        bindFeedToPlayer(feedInfo);
        if (bottomFragment != null) {
            bottomFragment.bindFeed(feedInfo);
        }

        if (uiHelper != null) {
            uiHelper.setData(feedInfo);
        }

        videoInfoView.setDividerVisible(false);
        videoInfoView.bindData(feedInfo);
        setCoverImage(FeedsJsonUtils.getFirstHqImageUrl(feedInfo));
        showCover();
    }

    @Override
    public String getRpage() {
        return RPAGE;
    }

    /**
     * Source "3" overrides the s2 value; any other source, including null when no extra was given,
     * falls back to the superclass.
     */
    @Override
    public String getS2() {
        if (String.valueOf(3).equals(source)) {
            return source;
        } else {
            return super.getS2();
        }
    }

    /**
     * Returns false because this page sends its own show and hide pingbacks in onResume and
     * onPause, with the visible time measured here.
     */
    @Override
    public boolean autoSendPagePingback() {
        return false;
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        // This block name is the one onRequestedOrientationChanged uses for its "next" pingback.
        setting.mBlock = "video";
        videoInfoView.setVideoParamProvider(this);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
    }
    @Override
    protected void onAdFinished(int what, AdCallbackParams adCallbackParams) {
        llToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The back pingback is sent after the superclass has handled the press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendBlockPingback("back");
    }

    /**
     * Any non-null SpareWrapper posted on the bus closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideoDetailEvent(SpareWrapper event) {
        if (event == null) {
            return;
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChanged(CommentCountEvent event){
        if (bottomFragment != null) {
            bottomFragment.updateCommentCount(event,videoInfoView);
        }
    }

    /**
     * Acts only on events whose value equals this page's task id, so comment dialogs from other
     * pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDialogShow(ValueHolder event) {
        if (event == null || getRxTaskID() != event.value) {
            return;
        }
        if (bottomFragment != null) {
            bottomFragment.sendCommentPingback();
        }
        sendPingback("video_info", "comment");
    }

    /**
     * Closes the page when the disliked feed is the one playing; when there is no current feed
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackShieldFeed(FeedDislikeEvent event) {
        if (event == null) {
            return;
        }

        if (feedInfo == null) {
            return;
        }

        if (event.feedId == FeedsInfoAccessor.getNewsId(feedInfo)) {
            finish();
        }
    }

    /**
     * Applies follow results to the current feed: a successful create marks it followed, otherwise
     * a successful destroy unmarks it, and only the response code "A00000" is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDataEvent(FollowDataEvent event) {
        if (feedInfo == null) {
            return;
        }

        if (event.isSuccess()) {

            if (event.data == null || event.data.data == null || !event.data.code.equals("A00000")) {
                return;
            }

            SubscribeEntity subscribeEntity = event.data.data;

            if (subscribeEntity.create != null && subscribeEntity.create.result) {
                FeedsInfoAccessor.setFollowed(feedInfo, true);
            } else if (subscribeEntity.destroy != null && subscribeEntity.destroy.result) {
                FeedsInfoAccessor.setFollowed(feedInfo, false);
            }
            // The follow button is refreshed after any accepted response, but not once the
            // activity is destroyed.
            if(videoInfoView != null && !this.isDestroyed()) {
                videoInfoView.updateFollowButton();
            }
        }
    }

    /**
     * The open full-screen stint is closed first, so its time is already in fullScreenDuration
     * when the page hide pingback subtracts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(createUiHelper() != null && createUiHelper().isFullScreen()){
            initJoinPoints();
        }
        sendPageHidePingback();
    }

    /**
     * Starts a fresh visible period: the resume time is reset and the accumulated full-screen time
     * cleared, and if the page resumes already in full screen a new stint starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        fullScreenDuration = 0;
        if(mGrowthUIController != null) {
            mGrowthUIController.onPageResume();
        }
        EventBusUtils.post(new RedPacketStateEvent(3));
        ActionReporter.reportAction(14, getRpage(), null);
        sendPageShowPingback(getRpage());
        if(createUiHelper() != null && createUiHelper().isFullScreen()){
            fullScreenStartTime = System.currentTimeMillis();
            sendPageShowPingback("full_screen");
        }
    }

    /**
     * Creates the growth UI operator from this page's task id; when it exists, the page forwards
     * resume and full-screen changes to it.
     */
    @Override
    public GrowthUIController initGrowthUIController() {
        return OperatorFactory.createOperator(getRxTaskID(), VideoDetailActivity.this);
    }
}
