package com.iqiyi.feeds;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.HashMap;

import venus.FeedsInfo;
import venus.ShareInfoEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

import videoplayer.interfaces.PlayerState;

/**
 * Drives the short-video player overlay. It inflates a control bar, an end card, an auto-next
 * suggestion layer and a replay layer, binds each clickable view to one of the small listener
 * classes, and updates these views from player callbacks. Two message loops share the inherited
 * handler: message 10000 ticks once a second to count watched seconds and notify the reporter near
 * the end, and message 10001 ticks every 25 ms to fill a countdown ring before auto-playing the
 * next item. onLayoutReady picks the end layer from the page callback's next feed and mode, while
 * resetProgress, onStop and onDetach stop or resume the countdown.
 */
public class VideoPlayerShortUiHelper extends VideoPlayerBaseUiHelper {
    protected final String TAG = VideoPlayerShortUiHelper.class.getSimpleName();
    final boolean enabled = true;
    /**
     * Playback mark, in ms, up to which seconds have been counted. It is -1 before counting starts
     * and moves in 1000 ms steps rather than jumping to the current position.
     */
    int lastPositionMs = -1;
    /**
     * Seconds counted by the watch timer. accumulateWatchTime sets it to 0 whenever it starts the
     * timer.
     */
    int elapsedSeconds = 1;
    /**
     * Countdown ring of the suggestion layer. It is null until initJoinPoints first inflates that
     * layer and is replaced on each later inflate.
     */
    CircleProgressView circleProgress = null;
    /**
     * True while the auto-next countdown may advance; handleMessageInternal ignores message 10001
     * while it is false.
     */
    boolean timing = false;
    /**
     * Countdown time in ms, advanced by 25 per tick and compared with maxElapsedMs.
     */
    int elapsedMs = 0;
    /**
     * The tick step is delayMs / 8 = 25 ms, used both as the message delay and as the amount added
     * per tick.
     */
    final int delayMs = 200;
    /**
     * Countdown length in ms. It is also the ring's maximum, so the ring's progress equals
     * elapsedMs.
     */
    final int maxElapsedMs = 5000;
    ViewGroup controlsLayout;
    SeekBar progressSeekBar;
    TextView currentTimeView;
    TextView totalTimeView;
    ImageView playPauseIcon;
    ImageView toggleButton;

    public VideoPlayerShortUiHelper(Player player, Context context) {
        super(player);
        init(context);
    }

    // countdown tick of the suggestion layer, plays the next item once it runs out
    private void scheduleProgressTick() {
        // Worked timing: at 25 ms per tick, 200 ticks bring elapsedMs to exactly 5000, where the
        // wait grows to 100 ms. The next tick adds 25 to reach 5025, which takes the else branch
        // about 5.1 s after the start, not counting handler delay.
        if (elapsedMs <= maxElapsedMs) {
            Message message = new Message();
            message.what = 10001;
            sendMessageDelayed(message, elapsedMs == maxElapsedMs ? 100 : delayMs / 8);
        } else if (elapsedMs > maxElapsedMs) {
            // resetProgress runs before playNext, so the counter is zero and no tick is pending
            // when the next item starts.
            resetProgress();
            playNext(1);
        }
    }

    /**
     * Stops and rewinds the countdown: time goes to zero, any queued 10001 is removed so an old
     * tick cannot advance it, and the ring is emptied if it exists. Playback start, retry, restart
     * and auto-next all call it.
     */
    final void resetProgress() {
        this.elapsedMs = 0;
        removeMessage(10001);

        if (this.circleProgress != null) this.circleProgress.setCurProcess(0);
    }

    /**
     * Only drops the queued tick and keeps elapsedMs, so onDetach can continue the countdown from
     * where it stood.
     */
    private void cancelProgressTick() {
        removeMessage(10001);
    }

    // 累计观看时长重置
    public void accumulateWatchTime() {
        // Only videos longer than 30 whole seconds are timed; for any other video, a running timer
        // is cancelled.
        if (isLongVideo()) {
            lastPositionMs = -1;
            elapsedSeconds = 0;
            scheduleTimer();
        } else {
            cancelTimer();
        }
    }

    /**
     * Any queued 10000 is removed first, so repeated calls leave a single pending tick one second
     * out. Nothing happens while handler is null.
     */
    private void scheduleTimer() {
        if (handler != null) {
            handler.removeMessages(10000);

            Message message = new Message();
            message.what = 10000;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Duration is divided by 1000 with integer division before the compare, so 30999 ms gives 30
     * and is not long, while 31000 ms gives 31 and is. A missing player or a non-positive duration
     * also gives false.
     */
    private boolean isLongVideo() {
        boolean isLongVideo = false;
        if (player != null && player.getMediaPlayer() != null) {
            int dura = player.getMediaPlayer().getDuration();
            if (dura > 0 && dura / 1000 > 30) {
                isLongVideo = true;
            }
        }
        return isLongVideo;
    }

    private void onTimerTick() {
        // curPos stays -1 without a media player, which fails the curPos > 0 test, so no second is
        // counted.
        int curPos = -1;
        if (player != null && player.getMediaPlayer() != null) {
            curPos = player.getMediaPlayer().getCurrentPosition();
            // duration is refreshed on each tick, so the end threshold follows the media player's
            // current duration.
            if (this.duration != player.getMediaPlayer().getDuration()) {
                this.duration = player.getMediaPlayer().getDuration();
            }
        }
        // A second is counted only when the position is at least 1000 ms from the mark, in either
        // direction. For example, mark -1 and position 1500 count one second and move the mark to
        // 999, while a paused position of 2500 against mark 1999 counts nothing.
        if (curPos != this.lastPositionMs && curPos > 0 && Math.abs(curPos - this.lastPositionMs) >= 1000 && this.duration > 0) {
            lastPositionMs += 1000;
            elapsedSeconds++;
        }

        // 5 seconds before the stop
        if (elapsedSeconds >= (this.duration / 1000) - 5 && this.duration > 0 && reporter != null) {
            // tvId falls back to 0 when the player, media player or play data is missing.
            long tvId = (player != null && player.getMediaPlayer() != null && player.getMediaPlayer().getPlayData() != null) ? player.getMediaPlayer().getPlayData().tvId : 0;
            reporter.onStatusChanged(String.valueOf(tvId), elapsedSeconds);
        }

        // The timer stops once the threshold is reached, so the status report goes out on that
        // tick only; a 60000 ms video reports when 55 seconds are counted. With duration 0 the
        // bound is -5, so the timer stops at the first tick.
        if (elapsedSeconds < this.duration / 1000 - 5) {
            scheduleTimer();
        }
    }

    private void cancelTimer() {
        if (handler != null) {
            handler.removeMessages(10000);
        }
    }

    /**
     * Source label for the follow button: the video info's rpage, or the title when video info is
     * null.
     */
    private String getFromSource() {
        return videoInfo != null ? videoInfo.rpage : videoTitle;
    }

    private void handleVideoState(Player player) {
        if (player != null) {
            // A completed player shows the end layer instead of having its progress and icon
            // refreshed.
            if (player.getState() != PlayerState.COMPLETED.ordinal()) {
                updateProgress(player.getPlayDuration(), player.getPlayPosition());
                updatePlayIcon();
            } else {
                onLayoutReady();
            }
        }
    }

    @Override
    public void release() {
        super.release();

        // Listener and reporter are cleared so callbacks that arrive after release reach nobody;
        // the watch timer is cancelled when a handler exists.
        controlListener = null;
        reporter = null;

        if (handler != null) {
            cancelTimer();
        }

    }

    /**
     * Builds the end card from the current feed. Data that is not FeedsInfo, including null, skips
     * the share section and hides the author row. Missing share icons are set to an empty URI
     * rather than skipped, while missing share texts stay as inflated.
     */
    public ViewGroup createGestureListener() {
        ViewGroup gestureListener = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.player_short_end_card, null);
        if (gestureListener != null) {
            SimpleDraweeView wechatShareIcon = gestureListener.findViewById(R.id.wechatShareIcon);
            SimpleDraweeView momentsShareIcon = gestureListener.findViewById(R.id.momentsShareIcon);
            TextView wechatShareText = gestureListener.findViewById(R.id.wechatShareText);
            TextView momentsShareText = gestureListener.findViewById(R.id.momentsShareText);

            if (getFeedsInfo() instanceof FeedsInfo) {
                ShareInfoEntity shareData = FeedsInfoAccessor.getShareInfo(getFeedsInfo());
                if (shareData != null) {
                    if (!TextUtils.isEmpty(shareData.shareWechatIcon)) {
                        wechatShareIcon.setImageURI(shareData.shareWechatIcon);
                    } else {
                        wechatShareIcon.setImageURI("");
                    }
                    if (!TextUtils.isEmpty(shareData.shareWechatText)) {
                        wechatShareText.setText(shareData.shareWechatText);
                    }

                    if (!TextUtils.isEmpty(shareData.shareMoments)) {
                        momentsShareIcon.setImageURI(shareData.shareMoments);
                    } else {
                        momentsShareIcon.setImageURI("");
                    }
                    if (!TextUtils.isEmpty(shareData.shareMomentsText)) {
                        momentsShareText.setText(shareData.shareMomentsText);
                    }
                }
            }

            // Each button gets a new listener holding this helper. Clicks come back as
            // onRetryClick, onPlayClick, onShareClick, onCommentClick, onLikeClick and
            // onMoreClick.
            gestureListener.findViewById(R.id.btnReplay).setOnClickListener(new ShortVideoEndReplayClickListener(this));
            gestureListener.findViewById(R.id.end_card_play).setOnClickListener(new ShortVideoPlayClickListener(this));
            gestureListener.findViewById(R.id.end_card_share).setOnClickListener(new ShortVideoShareClickListener(this));
            gestureListener.findViewById(R.id.end_card_comment).setOnClickListener(new ShortVideoCommentClickListener(this));
            gestureListener.findViewById(R.id.end_card_like).setOnClickListener(new ShortVideoLikeClickListener(this));
            gestureListener.findViewById(R.id.end_card_more).setOnClickListener(new ShortVideoMoreClickListener(this));

            final ViewGroup authorView = gestureListener.findViewById(R.id.authorView);

            // The author row needs a we-media entity; without one, or without FeedsInfo data, it
            // is hidden.
            if (getFeedsInfo() != null && getFeedsInfo() instanceof FeedsInfo) {
                WeMediaEntity mediaEntity = FeedsInfoAccessor.getWeMedia(getFeedsInfo());
                if (mediaEntity != null) {
                    ViewUtil.setVisibility(authorView, View.VISIBLE);
                    AvatarView authorIcon = gestureListener.findViewById(R.id.authorIcon);
                    TextView authorName = gestureListener.findViewById(R.id.authorName);
                    SubscribeTextView followText2 = gestureListener.findViewById(R.id.followText2);
                    ViewUtil.setVisibility(authorView, View.VISIBLE);

                    authorIcon.setImageURI(mediaEntity.getHeadImage());
                    authorIcon.setLevelIcon(mediaEntity);

                    authorName.setText(mediaEntity.nickName);

                    // The follow button gets the feed's followed state, the source from
                    // getFromSource and the feed's news id.
                    followText2.setFollowable(
                            mediaEntity,
                            context,
                            FeedsInfoAccessor.isFollowed(getFeedsInfo()),
                            getFromSource(),
                            "feed_card",
                            "follow",
                            FeedsInfoAccessor.getNewsId(getFeedsInfo())
                    );
                    followText2.addListener(new SubscribeTextView.Listener() {
                        @Override
                        public void onFollowResult(Followable followable, SubscribeTextView sbTxtView, int participate, int size, boolean isFollowed, HashMap<String, String> extra) {
                        }

                        @Override
                        public void onFollowClick(Followable sbEntity, int from, HashMap<String, String> extra) {
                            // Only follow clicks are forwarded, as event 1 with the entity and its
                            // origin; follow results and unfollow clicks are ignored.
                            if (controlListener != null) {
                                controlListener.onEvent(1, sbEntity, from);
                            }
                        }

                        @Override
                        public void onUnfollowClick(Followable sbEntity, int from, HashMap<String, String> extra) {
                        }
                    });
                    followText2.setAlwaysVisible();

                    authorIcon.setOnClickListener(new ShortVideoAvatarClickListener(this));
                } else {
                    ViewUtil.setVisibility(authorView, View.GONE);
                }
            } else {
                ViewUtil.setVisibility(authorView, View.GONE);
            }

        }

        return gestureListener;
    }

    /**
     * Inflates the bottom control bar and keeps its views in the fields read by updateProgress,
     * setProgressBarVisible, setPlayIconVisible, setToggleIcon and isLocked. setupViews calls it,
     * and a second call replaces those fields with the new views.
     */
    public ViewGroup finishGestureSeek() {
        ViewGroup gestureSeek = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.player_short_controls, null);
        if (gestureSeek != null) {
            controlsLayout = gestureSeek.findViewById(R.id.control_layer);
            playPauseIcon = gestureSeek.findViewById(R.id.ic_play);
            playPauseIcon.setOnClickListener(new ShortVideoPlayPauseClickListener(this));

            toggleButton = gestureSeek.findViewById(R.id.direct_feeds_toggle);
            toggleButton.setOnClickListener(new ShortVideoFullScreenClickListener(this));

            currentTimeView = gestureSeek.findViewById(R.id.direct_feeds_current_sec);
            totalTimeView = gestureSeek.findViewById(R.id.direct_feeds_total_sec);
            progressSeekBar = gestureSeek.findViewById(R.id.direct_feeds_progress);
            progressSeekBar.setOnSeekBarChangeListener(getSeekBarListener());
        }
        return gestureSeek;
    }

    /**
     * Builds the auto-next suggestion layer: replay through ViewBinder, restart through
     * ShortVideoRestartClickListener, a title line for the callback's next feed, and a fresh
     * countdown ring.
     */
    public ViewGroup initJoinPoints() {
        ViewGroup joinPointsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.player_short_next, null);
        if (joinPointsView != null) {
            joinPointsView.findViewById(R.id.btnReplay).setOnClickListener(new ViewBinder(this));

            joinPointsView.findViewById(R.id.restartInfo).setOnClickListener(new ShortVideoRestartClickListener(this));

            // The suggestion text is set only when context and callback are present and the next
            // feed is FeedsInfo; otherwise the layout's text stays.
            if (context != null && callback != null && callback.getNextFeed() != null) {
                if (callback.getNextFeed() instanceof FeedsInfo) {
                    FeedsInfo entity = (FeedsInfo) callback.getNextFeed();
                    String title = FeedsInfoAccessor.getBase(entity).displayName;
                    String suffix = context.getResources().getString(R.string.short_next_suggest, title);

                    TextView suggestText = joinPointsView.findViewById(R.id.suggestText);
                    suggestText.setText(suffix);
                }
            }

            circleProgress = joinPointsView.findViewById(R.id.short_next_progress);
            // The ring is emptied and given maxElapsedMs as its maximum, matching the unit of
            // elapsedMs that handleMessageInternal writes to it.
            circleProgress.setCurProcess(0);
            circleProgress.setMaxProcess(maxElapsedMs);
        }

        return joinPointsView;
    }

    /**
     * Returns the current feed's video tvId, or -1 when there is no feed or no video. Together
     * with resetWatchTimer, it gives the keys passed to FeedIndexCache.
     */
    protected long clearWatchTime() {
        return getFeedsInfo() != null && FeedsInfoAccessor.getVideo(getFeedsInfo()) != null
                ? FeedsInfoAccessor.getVideo(getFeedsInfo()).tvId : -1L;
    }

    /**
     * Returns the current feed's news id, or -1 when the data is not FeedsInfo.
     */
    protected long resetWatchTimer() {
        long newsId = -1;

        if (getFeedsInfo() != null) {
            newsId = FeedsInfoAccessor.getNewsId(getFeedsInfo());
        }
        return newsId;
    }

    /**
     * Null for any data that is not FeedsInfo, including null data.
     */
    public FeedsInfo getFeedsInfo() {
        if (data != null && (data instanceof FeedsInfo)) {
            return (FeedsInfo) data;
        }

        return null;
    }

    @Override
    public void updateProgress(int totalTime, int currentTime) {
        super.updateProgress(totalTime, currentTime);
        if (progressSeekBar != null) {
            // Max and progress are written only when they change, so repeated updates with the
            // same values skip the seek-bar calls.
            if (progressSeekBar.getMax() != totalTime) {
                progressSeekBar.setMax(totalTime);
            }

            if (progressSeekBar.getProgress() != currentTime) {
                progressSeekBar.setProgress(currentTime);
            }
        }

        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(currentTime));
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(totalTime));
        }
    }

    protected void reportPlayProgress(long currentTime, long totalTime) {
        if (reporter != null) {
            // Sends the feed, both times, the elapsed time, and 1 while playing or 0 otherwise;
            // nothing is sent without a reporter.
            reporter.onProgressUpdate(getFeedsInfo(), currentTime, totalTime, getElapsedTime().longValue(), isPlaying() ? 1 : 0);
        }
    }

    @Override
    public void handleMessageInternal(Message msg) {
        // super runs first, so the base class also sees every message, including the two handled
        // here.
        super.handleMessageInternal(msg);

        // Exceptions are printed and swallowed. A tick that throws queues no next tick, so its
        // loop stops there.
        try {
            if (msg.what == 10000) {
                onTimerTick();
            } else if (msg.what == 10001 && timing) {
                if (circleProgress != null) {
                    elapsedMs += delayMs / 8;
                    circleProgress.setCurProcess(elapsedMs);
                    scheduleProgressTick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receiver for end-card button clicks and follow clicks.
     */
    public void setControlListener(PlayerOverlayBase.PlayerEventListener controlListener) {
        this.controlListener = controlListener;
    }

    /** A page's navigation (next feed, full screen, back) given as the control listener. */
    public void setControlListener(PlayerOverlayBase.PlayerController controller) {
        setCallback(controller);
    }

    /**
     * Receives progress updates, the near-end status, and commands 1, 2 and 3 sent on event 16,
     * play completion and onLayoutReady.
     */
    public void setReporter(VideoPlayerListener reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onError(Player player, int errorCode) {
        super.onError(player, errorCode);

        // Error code 6 also hides the play icon layout after the base handling.
        if (errorCode == 6) {
            ViewUtil.setVisibility(playIconLayout, View.GONE);
        }
    }

    PlayerOverlayBase.PlayerEventListener controlListener;
    VideoPlayerListener reporter;

    @Override
    public void onPlayerEvent(Player player, int what, int event) {
        super.onPlayerEvent(player, what, event);

        // Event 16 takes playback back out of the end layer: the layer is hidden, seeking is
        // allowed, and the play state is reset, which restarts the watch timer, before command 1
        // is reported. Event 128 only stops the watch timer.
        if (16 == event) {
            ViewUtil.setVisibility(playCompleteViews, View.GONE);
            setSeekSuppressed(false);
            resetPlayState();

            if (reporter != null) {
                reporter.onCommand(1, getFeedsInfo());
            }
        } else if (128 == event) {
            cancelTimer();
        }
    }

    @Override
    public void onInfo(Player player, Object info) {
        super.onInfo(player, info);

        clearPendingState();

        showInfoView(info);
        hideLoading();
    }

    // ---------- data related ----------
    @Override
    public void onViewStateChanged(PlayerViewState state) {
        super.onViewStateChanged(state);

        // A null state or player is ignored; otherwise the two-argument handleVideoState runs, so
        // a subclass override sees the state too.
        if (state != null && state.player != null) {
            handleVideoState(state.player, state);
        }
    }

    /**
     * The state change as a page may extend it; payload is the view state it came with.
     */
    public void handleVideoState(Player player, Object payload) {
        handleVideoState(player);
    }

    /**
     * Back while full screen goes to the page's callback, which leaves full screen. Returns
     * whether Back was used here.
     */
    public boolean onBackPressed() {
        if (isFullScreen() && callback != null) {
            callback.onBack();
            return true;
        }
        return false;
    }

    public String getTag() {
        return TAG;
    }

    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        // After the icon update and hideControls, the visibilities below are set from visible and
        // decide what ends up shown.
        updatePlayIcon();
        hideControls();

        // Shown controls are also scheduled to hide again.
        if (visible) {
            delayHideControls();
        }

        // While playing, the control container is forced visible.
        if (player != null && player.isPlaying() && playControllViews.getVisibility() != View.VISIBLE) {
            ViewUtil.setVisibility(playControllViews, View.VISIBLE);
        }

        ViewUtil.setVisibility(controlsLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(playIconLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(imgPlayIcon, visible && !isFullScreen() ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(videoTitleInfo, visible && isToolbarVisible() ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(backbtn, visible && isToolbarVisible() && backVisible ? View.VISIBLE : View.GONE);
        // The thin progress bar is the opposite of the controls: it is shown only while they are
        // hidden.
        ViewUtil.setVisibility(progressBar, !visible ? View.VISIBLE : View.GONE);

        // Next and previous buttons can appear only in half screen and only with the controls
        // shown.
        if (isHalfScreen()) {
            updateNextPrevButtons(visible);
        } else {
            updateNextPrevButtons(false);
        }
    }

    @Override
    public boolean onPlaybackStart() {
        super.onPlaybackStart();

        // Playback start leaves any end state: the end layer is hidden, seeking is allowed, the
        // network tip is detached, loading is hidden, and the countdown is reset so a pending
        // auto-next cannot fire during the new playback.
        ViewUtil.setVisibility(playCompleteViews, View.GONE);
        setSeekSuppressed(false);
        if (networkTipHelper != null) {
            networkTipHelper.detach();
        }
        hideLoading();
        resetProgress();

        return false;
    }

    @Override
    public boolean onCompletion(Player player) {
        onLayoutReady();

        return false;
    }

    @Override
    public boolean onProgressUpdate(Player player, long currentTime, long totalTime) {
        // Total time is cached under the news-id and tvId keys before the base update;
        // onLayoutReady later stores 0 under the same keys.
        FeedIndexCache.putCachedIndex(String.valueOf(resetWatchTimer()), String.valueOf(clearWatchTime()), (int) totalTime);

        boolean ret = super.onProgressUpdate(player, currentTime, totalTime);

        reportPlayProgress(currentTime, totalTime);

        return ret;
    }

    public ViewGroup createRetryLayout() {
        ViewGroup replayLayer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.player_short_replay, null);
        if (replayLayer != null) {
            // The single replay button goes through ShortVideoRetryReplayClickListener to
            // onRetryClick.
            replayLayer.findViewById(R.id.btnReplay).setOnClickListener(new ShortVideoRetryReplayClickListener(this));
        }
        return replayLayer;
    }

    @Override
    public void onPlayComplete(Player player) {
        super.onPlayComplete(player);
        if (reporter != null) {
            // Command 2 is reported after the base completion handling.
            reporter.onCommand(2, getFeedsInfo());
        }
    }

    @Override
    public void updateSeekDisplay(int p) {
        super.updateSeekDisplay(p);

        String timeTxt = formatTime(p);
        // Shows the seek target time while dragging; an empty formatted time leaves the text as it
        // is.
        if (currentTimeView != null && !TextUtils.isEmpty(timeTxt)) {
            currentTimeView.setText(timeTxt);
        }
    }

    /**
     * Shared by the replay buttons of the end card, the suggestion layer and the replay layer.
     * Without a callback it does nothing, and with no network it only shows a toast. Otherwise the
     * controls come back, the end layer hides, seeking is allowed, the page replays and the
     * countdown is reset.
     */
    public void onRetryClick(View view) {
        if (callback != null) {
            if (NetworkUtil.checkNetworkAsync()) {
                ViewUtil.setVisibility(playControllViews, View.VISIBLE);
                ViewUtil.setVisibility(playCompleteViews, View.GONE);
                setSeekSuppressed(false);

                callback.replay();
                resetProgress();
            } else {
                Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void resetPlayState() {
        super.resetPlayState();

        // After the base reset, the progress is synced, the controls are hidden, and watch-time
        // counting restarts through accumulateWatchTime.
        syncPlayerProgress();
        onControlsVisibilityChanged(false);
        accumulateWatchTime();
    }

    /**
     * End-card buttons map to control listener calls: play to onStart, share to onStop, comment to
     * onResume, like to onPause and more to onRelease. Each call is skipped when no listener is
     * set.
     */
    public void onPlayClick(View view) {
        if (controlListener != null) {
            controlListener.onStart();
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        if (footerLinearLayout != null) {
            // Old footer children are removed first, so repeated setup leaves a single control
            // bar.
            footerLinearLayout.removeAllViews();
            footerLinearLayout.addView(finishGestureSeek());
        }
    }

    @Override
    public void setViewMode(int mode) {
        super.setViewMode(mode);

        // Modes 3 and 5 show the exit-full-screen icon and the play icon, and differ in the back
        // button and ad flags. Only mode 2 shows next/prev and hides the toolbar, and only mode 4
        // hides the progress row. Other modes keep what super set.
        switch (mode) {
            case 1:
                // show
                setToggleIcon(false);
                setBackVisible(false);
                updateTitleLayout(true, true);
                updateNextPrevButtons(false);
                setToolbarVisible(true);
                setProgressBarVisible(true);

                // hide
                setAdFlags(false, false);
                setPlayIconVisible(false);
                break;

            case 3:
                // show
                setToggleIcon(true);
                setBackVisible(true);
                updateTitleLayout(false, false);
                updateNextPrevButtons(false);
                setToolbarVisible(true);
                setProgressBarVisible(true);

                setAdFlags(false, true);
                setPlayIconVisible(true);
                break;

            case 2:
                // show
                setToggleIcon(false);
                setBackVisible(true);
                updateTitleLayout(false, false);
                updateNextPrevButtons(true);
                setToolbarVisible(false);
                setProgressBarVisible(true);

                // hide
                setAdFlags(false, false);
                setPlayIconVisible(false);
                break;

            case 5:
                // show
                setToggleIcon(true);
                setBackVisible(false);
                updateTitleLayout(false, false);
                updateNextPrevButtons(false);
                setToolbarVisible(true);
                setProgressBarVisible(true);

                setAdFlags(true, false);
                setPlayIconVisible(true);
                break;

            case 4:
                // show
                setToggleIcon(false);
                setBackVisible(false);
                updateTitleLayout(true, false);
                updateNextPrevButtons(false);
                setToolbarVisible(true);
                setProgressBarVisible(false);

                // hide
                setAdFlags(false, false);
                setPlayIconVisible(false);
                break;

            default:
                break;
        }
    }

    public void onShareClick(View view) {
        if (controlListener != null) {
            controlListener.onStop();
        }
    }

    public void onCommentClick(View view) {
        if (controlListener != null) {
            controlListener.onResume();
        }
    }

    public void onLikeClick(View view) {
        if (controlListener != null) {
            controlListener.onPause();
        }
    }

    public void onMoreClick(View view) {
        if (controlListener != null) {
            controlListener.onRelease();
        }
    }

    protected void setProgressBarVisible(boolean visible) {
        // INVISIBLE keeps the row's space, unlike the GONE used for the play icon.
        ViewUtil.setVisibility(progressSeekBar, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtil.setVisibility(currentTimeView, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtil.setVisibility(totalTimeView, visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setPlayIconVisible(boolean visible) {
        ViewUtil.setVisibility(playPauseIcon, visible ? View.VISIBLE : View.GONE);
    }

    protected void setToggleIcon(boolean fulls) {
        if (toggleButton != null) {
            toggleButton.setImageResource(
                    fulls ? R.drawable.player_short_exit_fullscreen : R.drawable.player_short_fullscreen);
        }
    }

    @Override
    public boolean isLocked() {
        // Reports locked whenever the control layer is visible.
        return (this.controlsLayout != null && this.controlsLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void updatePlayIcon() {
        super.updatePlayIcon();

        // With a null player the icon is left as it is.
        if (player != null) {
            if (player.isPlaying()) {
                if (playPauseIcon == null) return;
                playPauseIcon.setImageResource(R.drawable.player_short_pause);
            } else {
                if (playPauseIcon == null) return;
                playPauseIcon.setImageResource(R.drawable.player_short_play);
            }
        }
    }

    @Override
    public void onDetach() {
        // Resumes the countdown if it was running and the ring has not passed its maximum;
        // elapsedMs was kept when onStop dropped the tick.
        if (timing) {
            if (circleProgress != null && circleProgress.getCurProcess() <= circleProgress.getMaxProcess()) {
                scheduleProgressTick();
            }
        }
    }

    @Override
    public void onStop() {
        cancelProgressTick();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

        // The title comes from the base entry's displayName and is left unchanged when the data or
        // the base entry is missing.
        if (videoTitleInfo != null && getFeedsInfo() != null && FeedsInfoAccessor.getBase(getFeedsInfo()) != null) {
            videoTitleInfo.setText(FeedsInfoAccessor.getBase((FeedsInfo) data).displayName);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // Command 3 is reported before the end layer is chosen.
        if (reporter != null) {
            reporter.onCommand(3, getFeedsInfo());
        }

        // With a next feed, the page's direct-feeds mode picks the ending: 1 shows the suggestion
        // layer and starts the countdown, 2 plays the next item at once, and 3 shows the replay
        // layer. Any other mode leaves the end layer and timing as they were.
        if (callback != null && callback.getNextFeed() != null) {
            if (callback.getDirectFeedsMode() == 1) {
                // timing must be true before the first tick arrives, or handleMessageInternal
                // drops it.
                timing = true;
                playCompleteViews.removeAllViews();
                playCompleteViews.addView(initJoinPoints());
                scheduleProgressTick();
            } else if (callback.getDirectFeedsMode() == 2) {
                playNext(1);
            } else if (callback.getDirectFeedsMode() == 3) {
                playCompleteViews.removeAllViews();
                playCompleteViews.addView(createRetryLayout());
            }
        } else {
            // With no next feed the countdown is disabled, and the end card is shown when there is
            // share data or an author; otherwise the replay layer is shown.
            timing = false;
            playCompleteViews.removeAllViews();
            if (FeedsInfoAccessor.getShareData(getFeedsInfo()) != null || FeedsInfoAccessor.getWeMedia(getFeedsInfo()) != null) {
                playCompleteViews.addView(createGestureListener());
            } else {
                playCompleteViews.addView(createRetryLayout());
            }
        }

        // The cached total time for this feed's keys is set to 0.
        FeedIndexCache.putCachedIndex(String.valueOf(resetWatchTimer()), String.valueOf(clearWatchTime()), 0);

        // Controls are hidden, and seeking stays suppressed until onPlaybackStart, event 16 or a
        // retry lifts it.
        ViewUtil.setVisibility(playControllViews, View.INVISIBLE);
        ViewUtil.setVisibility(playCompleteViews, View.VISIBLE);

        setSeekSuppressed(true);
    }

}
