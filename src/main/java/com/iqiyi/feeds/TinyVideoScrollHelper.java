/*
 * Drives playback for a vertically paged short-video feed built on a feed player pool. A pager
 * layout manager on the RecyclerView reports page changes, which switch the current holder, bind
 * the interaction manager and send show and click pingbacks. Each attached player view gets a
 * center-crop matrix, a UI overlay and a play-log tracker on the player event bus, then is parked
 * off-screen until isActive resets it. For videos over 30 seconds a one-second handler tick counts
 * watched seconds and notifies a progress listener near the end, while scrollEnabled and the moved
 * cover image track the pause and resume cycle.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.video.ui.adapter.TinyVideoAdapter;
import com.iqiyi.feeds.video.ui.controller.InteractionManager;
import com.iqiyi.feeds.video.ui.view.pager.TinyVideoPagerLayoutManager;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import venus.FeedsInfo;
import venus.VideoEntity;
import venus.card.cardUtils.CardPingbackConst;

import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;
import videoplayer.pumaplayer.model.PumaDataSourceDesc;

public class TinyVideoScrollHelper extends FeedPlayerPool<FeedsInfo, CardPlayer<FeedsInfo>> {

    /**
     * Direction of the last page change from onItemStateChanged; buildPingbackParams turns it into
     * s4 for every video after the first.
     */
    private boolean playUp;

    /**
     * Counterpart of onVideoPause: turns scrolling and autoplay back on, returns the cover to its
     * card when nothing has started playing yet, and shows the overlay again.
     */
    public void ensureOrientationListener() {
        scrollEnabled = true;
        if (playerView == null
                || !playerView.isPlayStarted()) {
            restoreCoverView();
        }

        overlayController.showView();
    }

    /**
     * A context that is not an Activity counts as alive; only a null context or a finishing
     * Activity returns true.
     */
    private boolean isContextFinished() {
        return context == null || (context != null && context instanceof Activity && ((Activity) context).isFinishing());
    }

    protected String pageTag;
    private InteractionManager interactionManager;

    /**
     * Last holder reported by the pager listener; showMask and hideMaskIfReady act on it.
     */
    protected TinyVideoAdapter.TinyVideoItem currentItem2;

    public void setProgressListener(VideoPlayerListener progressListener) {
        this.progressListener = progressListener;
    }

    private VideoPlayerListener progressListener = null;

    /**
     * Starts from the PingbackUtils params for the feed and page tag and returns null when they
     * are null. The first call after construction copies the entry source s2 to s4 from the
     * interaction manager and clears firstPingback. Later calls use rpage, block and the scroll
     * direction instead. ps2 to ps4 always keep the entry source.
     */
    private HashMap buildPingbackParams(FeedsInfo feedsInfo) {
        HashMap params = (HashMap) PingbackUtils.buildParams(feedsInfo, getPageTag());
        if (null != params) {
            if (null != interactionManager) {
                params.put("rpage", interactionManager.getRpage());
                if (firstPingback) {
                    //第一个小视频
                    params.put("s2", interactionManager.getS2());
                    params.put("s3", interactionManager.getS3());
                    params.put("s4", interactionManager.getS4());
                    firstPingback = false;
                } else {
                    //非第一个小视频
                    params.put("s2", interactionManager.getRpage());
                    params.put("s3", interactionManager.getBlock());
                    params.put("s4", playUp ? "play_up" : "play_down");
                }

                //本页上报
                params.put("ps2", interactionManager.getS2());
                params.put("ps3", interactionManager.getS3());
                params.put("ps4", interactionManager.getS4());
            }
            // Added whenever params exist, even without an interaction manager.
            params.put("ht", "0");
        }
        return params;
    }

    /**
     * Only shows; passing false, or having no current item, changes nothing.
     */
    public void showMask(boolean visible) {
        if (visible && currentItem2 != null) {
            currentItem2.mInfoMaskLayout.setVisibility(View.VISIBLE);
            currentItem2.mIvVideoCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set when a hide request arrives before any item is current; onItemClick applies it to the
     * first item it binds and clears it.
     */
    private boolean maskHidePending;

    public void hideMaskIfReady(boolean ready) {
        if (ready) {
            if (currentItem2 != null) {
                currentItem2.mInfoMaskLayout.setVisibility(View.GONE);
                // INVISIBLE keeps the cover's layout space, unlike the mask, which is removed from
                // layout.
                currentItem2.mIvVideoCover.setVisibility(View.INVISIBLE);
            } else {
                maskHidePending = true;
            }
        }
    }

    @Override
    protected void adjustContainerPosition(View cardView) {
        videoHost.attachToView(cardView, recyclerView);
    }

    @Override
    protected void onScrollUp() {
        // do nothing
    }

    @Override
    protected void onScrollDown() {
        // do nothing
    }

    @Override
    protected void onScrollState(RecyclerView rv, int state) {
        // do nothing
    }

    /**
     * While scrollEnabled is false, scroll events are not passed on to the pool, so no new item
     * gets picked.
     */
    @Override
    protected void onScrolled2(RecyclerView rv, int dx, int dy) {
        if (!scrollEnabled) {
            return;
        }
        super.onScrolled2(rv, dx, dy);
    }

    /**
     * Drops every message once the context is null or its Activity is finishing, so no tick runs
     * against a dead screen.
     */
    public class TickHandler extends Handler {

        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null && context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                handleTickMessage(msg);
            }
        }
    }

    protected PlayerProgressHelper overlayController;
    protected TinyVideoView videoHost;

    /**
     * The pool gets the host's video container as the player container. firstPingback is set here,
     * after the field initializer has run, so only the first data source built carries the
     * entry-source params.
     */
    public TinyVideoScrollHelper(Context context, RecyclerView recyclerView, TinyVideoView host, FrameLayout controller) {
        super(context, recyclerView, host.getVideoContainer());
        setupLayoutManager(context, recyclerView);
        this.videoHost = host;
        this.context = context;
        overlayController = new PlayerProgressHelper(context, controller);
        firstPingback = true;
    }

    /**
     * Returns -1 when there is no current holder or it is not a ViewHolder, and also when the
     * adapter reports no position.
     */
    public int getCurrentPosition() {
        if (currentHolder instanceof RecyclerView.ViewHolder) {
            return ((RecyclerView.ViewHolder) currentHolder).getAdapterPosition();
        }
        return -1;
    }


    public void setInteractionManager(InteractionManager interactionManager) {
        this.interactionManager = interactionManager;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * The page listener installed here is the only bridge from paging gestures to holder
     * switching, pingbacks and the interaction manager.
     */
    private void setupLayoutManager(final Context context, final RecyclerView recyclerView) {

        TinyVideoPagerLayoutManager pagerLayoutManager = new
                TinyVideoPagerLayoutManager(context, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(pagerLayoutManager);
        pagerLayoutManager.setPageListener(new OnItemActionListener() {
            @Override
            public void onItemAction(int position, View v, boolean showed) {

                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                if (holder instanceof TinyVideoAdapter.TinyVideoItem) {
                    TinyVideoAdapter.TinyVideoItem inHolder = (TinyVideoAdapter.TinyVideoItem) holder;
                    onHolderChanged(inHolder);
                    if (interactionManager != null) {
                        interactionManager.bindFeedsSource(inHolder);
                    }
                    currentItem2 = inHolder;
                }

                // 展示PB
                sendShowPingback(position);
            }

            @Override
            public void onItemClick(View v) {

                // 展示PB
                sendShowPingback(0);

                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                if (holder instanceof TinyVideoAdapter.TinyVideoItem) {
                    TinyVideoAdapter.TinyVideoItem inHolder = (TinyVideoAdapter.TinyVideoItem) holder;
                    if (!suspended) {
                        onHolderChanged(inHolder);
                    }
                    if (interactionManager != null) {
                        interactionManager.bindFeedsSource(inHolder);
                    }
                    currentItem2 = inHolder;
                    if (maskHidePending) {
                        currentItem2.mInfoMaskLayout.setVisibility(View.GONE);
                        currentItem2.mIvVideoCover.setVisibility(View.INVISIBLE);
                        maskHidePending = false;
                    }
                }
            }

            @Override
            public void onItemStateChanged(boolean playUp, int position, View v) {
                TinyVideoScrollHelper.this.playUp = playUp;
                if (interactionManager != null) {
                    if (playUp) {
                        if (!isContextFinished()) {
                            new ClickPbParam(interactionManager.getRpage())
                                    .setR(interactionManager.getTvId())
                                    .setBlock(interactionManager.getBlock())
                                    .setCe(interactionManager.getCe())
                                    .setContid(interactionManager.getContId())
                                    .setParams(CardPingbackConst.make_feed_pingback_customPrams(interactionManager.getFeedsInfo()))
                                    .setRseat("play_up")
                                    .send();
                            if (pingbackTracker == null) {
                                return;
                            }
                            pingbackTracker.reportEnd(3);
                        }
                    } else {
                        new ClickPbParam(interactionManager.getRpage())
                                .setR(interactionManager.getTvId())
                                .setBlock(interactionManager.getBlock())
                                .setCe(interactionManager.getCe())
                                .setContid(interactionManager.getContId())
                                .setParams(CardPingbackConst.make_feed_pingback_customPrams(interactionManager.getFeedsInfo()))
                                .setRseat("play_down")
                                .send();
                        if (pingbackTracker == null) {
                            return;
                        }
                        pingbackTracker.reportEnd(2);
                    }
                }
            }
        });
    }

    /**
     * No-op without a current holder; otherwise it detaches the player and puts the card's cover
     * over the container, forced visible, then hides the overlay.
     */
    public void recyclePlayers() {
        if (currentHolder == null)
            return;
        detachPlayerView();
        attachCover(true);
        overlayController.hideView();
    }

    /**
     * Where attachCover took the cover from; both stay non-null only while the cover sits in the
     * player container.
     */
    private View coverView;
    private ViewGroup parentContainer;
    /**
     * Puts the cover back at index 0 of its card with match-parent params (-1, -1) and forgets it.
     * Does nothing if attachCover never moved it.
     */
    private void restoreCoverView() {
        if (parentContainer != null && coverView != null) {
            container.removeView(coverView);
            parentContainer.addView(coverView, 0, new ViewGroup.LayoutParams(-1, -1));
            parentContainer = null;
            coverView = null;
        }

    }

    // 把封面图从卡片移到播放容器上
    private void attachCover(boolean visible) {
        // Acts only when the card is a ViewGroup whose first child is a SimpleDraweeView;
        // restoreCoverView relies on that same index 0.
        if (currentHolder.getCardView() instanceof ViewGroup) {
            ViewGroup card = (ViewGroup) currentHolder.getCardView();
            View cover = card.getChildAt(0);
            if (cover instanceof SimpleDraweeView) {
                parentContainer = card;
                coverView = cover;
                parentContainer.removeView(coverView);
                // Width and height of -1 make the cover fill the container.
                container.addView(coverView, -1, -1);
                // With visible false the cover keeps whatever visibility it already had.
                if (visible) {
                    coverView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Listens on the player event bus and routes player callbacks into the overlay controller, the
     * host view and the watch tick.
     */
    public class AbsUiController extends PlayerOverlayBase {

        public AbsUiController(Player player, Context context) {
            super(player, context);
        }

        @Override
        public void onProgress(Player mediaPlayer, int i, int i1) {
            super.onProgress(mediaPlayer, i, i1);
            // Only a second argument of 16 starts or cancels the watch tick through onVideoStart.
            if (16 == i1) {
                onVideoStart();
            }
        }

        @Override
        public void onResult(Player mediaPlayer, Object o) {
            super.onResult(mediaPlayer, o);
            dispatchEvent(o);
            overlayController.onError(o);
        }

        @Override
        public String getName() {
            return "TinyVideoScrollHelper_AbsUiController";
        }

        @Override
        public boolean isActive() {
            super.isActive();
            if (player != null && player.getPlayerImpl() != null) {
                player.getPlayerImpl().getDataSource();
            }

            if (currentHolder != null) {
                currentHolder.onStop();
            }

            reportPlayStart();
            if (currentFeed != null) {
                PlaybackHistory.saveFeedHistory(31, currentFeed);
            }
            overlayController.onFirstFrameDraw();
            resetPlayerPosition(playerView);
            return false;
        }


        @Override
        public boolean canSeek(Player mediaPlayer2, long l) {

            if (currentHolder != null) {
                currentHolder.setProgress((int) l);
            }
            overlayController.onBuffering(l);
            return super.canSeek(mediaPlayer2, l);
        }

        @Override
        public boolean canSeekRange(Player mediaPlayer2, long l, long l1) {
            if (null != overlayController) {
                overlayController.onProgress(l1, l);
            }
            return super.canSeekRange(mediaPlayer2, l, l1);
        }

        @Override
        public void onPrepare(Player iline) {
            super.onPrepare(iline);
            overlayController.stopBuffering();

        }

        @Override
        public void onProgressUpdate(Player mediaPlayer2, int i, int i1) {
            super.onProgressUpdate(mediaPlayer2, i, i1);
            videoHost.showContainer();
        }
    }

    @Override
    protected void attachPlayerView(final PlayerContainerView videoView) {
        if (videoView != null) {
            videoView.setControl((Player) null);
            final Player video = videoView.getControl();

            // 设置播放器matrix动画
            PlayerView matrixLayer = videoView.getExtra("matrix");
            // The center-crop matrix is set only when the view has a MatrixLayer under the
            // "matrix" key.
            if (matrixLayer instanceof MatrixLayer) {
                ((MatrixLayer) matrixLayer).setMatrixListener(new CenterCropMatrixProvider());
            }
            // 添加UI
            PlayerOverlayBase overlay = new AbsUiController(video, context);

            //UI control
            PlayerEventBus.getInstance().addListener(overlay).attach();

            // 上报器
            pingbackTracker = new TinyVVLogController(video);
            pingbackTracker.setPageType(1);

            // pingback control
            PlayerEventBus.getInstance().addListener(pingbackTracker).attach();

            // 设置播放器
            setupPlayerView(videoView);
        }
    }

    @Override
    protected void onScrollOffset(int dx, int dy) {
        // The result of isTouchInside is discarded; only its effect on the host matters here.
        videoHost.isTouchInside(dx, dy);
    }

    @Override
    public void onResume() {
        if (currentHolder == null) {
            if (handler != null) {
                handler.post(checkRunnable);
            }
        } else {

            if(getPlayerView() != null){
                getPlayerView().resume();
            }

            if (playing) {
                currentHolder.onStop();
            }
        }
        suspended = false;
        registerOrientationListener();
    }

    @Override
    protected void resetPlayerPosition(PlayerContainerView stubWrapper) {

        if (stubWrapper != null) {
            stubWrapper.setX(0);
            // The second flag is true only when playback has not started; without a view it is
            // false.
            overlayController.setVisibilityState(true, !stubWrapper.isPlayStarted());
        } else {
            overlayController.setVisibilityState(true, false);
        }
    }

    /**
     * Message code for the watch tick; the tick handler ignores every other code.
     */
    static final int WATCH_PLAN = 10000;
    private final boolean autoPlayEnabled = true;
    /**
     * Bound to the looper of the thread that builds the helper; onRelease sets it to null, after
     * which scheduling and cancelling do nothing.
     */
    private TickHandler handler2 = new TickHandler(Looper.myLooper());


    /**
     * Removing any pending tick first keeps at most one queued, so repeated calls never speed the
     * tick up.
     */
    private void scheduleTick() {
        if (handler2 != null) {
            handler2.removeMessages(WATCH_PLAN);
            Message message = new Message();
            message.what = WATCH_PLAN;
            handler2.sendMessageDelayed(message, 1000);
        }
    }

    private void cancelTick() {
        if (handler2 != null) {
            handler2.removeMessages(WATCH_PLAN);
        }
    }

    /**
     * An exception in onTick is only printed, and because rescheduling happens at the end of
     * onTick, the tick chain stops there.
     */
    private void handleTickMessage(Message msg) {
        if (msg != null && msg.what == WATCH_PLAN) {
            try {
                onTick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both counters are reset to -1 and 0 by onVideoStart for each long video.
     */
    int watchedMillis = -1;
    int watchTicks = 1;

    /**
     * Runs once per second while a long video plays. durationMs is refreshed from getPlayDuration()
     * and positionMs is read from getPlayPosition(); watchTicks grows by at most one per tick, and
     * only while durationMs is positive.
     */
    private void onTick() {

        // Stays -1 without a player control, so that tick counts nothing but still reschedules.
        int positionMs = -1;

        if (playerView != null && playerView.getControl() != null) {
            positionMs = playerView.getControl().getPlayPosition();
            if (durationMs != playerView.getControl().getPlayDuration()) {
                durationMs = playerView.getControl().getPlayDuration();
            }
        }

        // watchedMillis starts at -1, so the first counted tick needs positionMs of at least 999.
        // Each counted tick moves watchedMillis by exactly 1000, whatever the real jump was.
        if (positionMs != watchedMillis && positionMs > 0
                && Math.abs(positionMs - watchedMillis) >= 1000) {
            if (durationMs > 0) {
                watchedMillis += 1000;
                watchTicks++;
            }
        }

        // Whole seconds minus 5; for example, 45500 ms gives 45 - 5 = 40. With durationMs of 0 the
        // limit is -5, so nothing is reported and ticking stops.
        int finishCallLimit = durationMs / 1000 - 5; // 出发完成的余量

        if (watchTicks >= finishCallLimit && durationMs > 0 && progressListener != null) {

            // Falls back to 0 when any link from view to data source is missing; the id is sent as
            // a decimal string.
            long tvId = 0;
            if (playerView != null
                    && playerView.getControl() != null
                    && playerView.getControl().getPlayerImpl() != null
                    && playerView.getControl().getPlayerImpl().getDataSource() != null) {
                tvId = playerView.getControl().getPlayerImpl().getDataSource().tvId;
            }
            progressListener.onStatusChanged(tvId + "", watchTicks);
        }

        // For a 60000 ms video the limit is 55: the tick on which watchTicks reaches 55 notifies
        // the listener once and schedules nothing more. While the position does not advance, the
        // tick keeps rescheduling every second without counting.
        if (watchTicks < finishCallLimit) {
            scheduleTick();
        }
    }

    /**
     * Disables scrolling and autoplay. If playback has not started it moves the cover into the
     * player container without forcing it visible. It also hides the overlay.
     */
    public void onVideoPause() {
        scrollEnabled = false;
        if (playerView == null
                || !playerView.isPlayStarted()) {
            attachCover(false);
        }

        overlayController.hideView();
    }

    /**
     * Null until the first attachPlayerView; reportEnd is called with 0 on release, 2 on play_down
     * and 3 on play_up.
     */
    private TinyVVLogController pingbackTracker = null;

    /**
     * Short videos only cancel a pending tick, so counts left from an earlier long video are not
     * touched.
     */
    public void onVideoStart() {
        if (isLongVideo()) {
            watchedMillis = -1;
            watchTicks = 0;
            scheduleTick();
        } else {
            cancelTick();
        }
    }

    /**
     * Needs more than 30 whole seconds: 30999 ms gives 30 and is short, while 31000 ms gives 31
     * and is long.
     */
    private boolean isLongVideo() {
        if (playerView != null
                ) {
            int duration = playerView.getControl().getPlayDuration();
            return duration > 0 && duration / 1000 > 30;
        }
        return false;
    }

    /**
     * isPlayStartReportEnabled always returns true, so only a thrown exception, which is printed,
     * skips the report.
     */
    private void reportPlayStart() {
        if (!isPlayStartReportEnabled()) {
            return;
        }
        try {
            FeedPingbackSender.getInstance().reportNextFeeds(getFeedList(), (Object) getCurrentFeed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPlayStartReportEnabled() {
        return true;
    }

    @Override
    protected void onHolderChanged(CardPlayer<FeedsInfo> holder) {
        super.onHolderChanged(holder);
        if (progressListener != null) {
            progressListener.onItemSelected(currentFeed);
        }
    }

    @Override
    @CallSuper
    public void onRelease() {
        // Ends the play log with code 0 before the pool releases the player.
        if (pingbackTracker != null){
            pingbackTracker.reportEnd(0);
        }
        super.onRelease();

        // Cancels the tick and drops every queued message before nulling the handler, so no later
        // tick fires into a released helper.
        if (handler2 != null) {
            cancelTick();
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
        }
        FeedPingbackSender.getInstance().release();
    }

    public void setProgress(int progress) {
        this.overlayController.showProgress(progress);
    }

    @Override
    protected DataSourceDesc createDataSource(FeedsInfo info) {
        if (info == null) {
            return null;
        }
        PumaDataSourceDesc desc = new PumaDataSourceDesc();
        desc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        VideoEntity videoEntity = FeedsInfoAccessor.getVideo(info);
        if (videoEntity == null || videoEntity.tvId <= 0) {
            return null;
        }
        if (!TextUtils.isEmpty(videoEntity.bitstream)) {
            desc.bitStream = videoEntity.bitstream;
        }
        desc.tvId = videoEntity.tvId;
        desc.loopplay = true;
        desc.vvlog = buildPingbackParams(info);
        desc.isNeedCache = true;
        return desc;
    }

    /**
     * Positions already sent a show pingback; it only grows, so each position is reported at most
     * once per helper.
     */
    List<Integer> shownPositions = new ArrayList<>();

    void sendShowPingback(int position) {
        // The pingback content comes from the interaction manager's currently bound source; the
        // position serves only for deduplication.
        if (null != interactionManager && !shownPositions.contains(position)) {
            new ShowPbParam(interactionManager.getRpage())
                    .setR(interactionManager.getTvId())
                    .setBlock(interactionManager.getBlock())
                    .setCe(interactionManager.getCe())
                    .setContid(interactionManager.getContId())
                    .setParams(CardPingbackConst.make_feed_pingback_customPrams(interactionManager.getFeedsInfo()))
                    .send();
            shownPositions.add(position);
        }
    }

    private boolean firstPingback = false;

    @Override
    protected long getTvId(FeedsInfo feedsInfo) {
        long tvId = 0;
        if (null == feedsInfo)
            return tvId;
        VideoEntity videoEntity = FeedsInfoAccessor.getVideo(feedsInfo);
        if (videoEntity != null) {
            tvId = videoEntity.tvId;
        }
        return tvId;
    }

    /**
     * Refreshed only by onTick; finishCallLimit is derived from it.
     */
    int durationMs = 0;

    @Override
    protected void playVisibleItem() {
        // Autoplay is skipped while scrollEnabled is false or no RecyclerView is set.
        if (recyclerView != null && scrollEnabled) {
            super.playVisibleItem();
        }
    }

    @Override
    protected void onOrientationUnlocked() {
        if (playerView != null
                && playerView.getControl() != null
                && playerView.getControl().isPlaying()
                && currentHolder != null) {
            AudioFocusManager.getInstance(App.get()).requestDelayedAbandon();
            currentHolder.hide();
            playerView.pause();
        }
    }

    public String getPageTag() {
        return pageTag;
    }

    /**
     * pause() then stop() resets the view, and it is parked one screen width to the right.
     * resetPlayerPosition() brings it back to x = 0.
     */
    @Override
    protected void setupPlayerView(PlayerContainerView playerView) {
        if (playerView != null) {
            playerView.pause();
            playerView.stop();
            playerView.setX(SystemScreenUtils.getScreenWidth());
        }
    }

    /**
     * False from onVideoPause until ensureOrientationListener; it gates both scroll forwarding and
     * autoplay.
     */
    boolean scrollEnabled = true;

    @Override
    public void onNetStatusChanged(NetworkStatusEvent event) {
        // Passing true shows the mobile-network toast on each status change that reaches this
        // helper.
        super.onNetStatusChanged(event);
        NetworkToastHelper.showToastIfMobileNetwork(context, true);
    }
}
