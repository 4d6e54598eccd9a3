/*
 * Drives a single shared player view that floats over whichever feed card is chosen for playback
 * in a RecyclerView. initView builds the PlayerContainerView, adds it to the container, wraps its
 * Player in a UI helper and registers that helper and a VV log listener on PlayerEventBus.
 * playViewHolder and onHolderChanged pick a CardPlayer, move playerContainer over its card view
 * and start playback through playCurrentItem, which reaches createDataSource and playDataSource.
 * Scrolling realigns the container and detaches the holder when the card fails the visibility
 * check. On completion the render view is hidden and feed history is saved.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.libraries.utils.NetworkUtils;

import java.util.List;

import venus.FeedsInfo;
import venus.VideoEntity;

import videoplayer.interfaces.PlayerState;
import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;
import videoplayer.pumaplayer.model.PumaDataSourceDesc;

public class FeedPlayerController extends BaseVideoPlayHelper {
    public static byte mode = (byte) 11;
    private static SparseArray<PlayerViewState> cachedControllers = new SparseArray<>();
    private OrientationCallback pageListener;
    PlayerModeView playerContainer;
    VideoPlayerShortUiHelper playerController;
    View currentView;
    VideoPlayerListener extraCallback;
    protected String pageTag;
    /**
     * When false, playVisibleItem returns at once, so nothing visible is scanned or preloaded.
     */
    boolean autoPlayEnabled = true;
    /**
     * Tracking parameters built in bindPlaybackView. They are handed to the UI helper and folded
     * into dataSourceDesc.vvlog by createDataSourceDesc. The field stays null until a
     * RecyclerBlockViewHolder is played.
     */
    ClickInfo vvLogInfo = null;
    /**
     * Read by createDataSourceDesc: when set and the feed type is supported, the view mode becomes
     * 4 and the source loops.
     */
    boolean loopEnabled = false;
    /**
     * Overlay fetched from the UI helper when a video completes and started there. onPause
     * suspends it, onResume resumes it and onRelease releases it.
     */
    OrientationControl playerHelper = null;
    /**
     * Reused buffers for getLocationInWindow, so adjustContainerPosition does not allocate arrays
     * on every scroll callback.
     */
    int[] windowLocation = new int[2];
    int[] containerLocation = new int[2];

    /**
     * The mode view's video container becomes the base container. setup then stores the mode view
     * itself and a null extra callback.
     */
    public FeedPlayerController(Context context, RecyclerView recyclerView, PlayerModeView playerContainer) {
        super(context, recyclerView, playerContainer.getVideoContainer());
        setup(playerContainer, null);
    }

    /**
     * The view fills the container at match-parent size. attachPlayerView then builds the UI
     * helper and parks the view off-screen through setupPlayerView.
     */
    private PlayerContainerView createPlayerView() {
        PlayerContainerView playerView = new PlayerContainerView(context);
        container.addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        attachPlayerView(playerView);
        return playerView;
    }

    /**
     * Only a RecyclerBlockViewHolder replaces vvLogInfo, with a fresh ClickInfo filled from the
     * card view and holder; other holder types keep the previous value. The holder is cast to
     * CardActionItem, so a CardPlayer passed here must also be one.
     */
    private void bindPlaybackView(View holderView, RecyclerView.ViewHolder viewHolder, CardPlayer holder) {
        if(viewHolder instanceof RecyclerBlockViewHolder) {
            vvLogInfo = new ClickInfo();
            ClickInfoBuilder.fillTrackingParams(holderView, null, (CardActionItem) holder, null,
                    (BaseViewHolder) viewHolder, vvLogInfo, null);
            if (playerController != null) {
                playerController.setVideoInfo(vvLogInfo);
            }
        }
    }

    /**
     * Builds the UI helper around the view's Player and registers it, plus a
     * VVLogPlayerListener for the same player, on PlayerEventBus.
     */
    private void setupPlayer(PlayerContainerView playerView) {
        playerView.setControl((Player) null);
        Player mediaPlayer2 = playerView.getControl();
        // The matrix layer starts in scale-to-fit mode; showDarkBackground and showLightBackground
        // switch it later.
        PlayerView matrix = playerView.getExtra("matrix");
        if(matrix instanceof MatrixLayer) {
            ((MatrixLayer) matrix).setMatrixListener(new ScaleToFitMatrixProvider());
        }
        // Subclass that relays player callbacks to the current card: start goes to onStart,
        // progress to setProgress, and info resets the view position before being dispatched.
        // currentPlayer remembers the player last reported by a size callback.
        playerController = new FeedAdUiHelper(mediaPlayer2, context) {
            Player currentPlayer;

            @Override
            public void onInfo(Player mediaPlayer2, Object obj) {
                super.onInfo(mediaPlayer2, obj);
                // Sets x back to 0, which brings the view back from the off-screen x that
                // setupPlayerView gave it.
                resetPlayerPosition(FeedPlayerController.this.playerView);
                dispatchEvent(obj);
            }

            @Override
            public boolean onCompletion(Player mediaPlayer2) {
                super.onCompletion(mediaPlayer2);
                if(currentPlayer != null && currentPlayer.getPlayerImpl() != null) {
                    currentPlayer.getPlayerImpl().getDataSource();
                }
                // Stops the card, moves touch handling off the card view, then fetches the overlay
                // for the page listener and starts it.
                if (currentHolder != null) {
                    currentHolder.onStop();
                    if (playerController != null) {
                        playerController.unbindTouchView(currentHolder.getCardView());
                        playerHelper = playerController.getOverlay(getPageListener());
                    }
                    if(playerHelper != null){
                        playerHelper.start();
                    }
                }
                // The render surface is hidden after completion until playDataSource shows it for
                // the next source.
                if(FeedPlayerController.this.playerView != null) {
                    resetPlayerPosition(FeedPlayerController.this.playerView);
                    if(FeedPlayerController.this.playerView.getRenderView() != null) {
                        FeedPlayerController.this.playerView.getRenderView().setVisibility(View.INVISIBLE);
                    }
                }
                // currentItem is cast to FeedsInfo, so it must hold a feed item whenever playback
                // completes.
                if (currentItem != null) {
                    PlaybackHistory.saveFeedHistory(31,
                            (FeedsInfo) currentItem);
                }
                return false;
            }

            @Override
            public boolean onPlaybackStart() {
                if (currentHolder != null) {
                    currentHolder.onStart();
                }
                return super.onPlaybackStart();
            }

            @Override
            public boolean onProgressUpdate(Player videoPlayer, long time, long duration) {
                if (currentHolder != null) {
                    // The position is narrowed to int, so values above Integer.MAX_VALUE wrap.
                    currentHolder.setProgress((int) time);
                }
                return super.onProgressUpdate(videoPlayer, time, duration);
            }

            @Override
            public void onViewAttached(PlayerViewState state) {
                super.onViewAttached(state);
                // Re-registers the orientation listener each time the view is attached, as
                // playDataSource does for each new source.
                registerOrientationListener();
            }

            @Override
            public void onPause(Player videoPlayer) {
                super.onPause(videoPlayer);
            }

            @Override
            public void onVideoSizeChanged(Player videoPlayer, int width, int height) {
                super.onVideoSizeChanged(videoPlayer, width, height);
                this.currentPlayer = videoPlayer;
            }

            @Override
            public void onSizeChanged(Player videoPlayer, int width, int height) {
                super.onSizeChanged(videoPlayer, width, height);
                this.currentPlayer = videoPlayer;
            }
        };
        playerController.setPlayerInfo(this);
        playerController.setContext(context);
        ((FeedAdUiHelper) playerController).setListener(new FeedAdUiHelper.AdClickListener() {
            @Override
            public void onAdClicked() {
                // An ad click is turned into a click on the current card's item view.
                FeedPlayerController.this.getCurrentHolder().getItemView().callOnClick();
            }
        });
        playerView.addView(playerController.createFullScreenLayout(1));
        // extraCallback is whatever setup stored. setExtraCallback sets the reporter directly once
        // the helper exists.
        if(extraCallback != null) {
            playerController.setReporter(extraCallback);
        }
        // Both listeners are registered on the shared bus for every player view built here.
        PlayerEventBus.getInstance().register(playerController).apply();
        PlayerEventBus.getInstance().register(new VVLogPlayerListener(mediaPlayer2)).apply();
    }

    @Override
    protected void initView() {
        playerView = createPlayerView();
    }

    /**
     * Returns null only for null info. A video with tvId > 0 gets the Puma player type, its tvId,
     * its bitstream when non-empty, a cached seek position and the loop choice. Otherwise an outer
     * ad video supplies a URL. If neither applies, the desc carries no tvId or URL but is still
     * returned. Example: a feed with tvId 42 and no ad gives playerType PUMA and tvId 42. Caching
     * is always turned off.
     */
    protected DataSourceDesc createDataSourceDesc(FeedsInfo info) {
        if(info == null) {
            return null;
        }
        PumaDataSourceDesc dataSourceDesc = new PumaDataSourceDesc();
        VideoEntity video = FeedsInfoAccessor.getVideo(info);
        if (video != null && video.tvId > 0) {
            dataSourceDesc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
            if(!TextUtils.isEmpty(video.bitstream)) {
                dataSourceDesc.bitStream = video.bitstream;
            }
            dataSourceDesc.tvId = video.tvId;
            // The seek position is keyed by news id and tvId as strings. A cached value of 15000
            // gives seekTo 15000; 0 or a negative value leaves seekTo at its default.
            int seekPos = FeedIndexCache.getCachedIndex(String.valueOf(FeedsInfoAccessor.getNewsId(info)), String.valueOf(dataSourceDesc.tvId));
            if(seekPos > 0) {
                dataSourceDesc.seekTo = seekPos;
            }
            // View mode and loopplay are set together: mode 4 with looping, otherwise mode 1
            // without. This dereferences playerController, so it must already be built.
            if(loopEnabled && FeedsJsonUtils.isSupportedType(info)) {
                playerController.setViewMode(4);
                dataSourceDesc.loopplay = true;
            } else {
                playerController.setViewMode(1);
                dataSourceDesc.loopplay = false;
            }
            if(!TextUtils.isEmpty(video.bitstream)) {
                dataSourceDesc.bitStream = video.bitstream;
            }
        } else if (FeedsInfoAccessor.getAD(info) != null && FeedsInfoAccessor.getAD(info).outerAD != null && FeedsInfoAccessor.getAD(info).outerAD.video != null){
            dataSourceDesc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
            dataSourceDesc.videoURL = FeedsInfoAccessor.getAD(info).outerAD.video.videoUrl;
        }
        // vvlog is attached only after bindPlaybackView has produced tracking info.
        if(vvLogInfo != null) {
            dataSourceDesc.vvlog = PingbackUtils.buildParams(info, getPageTag(), vvLogInfo.getAllParams());
        }
        dataSourceDesc.isNeedCache = false;
        return dataSourceDesc;
    }

    /**
     * Target 1 moves touch handling from the card view to the player view. Target 3 moves it from
     * the player view back to the card view. Any other target only changes the view mode.
     */
    public void switchPlayerView(int target) {
        if (playerController == null) {
            return;
        }
        playerController.setViewMode(target);
        if (1 == target) {
            if (currentHolder != null) {
                playerController.unbindTouchView(currentHolder.getCardView());
            }
            if(playerView == null) {
                return;
            }
            playerController.bindTouchView(playerView);
        } else if (3 == target) {
            if (playerView != null) {
                playerController.unbindTouchView(playerView);
            }
            if(currentHolder == null) {
                return;
            }
            playerController.bindTouchView(currentHolder.getCardView());
        }
    }

    /**
     * Without a connection it shows a toast and returns. On a non-Wi-Fi connection the mobile-data
     * toast is shown only while NetworkToastHelper.toastShown is false, and that flag is then set.
     * A ScrollableBlockViewHolder is unwrapped to its visible block. Playback switches only when
     * the card has a view and isPlaying is true.
     */
    public void playViewHolder(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(context, R.string.share_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isWifiConnected() && !NetworkToastHelper.toastShown) {
            Toast.makeText(context, R.string.feed_play_mobile_data, Toast.LENGTH_SHORT).show();
            NetworkToastHelper.toastShown = true;
        }
        CardPlayer holder2 = null;
        if (holder instanceof ScrollableBlockViewHolder) {
            holder2 = ((ScrollableBlockViewHolder) holder).getVisibleBlock();
        } else if (holder instanceof CardPlayer) {
            holder2 = (CardPlayer) holder;
        }

        if (holder2 != null) {
            View next = holder2.getCardView();
            if (next != null &&  holder2.isPlaying()) {
                holder2.setListener(this);
                bindPlaybackView(next, holder, holder2);
                onHolderChanged(holder2);
            }
        }
    }

    /**
     * Replaces the base offset shift. Any nonzero delta realigns the container to the card. When
     * the coverage check with threshold 90 fails, the holder is detached, which clears currentView
     * and ends realignment.
     */
    @Override
    protected void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        if (currentView == null || playerView == null) {
            return;
        }
        if (dx != 0 || dy != 0) {
            adjustContainerPosition(currentView);
            if (!ViewVisibilityUtils.isViewCoveredBy(currentView, recyclerView, 90)) {
                onHolderDetached(currentHolder);
            }
        }
    }

    /**
     * Positions are relative to the RecyclerView rather than the window. Example: a card at window
     * y=500 in a list at window y=200 puts the container at y=300. Layout params change only when
     * the size differs, so plain scrolling moves the container without a new layout.
     */
    @Override
    protected void adjustContainerPosition(View newPlaceView) {
        if(newPlaceView == null) {
            return;
        }
        newPlaceView.getLocationInWindow(windowLocation);
        recyclerView.getLocationInWindow(containerLocation);

        int yOffset = windowLocation[1] - containerLocation[1];
        int xOffset = windowLocation[0] - containerLocation[0];
        int w = newPlaceView.getWidth();
        int h = newPlaceView.getHeight();
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        if(w != playerContainer.getWidth() || h != playerContainer.getHeight()) {
            params.height = h;
            params.width = w;
            playerContainer.setLayoutParams(params);
        }
        if(playerContainer != null) {
            playerContainer.setX((float) xOffset);
            playerContainer.setY((float) yOffset);
        }
    }

    /**
     * Stored only; the completion handler passes it to getOverlay.
     */
    public void setPageListener(OrientationCallback pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * The setters here forward only while playerController exists, so calls made before initView
     * or after onRelease are dropped.
     */
    public void setPlayerCallback(PlayerOverlayBase.PlayerController playerCallback) {
        if(playerController != null) {
            playerController.setCallback(playerCallback);
        }
    }

    public void setStateListener(PlayerOverlayBase.PlayerEventListener mStateCallback) {
        if(playerController != null) {
            playerController.setControlListener(mStateCallback);
        }
    }

    public void setExtraCallback(VideoPlayerListener controller) {
        if(playerController != null) {
            playerController.setReporter(controller);
        }
    }

    /**
     * Besides storing the mode view and callback, this reports the current network type once.
     */
    protected void setup(PlayerModeView playerContainer, VideoPlayerListener callback) {
        this.playerContainer = playerContainer;
        this.extraCallback = callback;
        NetworkStatusReporter.reportNetworkType(NetworkStatusUtils.getNetworkStatus(context));
    }

    /**
     * Pauses and stops the view, then sets its x to the screen height, which pushes it off-screen.
     * resetPlayerPosition brings it back to 0.
     */
    @Override
    protected void setupPlayerView(PlayerContainerView playerView) {
        if(playerView != null) {
            playerView.pause();
            playerView.stop();
            playerView.setX((float) SystemScreenUtils.getScreenHeight());
        }
    }

    /**
     * For a new holder, the old one is detached first, and the new card then gets the container
     * aligned, its state reset, playback started and this controller set as its listener. A null
     * holder only detaches the old one. For the same holder, playback restarts only if the card's
     * item changed or play has not started.
     */
    @Override
    protected void onHolderChanged(CardPlayer holder) {
        if (this.currentHolder == null || this.currentHolder != holder) {
            onHolderDetached(this.currentHolder);
            this.currentHolder = holder;
            if (this.currentHolder != null) {
                adjustContainerPosition(this.currentHolder.getCardView());
                this.currentHolder.reset();
                playCurrentItem();
                this.currentHolder.setListener(this);
            }
            if(holder != null) {
                currentView = holder.getCardView();
            }
        } else {
            Object current = currentHolder.getCurrent();
            if (currentItem != current || !playerView.isPlayStarted()) {
                playCurrentItem();
            }
        }
    }


    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Finds the current item by news id and preloads up to three items after it. Example: list
     * [A,B,C,D,E] with current B preloads C, D and E; with current D only E. If the id is absent,
     * nothing is preloaded. Null entries are skipped and do not count.
     */
    protected void preloadNext(FeedsInfo feedsInfo, List list) {
        if(feedsInfo == null || list == null || list.size() <= 0) {
            return ;
        }
        Long id = FeedsInfoAccessor.getNewsId(feedsInfo);
        int idx = -1;
        int count = 0;
        for (int i=0; i<list.size(); i++) {
            FeedsInfo info = (FeedsInfo) list.get(i);
            if(info != null) {
                if(FeedsInfoAccessor.getNewsId(info) == id.longValue()) {
                    idx = i;
                }
                if (idx < i && idx != -1) {
                    count++;
                    preloadInfo(info);
                    if (count == 3) {   // preload at most 3 items after the current one
                        return ;
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a desc or a player view. The desc is prepared together with sourceSet
     * before the source is set, and the orientation listener is registered again for each new
     * source.
     */
    @Override
    protected void playDataSource(DataSourceDesc dataSourceDesc) {
        if(dataSourceDesc == null || getPlayerView() == null) {
            return;
        }
        PingbackUtils.prepareDataSource(dataSourceDesc, sourceSet);
        getPlayerView().setDataSource(dataSourceDesc, true);
        // The surface hidden when the last video completed shows again for the new one.
        getPlayerView().getRenderView().setVisibility(View.VISIBLE);
        registerOrientationListener();
    }

    public void setLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
    }

    @Override
    protected DataSourceDesc createDataSource(Object current) {
        return createDataSourceDesc((FeedsInfo) current);
    }

    /**
     * After the base stop, the UI helper's play state is reset.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(playerController != null) {
            playerController.setPlayState(-1);
        }
    }

    /**
     * -1 is MATCH_PARENT, so the view fills the container; it is added only while a player view
     * exists.
     */
    public void addFullView(View view) {
        if(view != null && playerView != null) {
            container.addView(view, -1, -1);
        }
    }

    @Override
    protected void resetPlayerPosition(PlayerContainerView playerView) {
        if(playerView != null) {
            playerView.setX(0);
        }
    }

    /**
     * Touch handling goes back to the current card view before the base detach. Clearing
     * currentView stops scroll realignment, and clearing currentItem makes the next
     * onHolderChanged for the same card play again.
     */
    @Override
    protected void onHolderDetached(CardPlayer holder) {
        if(currentHolder != null) {
            playerController.bindTouchView(currentHolder.getCardView());
        }
        super.onHolderDetached(holder);
        currentView = null;
        currentItem = null;
    }

    /**
     * Only items with a video are handled. The single-feed report is skipped when the item has the
     * same news id as the current card. Exceptions are printed, not thrown.
     */
    protected void preloadInfo(FeedsInfo feedsInfo) {
        if(feedsInfo == null || FeedsInfoAccessor.getVideo(feedsInfo) == null) {
            return ;
        }
        try {
            if(!isSameVideo(feedsInfo)) {
                FeedPingbackSender.getInstance().reportSingleFeed(feedsInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses playback unless it already completed or stopped.
     */
    @Override
    public void onPause() {
        if (!isCompleteOrStopped()) {
            super.onPause();
        }
        // The overlay is suspended even when the base pause was skipped.
        if(playerHelper != null) {
            playerHelper.suspend();
        }
    }

    /**
     * setupPlayer must run before setupPlayerView, which pauses, stops and moves the view set up
     * here.
     */
    @Override
    protected void attachPlayerView(PlayerContainerView playerView) {
        if(playerView != null) {
            setupPlayer(playerView);
            setupPlayerView(playerView);
        }
    }

    /**
     * Compares news ids, not tvIds. Returns false when there is no current holder or its item is
     * not a FeedsInfo.
     */
    protected boolean isSameVideo(FeedsInfo feedsInfo) {
        if(feedsInfo != null) {
            if(currentHolder != null && currentHolder.getCurrent() != null && currentHolder.getCurrent() instanceof FeedsInfo) {
                return FeedsInfoAccessor.getNewsId((FeedsInfo) currentHolder.getCurrent()) == FeedsInfoAccessor.getNewsId(feedsInfo);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(playerHelper != null) {
            playerHelper.resume();
        }
    }

    /**
     * The controller is nulled after release, so later setter calls and network updates become
     * no-ops.
     */
    @Override
    @CallSuper
    public void onRelease() {
        super.onRelease();
        FeedPingbackSender.getInstance().release();
        if(playerController != null) {
            playerController.release();
            playerController = null;
        }
        extraCallback = null;
        if(playerHelper != null) {
            playerHelper.release();
        }
    }

    /**
     * The UI helper receives the card's current item after the base has started it.
     */
    @Override
    protected void playCurrentItem() {
        super.playCurrentItem();
        if(playerController != null && currentHolder != null) {
            playerController.setData(currentHolder.getCurrent());
        }
    }

    /**
     * Playing is allowed when no controller exists or it is not locked.
     */
    @Override
    protected boolean canPlay() {
        return playerController == null || !playerController.isLocked();
    }

    public ClickInfo getVvLogInfo() {
        return vvLogInfo;
    }

    public FeedsInfo getFeedsInfo() {
        return (FeedsInfo) currentItem;
    }

    /**
     * Scans the visible adapter positions, which requires a LinearLayoutManager. Only
     * ScrollableBlockViewHolders whose visible block has a card view and is playing count. Each
     * such item is preloaded. Only the last visible position records its item and the parent's
     * feed list, so preloadNext runs at most once, on the final pass.
     */
    @Override
    protected void playVisibleItem() {
        if(recyclerView == null || !autoPlayEnabled) {
            return ;
        }
        FeedsInfo lastInfo = null;
        List<FeedsInfo> lastOwner = null;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompleteItem = layoutManager.findFirstVisibleItemPosition();
        int lastCompleteItem = layoutManager.findLastVisibleItemPosition();
        for (int i=firstCompleteItem; i <= lastCompleteItem; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if(holder == null) {
                continue;
            }
            if (holder instanceof ScrollableBlockViewHolder) {
                CardPlayer innerHolder = ((ScrollableBlockViewHolder) holder).getVisibleBlock();
                if(! (innerHolder instanceof CardPlayer)) {
                    continue;
                }
                View innerView = innerHolder.getCardView();
                if(innerView == null || !innerHolder.isPlaying()) {
                    continue;
                }
                if(i == lastCompleteItem) {
                    lastInfo = (FeedsInfo) innerHolder.getCurrent();
                    if(holder instanceof BaseViewHolder && ((BaseViewHolder) holder).getParentRef() != null) {
                        lastOwner = ((BaseViewHolder) holder).getParentRef().getFeeds();
                    }
                }
                preloadInfo((FeedsInfo) innerHolder.getCurrent());
            }
            if(lastInfo != null && lastOwner != null && lastOwner.size() > 0) {
                try {
                    preloadNext(lastInfo, lastOwner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only while ControlSwitcher holds a control. It detaches the player view from the
     * switcher and, when the controller and a held listener exist, clears PlayerListenerHolder.
     */
    public void reportVvLog() {
        if (ControlSwitcher.getControl() != null) {
            ControlSwitcher.detachFrom(playerView);
            if (playerView.getControl() != null && playerView.getControl().getController() != null
                    && PlayerListenerHolder.getListener() != null) {
                playerView.getControl().getController().indexOfName("vvlog");
                playerView.getControl().getController().indexOfPlayer(PlayerListenerHolder.getListener());
                PlayerListenerHolder.clear();
            }
        }
    }

    @Override
    public void onNetStatusChanged(NetworkStatusEvent event) {
        if(playerController != null) {
            playerController.updateNetworkStatus(event);
        }
    }

    /**
     * Requests a delayed audio-focus abandon and restarts playback; exceptions are printed.
     */
    @Override
    protected void onOrientationUnlocked() {
        try {
            if (playerController != null) {
                AudioFocusManager dest = AudioFocusManager.getInstance(App.get());
                dest.requestDelayedAbandon();
                playerController.restartPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerContainerView getPlayerView2() {
        return playerView;
    }

    public void refresh() {
        playCurrentItem();
    }

    /**
     * The player's integer state is compared with the ordinals of COMPLETED and STOPED.
     */
    public boolean isCompleteOrStopped() {
        return playerView != null && playerView.getControl() != null && (
                playerView.getControl().getState() == PlayerState.COMPLETED.ordinal()
                        || playerView.getControl().getState() == PlayerState.STOPED.ordinal());
    }

    public String getPageTag() {
        return pageTag;
    }

    public void removePlayerView() {
        if(playerView != null) {
            container.removeView(playerView);
        }
    }

    /**
     * Returns false once the controller has been released.
     */
    public boolean isPlayerActive() {
        return playerController != null? playerController.isActive() : false;
    }

    /**
     * Switches to scale-to-fill with the dark background. Nothing changes unless the matrix layer
     * is present.
     */
    public void showDarkBackground() {
        if(playerView == null || context == null) {
            return ;
        }
        PlayerView view = playerView.getExtra("matrix");
        if(view instanceof MatrixLayer) {
            ((MatrixLayer) view).setMatrixListener(new ScaleToFillMatrixProvider());
            playerView.setBackgroundColor(context.getResources().getColor(R.color.feed_player_dark_bg));
        }
    }

    /**
     * Mirror of showDarkBackground: scale-to-fit with the light background.
     */
    public void showLightBackground() {
        if(playerView == null || context == null) {
            return ;
        }
        PlayerView view = playerView.getExtra("matrix");
        if(view instanceof MatrixLayer) {
            ((MatrixLayer) view).setMatrixListener((new ScaleToFitMatrixProvider()));
            playerView.setBackgroundColor(context.getResources().getColor(R.color.feed_player_light_bg));
        }
    }

    public OrientationCallback getPageListener() {
        return pageListener;
    }
}
