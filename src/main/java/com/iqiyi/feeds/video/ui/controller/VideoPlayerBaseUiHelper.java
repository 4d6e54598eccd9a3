/*
 * Drives a video player's overlay. It binds the control views, turns player callbacks into changes
 * to loading, progress and control visibility, and turns seek gestures, seek bar drags and button
 * clicks into player calls. Player events arrive through the overridden PlayerOverlayBase
 * callbacks. Delayed work goes through the base handler as message 1, which hides the controls
 * after five seconds, and message 2, which shows the loading indicator. View fields stay null
 * until onViewCreated or createFullScreenLayout binds them, so most view updates check for null
 * first. The gesture path (pendingSeekPosition) and the seek bar path (seekProgress, isSeeking)
 * both end with the same near-end snap before seeking, and watch time is summed into elapsedTime
 * from SystemClock ticks.
 */
package com.iqiyi.feeds.video.ui.controller;

import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.iqiyi.App;
import com.iqiyi.article.R;
import com.iqiyi.feeds.BackClickClosure;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.ErrorTipsHelper;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.PlayIconClickClosure;
import com.iqiyi.feeds.PlayLastClickClosure;
import com.iqiyi.feeds.PlayNextClickClosure;
import com.iqiyi.feeds.Player;
import com.iqiyi.feeds.PlayerOverlayBase;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.libraries.utils.ViewUtil;

import org.teldetix.newslib.NetworkStatus;

import videoplayer.pumaplayer.contents.AdCallbackParams;

/**
 * 视频播放器
 */
public class VideoPlayerBaseUiHelper extends PlayerOverlayBase {
    protected final String tag2 = VideoPlayerBaseUiHelper.class.getSimpleName();
    @BindView(R.id.play_complete)
    protected ViewGroup playCompleteViews;
    @BindView(R.id.full_left)
    protected LinearLayout leftFullLayout;
    @BindView(R.id.full_right)
    protected LinearLayout rightFullLayout;
    /**
     * loading图标
     */
    @BindView(R.id.loading_animator)
    LoopingLottieView mLoadingIndicatorView;
    @BindView(R.id.gesture_layout)
    LinearLayout gestureLayout;
    @BindView(R.id.tv_center_info)
    TextView tvCenterInfo;
    @BindView(R.id.gesture_prosses)
    ProgressBar gestureProgress;
    @BindView(R.id.native_ad_title)
    protected TextView videoTitleInfo;
    /**
     * Main progress bar; updateProgress changes its max and position only when they differ, and
     * does nothing while the bar is unbound.
     */
    @BindView(2131297352)
    protected ProgressBar progressBar;
    /**
     * Starts at 1. setPlayState stores 1 when it pauses a playing player, and clearPendingState
     * sets -1; isPlayStateNormal, retryPlayback and onPlayComplete read the value.
     */
    int playState = 1;
    /**
     * isFullScreen tests for 3 and isHalfScreen for 2; the initial 1 matches neither.
     */
    int viewMode = 1;
    @BindView(2131296684)
    protected ViewGroup footerLinearLayout;
    @BindView(2131297001)
    protected LinearLayout allHalfViews;
    protected Unbinder unbinder;
    public PlayerOverlayBase.PlayerController callback;
    @BindView(2131296997)
    View mToolbar;
    protected boolean backVisible = false;
    @BindView(R.id.backbtn)
    protected TextView backbtn;
    @BindView(2131297339)
    protected View playControllViews;
    CardTrigger playerInfo;
    @BindView(2131296685)
    ViewGroup footerMsgTripLayout;
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.ad_loading_layout)
    RelativeLayout loadingLayout;
    /**
     * Milliseconds on the SystemClock.elapsedRealtime clock, summed by accumulateWatchTime as the
     * gap since lastTickTime.
     */
    private long elapsedTime;
    private long lastTickTime;
    /**
     * Set when play state 0 schedules the loading indicator and cleared at state 100; while it is
     * set, a change in buffered position alone does not hide loading.
     */
    private boolean loadingPending = false;
    /**
     * When true, both seek paths stop before moving the player, and a network-off event is
     * ignored.
     */
    private boolean seekSuppressed = false;
    /**
     * 错误提示帮助封装类
     */
    protected ErrorTipsHelper networkTipHelper;
    /**
     * Created on first request by getSeekBarListener and then reused, so every caller shares one
     * listener.
     */
    SeekBar.OnSeekBarChangeListener seekListener = null;
    protected TextView toastView = null;
    @BindView(R.id.img_play_next)
    ImageView imgPlayNext;
    @BindView(R.id.img_play_last)
    ImageView imgPlayLast;
    /**
     * Last value reported by the seek bar; it becomes the seek target when the drag ends.
     */
    protected int seekProgress;
    protected long bufferedPosition;
    /**
     * True from the start to the end of a seek bar drag. While true, progress updates leave the
     * bar alone and message 1 does not hide the controls.
     */
    protected boolean isSeeking;
    /**
     * Taken from the second argument of each onProgressUpdate; it is the bar maximum and the
     * reference for the near-end snap.
     */
    protected int duration;
    protected String videoTitle;
    @BindView(R.id.ll_play_icon)
    protected LinearLayout playIconLayout;
    @BindView(R.id.iv_play_icon)
    protected ImageView imgPlayIcon;
    protected Object data;
    /**
     * Guards onPlayComplete so that completion adds watch time only once until onVideoSizeChanged
     * clears it.
     */
    private boolean hasStarted = false;
    protected ClickInfo videoInfo;
    private static JoinPoint.JoinPointStaticPart onPlayIconClickPoint;
    private static JoinPoint.JoinPointStaticPart onPlayLastClickPoint;
    private static JoinPoint.JoinPointStaticPart onPlayNextClickPoint;
    private static JoinPoint.JoinPointStaticPart onBackClickPoint;

    static {
        // Builds the join point descriptions once, when the class loads, before any click handler
        // can need them.
        initJoinPoints();
    }

    /**
     * Passes a null context to the two-argument constructor.
     */
    public VideoPlayerBaseUiHelper(Player player) {
        this(player, null);
    }

    /**
     * Sets the base player, then the context used for inflating layouts and showing tips, then
     * registers the gesture listener with the base class.
     */
    public VideoPlayerBaseUiHelper(Player player, Context ctx) {
        super(player);
        initContext(ctx);
        setupGestures();
    }

    private PlayerOverlayBase.GestureListener createGestureListener() {
        return new PlayerOverlayBase.GestureListener() {

            @Override
            public void onCommand(int initialId, int primaryAxis, int secondaryAxis, Object velocity) {
                // Gestures are ignored unless the player is playing or paused, so an idle or
                // missing player shows no seek preview.
                if (isPlaying() || isPaused()) {

                    setGestureLayoutVisible(true);
                    // 8 is View.GONE; the play icon stays hidden while the seek preview is up.
                    int playBtn = 8;
                    ViewUtil.setVisibility(playIconLayout, playBtn);
                    seekByGesture(primaryAxis, secondaryAxis);
                }
            }

            @Override
            public void onCommandDelayed(int initialId, int primaryAxis, int secondaryAxis, Object velocity) {

            }

            @Override
            public void onSingleTap(MotionEvent event) {
                // A single tap asks for the opposite of the current control visibility.
                onControlsVisibilityChanged(!isControlsShowing());
            }

            @Override
            public void onDoubleTap(MotionEvent event) {
                //no-op
            }

            @Override
            public void onLongPress(MotionEvent event) {
                //no-op
            }

            @Override
            public void onScroll(MotionEvent event) {
                //no-op
            }

            @Override
            public void onFling(MotionEvent event) {
                // A fling ends the gesture and commits the position gathered by seekByGesture.
                finishGestureSeek();
            }

            @Override
            public void onDown(MotionEvent event) {
                //no-op
            }
        };
    }

    private void finishGestureSeek() {
        // -1 means no gesture has set a position, so there is nothing to commit.
        if (pendingSeekPosition == -1) {
            return;
        }
        int playVisible = View.VISIBLE;
        setGestureLayoutVisible(false);
        // Restores the play icon only when the controls are up, because the gesture hid it.
        if (isControlsShowing()) {
            ViewUtil.setVisibility(playIconLayout, playVisible);
            updatePlayIcon();
        }
        // With seeking suppressed, the preview closes but the player does not move and
        // pendingSeekPosition keeps its value.
        if (isSeekSuppressed()) {
            return;
        }
        // A target in the last second is pulled back two seconds. With duration 60000, a target of
        // 59500 gives 59 on both sides of the second test, so the seek goes to 58000; a target of
        // 60000 matches the first test.
        if (pendingSeekPosition / 10 == duration / 10 || (pendingSeekPosition / 1000 == (duration - 1000) / 1000)) {
            pendingSeekPosition = duration - 2000;
        }
        if (mPlayer != null) {
            seekPlayer(pendingSeekPosition);
            // A seek on a paused player also resumes it.
            if (mPlayer.isPaused()) {
                mPlayer.start();
            }
        }
        updateProgress(duration, pendingSeekPosition);
        // Marks the gesture as finished so the next gesture starts from the player's current
        // position.
        pendingSeekPosition = -1;
    }

    /**
     * Registers a signature for each of the four click methods (name, declaring class, View
     * parameter, void return) for use in the click handlers below.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerBaseUiHelper.java", VideoPlayerBaseUiHelper.class);
        onPlayIconClickPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onPlayIconClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper", "android.view.View", "view", "", "void"), 186);
        onPlayLastClickPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onPlayLastClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper", "android.view.View", "view", "", "void"), 192);
        onPlayNextClickPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onPlayNextClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper", "android.view.View", "view", "", "void"), 202);
        onBackClickPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onBackbtnClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper", "android.view.View", "view", "", "void"), 216);
    }

    /**
     * Adds the time since the last tick to the total and restarts the tick. Two calls 300 ms apart
     * add 300 to elapsedTime.
     */
    private void accumulateWatchTime() {
        elapsedTime += SystemClock.elapsedRealtime() - lastTickTime;
        lastTickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Moves the tick start to now without adding anything, which drops any time before it.
     */
    private void resetWatchTimer() {
        lastTickTime = SystemClock.elapsedRealtime();
    }

    private void clearWatchTime() {
        elapsedTime = 0;
    }

    public boolean isFullScreen() {
        return viewMode == 3;
    }

    protected boolean isHalfScreen() {
        return viewMode == 2;
    }

    /**
     * Drops the controller and clears every queued handler message, so a pending hide or loading
     * show cannot run after release.
     */
    public void release() {
        callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected boolean isSeekSuppressed() {
        return seekSuppressed;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mPlayer != null && mPlayer.isPaused();
    }

    /**
     * Only acts on a playing player: it pauses through setPlayState(1), reports the controls as
     * shown, then cancels their auto-hide.
     */
    public void restartPlayback() {
        if (isPlaying()) {
            setPlayState(1);
            onControlsVisibilityChanged(true);
            hideControls();
        }
    }

    /**
     * Inflates the footer tip with no parent, keeps its text view in toastView and wires its close
     * button to a listener built with this helper.
     */
    protected ViewGroup inflateToastView() {
        ViewGroup toastRootViews = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        toastRootViews = (ViewGroup) inflater.inflate(R.layout.message_toast_header_tip, null);
        if (toastRootViews != null) {
            toastView = (TextView) toastRootViews.findViewById(R.id.msg_content);
            toastRootViews.findViewById(R.id.msg_close_button).setOnClickListener(new FooterMessageCloseClickListener(this));
        }
        if (footerMsgTripLayout != null) {
            // Clearing first makes repeated calls replace the tip instead of stacking copies.
            footerMsgTripLayout.removeAllViews();
            footerMsgTripLayout.addView(toastRootViews);
        }
        return toastRootViews;
    }

    protected boolean isFooterMsgVisible() {
        return footerMsgTripLayout != null && footerMsgTripLayout.getVisibility() == View.VISIBLE;
    }

    protected void hideFooterMessage() {
        setFooterMsgVisible(false);
    }

    /**
     * Passed to the error tip helper as its flag; subclasses may override the false returned here.
     */
    protected boolean isAutoHideDisabled() {
        return false;
    }

    /**
     * Does nothing without a controller. Otherwise it shows loading after 100 ms unless
     * hideLoading cancels it first, forwards the seek, then reports the controls hidden and
     * refreshes the next and previous buttons.
     */
    public void seekTo(int progress) {
        if (callback != null) {
            scheduleMessage(100);
            callback.onSeek(progress);
            onControlsVisibilityChanged(false);
            updateNextPrevButtons(true);
        }
    }

    protected void updateProgress(int duration, int progress) {
        if (progressBar == null) {
            return;
        }
        if (progressBar.getMax() != duration) {
            progressBar.setMax(duration);
        }
        if (progressBar.getProgress() != progress) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Ads hide the playback controls with INVISIBLE, so the layout keeps their space.
     */
    @Override
    public void onAdShow(int adIndex, AdCallbackParams event) {
        super.onAdShow(adIndex, event);
        ViewUtil.setVisibility(playControllViews, View.INVISIBLE);
    }

    /**
     * Queues message 2, which shows the loading indicator; hideLoading removes it, so a quick
     * response cancels the indicator before it appears.
     */
    public void scheduleMessage(long delay) {
        sendDelayedEmptyMessage(2, delay);
    }

    @Override
    public void handleMessageInternal(Message msg) {
        super.handleMessageInternal(msg);
        // Message 1 is the auto-hide: controls are hidden only while playing and not dragging the
        // seek bar.
        if (msg.what == 1) {
            if (mPlayer != null && mPlayer.isPlaying() && !isSeeking) {
                onControlsVisibilityChanged(false);
            }
        } else if (2 == msg.what) {
            showLoading();
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Views must be bound before setupViews, because inflateToastView adds to
        // footerMsgTripLayout.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
    }

    public void setCallback(PlayerOverlayBase.PlayerController callback) {
        this.callback = callback;
    }

    /**
     * Returns early when the root is missing or not a ViewGroup, or when the event is null.
     */
    public void updateNetworkStatus(NetworkStatusEvent event) {
        View parentLayout = getRootLayout();
        if (parentLayout == null || !(parentLayout instanceof ViewGroup) || event == null) {
            return;
        }
        // A network-off event is dropped while seeking is suppressed.
        if (event.status == NetworkStatus.OFF && isSeekSuppressed()) {
            return;
        }
        // The tip helper is created on first use; its flag and listener are refreshed on every
        // call, so later changes to playerInfo reach it.
        if (networkTipHelper == null) {
            networkTipHelper = new ErrorTipsHelper(mContext);
        }
        networkTipHelper.setFlag(isAutoHideDisabled());
        networkTipHelper.setItemListener(playerInfo);
        networkTipHelper.showData(event, (ViewGroup) parentLayout);
        // Loading cannot finish without a network, so the indicator is removed.
        if (event.status == NetworkStatus.OFF) {
            hideLoading();
        }
    }

    @Override
    public void onPlayerEvent(Player p, int status, int event) {
        super.onPlayerEvent(p, status, event);
        // Only event code 16 adds watch time; other events pass straight to the base class.
        if (16 == event) {
            accumulateWatchTime();
        }
    }

    /**
     * Updates a tip helper that already exists as well as the stored value, because the helper is
     * only created on the first tip.
     */
    public void setPlayerInfo(CardTrigger playerInfo) {
        if (networkTipHelper != null) {
            networkTipHelper.setItemListener(playerInfo);
        }
        this.playerInfo = playerInfo;
    }

    public void setVideoInfo(ClickInfo videoInfoData) {
        this.videoInfo = videoInfoData;
    }

    /**
     * Stores the item, then calls onDataChanged so subclasses can redraw from it.
     */
    public void setData(Object videoListItemData) {
        this.data = videoListItemData;
        onDataChanged();
    }

    public void setVideoTitle(String title) {
        this.videoTitle = title;
    }

    /**
     * Empty hook that subclasses override to show or hide their controls; many state changes here
     * report through it.
     */
    protected void onControlsVisibilityChanged(boolean visible) {

    }

    @Override
    public void setAdFlags(boolean focused, boolean isAdHeader) {
        super.setAdFlags(focused, isAdHeader);
        // Ad flags close any open seek preview.
        setGestureLayoutVisible(false);
    }

    @Override
    public boolean onPrepared(Player p) {
        // Adds any time since the last tick, then zeroes the total, so the prepared video's count
        // starts from now.
        accumulateWatchTime();
        clearWatchTime();
        return super.onPrepared(p);
    }

    @Override
    public boolean onPlayStateChange(Player p, long playState) {
        // State 0 queues loading after 500 ms unless seeking is suppressed; state 100 clears the
        // pending flag and hides loading.
        if (playState == 0L) {
            if (!isSeekSuppressed()) {
                loadingPending = true;
                scheduleMessage(500);
            }
        } else if (playState == 100L) {
            loadingPending = false;
            hideLoading();
        }
        return super.onPlayStateChange(p, playState);
    }

    @Override
    public boolean onProgressUpdate(Player player, long progress, long bufferedPosition) {
        // Each progress tick also checks that the app is in the foreground and pauses the player
        // if it is not.
        resumeWhenForeground();
        // The second argument is kept as duration and used as the bar maximum; the third argument
        // becomes the bar position.
        int duration = this.duration = (int) progress;
        if (this.bufferedPosition != bufferedPosition) {
            // Compares whole seconds. If the buffered position drops from 5400 to 3200, 5 > 3 and
            // loading is hidden.
            if ((int) this.bufferedPosition / 1000 > (int) bufferedPosition / 1000) {
                hideLoading();
            }
            this.bufferedPosition = bufferedPosition;
            // Without a pending load, any change in buffered position hides loading.
            if (!loadingPending) {
                hideLoading();
            }
        }
        // A seek bar drag owns the bar, so ticks do not overwrite the position the user is
        // choosing.
        if (!isSeeking) {
            updateProgress(duration, (int) bufferedPosition);
        }
        accumulateWatchTime();
        return super.onProgressUpdate(player, progress, bufferedPosition);
    }

    protected Long getElapsedTime() {
        return elapsedTime;
    }

    protected void onReset() {

    }

    /**
     * Number of units for a drag across the whole duration. For 1000 it is 900 in full screen and
     * 1800 otherwise, so the same drag seeks half as far outside full screen.
     */
    protected int calcSeekStep(int viewLength) {

        return isFullScreen() ? (viewLength / 10) * 9 : (viewLength / 10) * 9 * 2;
    }

    protected void seekByGesture(int primaryAxis, int secondaryAxis) {
        if (!isPlaying() && mPlayer == null && !isPaused()) {
            return;
        }
        int max = mPlayer.getDuration();
        int p = 0;
        // A zero on either axis is no movement, and a zero step would divide by zero.
        if (primaryAxis == 0 || secondaryAxis == 0) {
            return;
        }
        // Successive commands build on the pending position, so one gesture's moves add up from
        // where it began.
        if (pendingSeekPosition >= 0) {
            p = pendingSeekPosition;
        } else {
            p = mPlayer.getCurrentPosition();
        }
        // Example: duration 100000, start 20000, primaryAxis 90, secondaryAxis 1000 in full screen
        // gives step 900 and adds 10000, so the target is 30000.
        if (p >= 0 && p <= max) {
            final int step = calcSeekStep(secondaryAxis);
            p += (int) (max * (1.f * primaryAxis / step));
        }
        // Takes the smaller of the target and the duration, then raises a negative result to 0,
        // keeping the preview within the video.
        if (p < max) {
            max = p;
        }
        max = max < 0 ? 0 : max;
        updateSeekDisplay(max);
        pendingSeekPosition = max;
    }

    /**
     * Target of the current gesture seek, or -1 when no gesture is in progress.
     */
    int pendingSeekPosition = -1;

    @Override
    public void onPlayComplete(Player p) {
        // Controls are shown on completion unless clearPendingState has set playState to -1.
        if (playState > -1) {
            onControlsVisibilityChanged(true);
        }
        hideLoading();
        // Adds watch time only at the first completion after onVideoSizeChanged.
        if (!hasStarted) {
            accumulateWatchTime();
        }
        hasStarted = true;
        super.onPlayComplete(p);
    }

    @Override
    public void onPlayError(Player p, int error) {
        // Closes the count on error: time up to now is added, then the total is zeroed.
        super.onPlayError(p, error);
        accumulateWatchTime();
        clearWatchTime();
    }

    /**
     * Same root checks and helper setup as updateNetworkStatus, but it shows an arbitrary object
     * and ignores seek suppression.
     */
    public void showInfoView(Object object) {
        View parentLayout = getRootLayout();
        if (parentLayout == null || !(parentLayout instanceof ViewGroup)) {
            return;
        }
        if (networkTipHelper == null) {
            networkTipHelper = new ErrorTipsHelper(mContext);
        }
        networkTipHelper.setFlag(isAutoHideDisabled());
        networkTipHelper.setItemListener(playerInfo);
        networkTipHelper.showObject(object, (ViewGroup) parentLayout);
    }

    /**
     * A forced call always retries. Otherwise it retries only when paused and playState is not 1,
     * which is the value setPlayState leaves after a pause.
     */
    public void retryPlayback(boolean force) {
        if (force ||
                mPlayer.isPaused() && playState != 1) {
            onReset();
            mPlayer.retry();
        }
    }

    /**
     * In the ip scene the title gets a 10 dp left padding, otherwise 0; top, right and bottom
     * padding are kept.
     */
    public void updateTitleLayout(boolean ipScene, boolean visible) {
        if (videoTitleInfo != null) {
            int margin = 0;
            int padding = 0;
            if (ipScene) {
                margin = SystemScreenUtils.dpToPx(mContext, 10.0F);
                padding = videoTitleInfo.getPaddingTop();
            } else {
                margin = 0;
                padding = videoTitleInfo.getPaddingTop();
            }

            videoTitleInfo.setPadding(margin, padding, videoTitleInfo.getPaddingRight(), videoTitleInfo.getPaddingBottom());

            // The title background is drawn only when visible is true and removed otherwise.
            videoTitleInfo.setBackground(visible ? mContext.getResources().getDrawable(R.drawable.video_title_bg) : null);

        }
    }

    @Override
    public boolean isTouchEnabled(MotionEvent ev) {
        // Touches count only when their screen point lies inside mContent.
        return PlayerOverlayBase.isPointInView(mContent, ev.getRawX(), ev.getRawY());
    }

    @Override
    public void onVideoSizeChanged(Player player, int width, int height) {
        super.onVideoSizeChanged(player, width, height);
        // A new video size starts a fresh round: completion may add time again, the tick restarts
        // and playState becomes -1.
        hasStarted = false;
        resetWatchTimer();
        clearPendingState();
        // Reads as "icon visible, or controls showing". Either case refreshes the icon and
        // restarts the five-second auto-hide.
        if (playIconLayout != null && playIconLayout.getVisibility() == View.VISIBLE || isControlsShowing()) {
            updatePlayIcon();
            delayHideControls();
        }
    }

    /**
     * GONE removes the toolbar from layout, and visible controls are reported again so subclasses
     * can lay out around it.
     */
    protected void setToolbarVisible(boolean visible) {
        int visiblity = View.GONE;
        if (visible) {
            visiblity = View.VISIBLE;
        }
        ViewUtil.setVisibility(mToolbar, visiblity);
        if (isControlsShowing()) {
            onControlsVisibilityChanged(true);
        }
    }

    void setupGestures() {
        setListener(createGestureListener());
    }

    /**
     * Shows "current/total" in the centre text and colours the current-time part, then moves the
     * gesture progress bar if the preview is open.
     */
    protected void updateSeekDisplay(int position) {

        SpannableStringBuilder textSpan = new SpannableStringBuilder();
        if (tvCenterInfo != null) {
            String currentTime = formatTime(position);
            String totalTime = formatTime(duration);
            if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(totalTime)) {
                String text = currentTime + "/" + totalTime;
                textSpan.append(text);
                // The colour span needs a few characters of text; shorter text is shown without
                // it.
                if (textSpan.length() > 4) {
                    textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff051a")),
                            0, currentTime.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                tvCenterInfo.setText(textSpan);
            }
        }
        // The gesture bar is only updated while its layout is visible, so a hidden preview keeps
        // its old values.
        if (gestureLayout != null && gestureLayout.getVisibility() == View.VISIBLE) {
            gestureProgress.setMax(duration);
            gestureProgress.setProgress(position);
        }
    }

    /**
     * backVisible is recorded only when the button is bound.
     */
    public void setBackVisible(boolean visible) {
        if (backbtn != null) {
            backVisible = visible;
            int visway = View.GONE;
            if (visible) {
                visway = View.VISIBLE;
            }
            backbtn.setVisibility(visway);
        }
    }

    protected void resetPlayState() {
        clearPendingState();
    }

    /**
     * Only pauses a playing player; otherwise the call changes nothing, including playState.
     */
    public void setPlayState(int playState) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            this.playState = playState;
            mPlayer.pause();
        }
    }

    /**
     * Each button is VISIBLE only when enabled is true, the controller reports a next or previous
     * item and the controls are up; otherwise INVISIBLE, which keeps its space.
     */
    public void updateNextPrevButtons(boolean enabled) {
        if (imgPlayNext != null) {
            boolean hasNext = callback != null && callback.hasNext();
            boolean visibility = enabled && hasNext && isControlsShowing();
            imgPlayNext.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
        if (imgPlayLast != null) {
            boolean hasPrevious = callback != null && callback.hasPrevious();
            boolean visibility2 = enabled && hasPrevious && isControlsShowing();
            imgPlayLast.setVisibility(visibility2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Runs right after binding; subclasses extending it must keep the footer tip setup.
     */
    protected void setupViews() {
        inflateToastView();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    protected void setSeekSuppressed(boolean disable) {
        seekSuppressed = disable;
    }

    /**
     * Inflates the full-screen layout with no parent, binds this helper to its content child, then
     * sets the mode; the caller attaches the returned root.
     */
    public ViewGroup createFullScreenLayout(int videoViewMode) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup rootViews = (ViewGroup) inflater.inflate(
                R.layout.mediaplayer_fullscreen, null);
        onViewCreated(rootViews.findViewById(R.id.content));
        setViewMode(videoViewMode);
        return rootViews;
    }

    protected void setFooterMsgVisible(boolean visible) {
        int visiblity = View.GONE;
        if (visible) {
            visiblity = View.VISIBLE;
        }
        ViewUtil.setVisibility(footerMsgTripLayout, visiblity);
    }

    protected void setGestureLayoutVisible(boolean isGestureSeekVisible) {
        int visiblity = View.GONE;
        if (isGestureSeekVisible) {
            visiblity = View.VISIBLE;
        }
        ViewUtil.setVisibility(gestureLayout, visiblity);
    }


    /**
     * Returns false when there is no player, so callers skip resuming.
     */
    protected boolean seekPlayer(final int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            return true;
        }
        return false;
    }


    protected SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        if (null == seekListener) {
            seekListener = new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isSeeking = false;
                    setGestureLayoutVisible(false);
                    if (isControlsShowing()) {
                        ViewUtil.setVisibility(playIconLayout, View.VISIBLE);
                        updatePlayIcon();
                    }
                    if (isSeekSuppressed()) {
                        return;
                    }
                    if (seekProgress / 10 == duration / 10 || (seekProgress / 1000 == (duration - 1000) / 1000)) {
                        seekProgress = duration - 2000;
                    }
                    boolean seekSuccess = seekPlayer(seekProgress);
                    if (seekSuccess && mPlayer.isPaused()) {
                        mPlayer.start();
                    }
                    // Restarts the five-second auto-hide, which was cancelled when the drag began.
                    delayHideControls();
                    updateProgress(duration, seekProgress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // isSeeking blocks progress ticks and auto-hide for the length of the drag.
                    setGestureLayoutVisible(true);
                    ViewUtil.setVisibility(playIconLayout, View.GONE);
                    isSeeking = true;
                    hideControls();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every change is stored, including programmatic ones, but only user changes
                    // update the preview text.
                    seekProgress = progress;
                    if (fromUser) {
                        updateSeekDisplay(progress);
                    }
                }
            };
        }

        return seekListener;
    }

    /**
     * Only cancels a pending auto-hide message; no view changes here.
     */
    protected void hideControls() {
        removeMessage(1);
    }

    /**
     * Cancels any earlier auto-hide before queueing a new one, so the controls hide five seconds
     * after the latest call.
     */
    protected void delayHideControls() {
        final long delay = 5000;
        hideControls();
        sendDelayedEmptyMessage(1, delay);
    }

    /**
     * Always false here; the short and long helpers answer through isLocked.
     */
    protected boolean isControlsShowing() {
        return isLocked();
    }

    /** Whether the control layer is up; none is here. */
    public boolean isLocked() {
        return false;
    }

    /** Sets the context and the gesture listener, as the two-argument constructor does. */
    protected void init(Context ctx) {
        initContext(ctx);
        setupGestures();
    }

    /**
     * Plays the next feed through the page: type 0 when the user asked, 1 when the countdown ran
     * out. Loading shows after 100 ms, as for seekTo.
     */
    public void playNext(int type) {
        if (callback != null) {
            scheduleMessage(100);
            callback.setStatus(type);
            onControlsVisibilityChanged(false);
            updateNextPrevButtons(true);
        }
    }

    /**
     * On a paused player it resumes through a forced retry if the network check passes and sets
     * playState to -1; otherwise it shows a network error toast. A playing player is paused.
     */
    public void togglePlayPause() {
        if (mPlayer != null) {
            if (mPlayer.isPaused()) {
                if (NetworkMonitor.checkNetworkAsync()) {
                    retryPlayback(true);
                    clearPendingState();
                } else {
                    Toast.makeText(App.get(), R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }
            } else {
                setPlayState(1);
            }
            updatePlayIcon();
        }
    }

    protected void clearPendingState() {
        playState = -1;
    }

    /**
     * Each click builds a join point from its static description and runs a closure holding this
     * helper, the view and that join point through ViewClickAspect.aroundClick.
     */
    @OnClick(R.id.backbtn)
    public void onBackbtnClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onBackClickPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] objects = {this, view, joinPoint};
        aspect.aroundClick(new BackClickClosure(objects).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.iv_play_icon)
    public void onPlayIconClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onPlayIconClickPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] objects = {this, view, joinPoint};
        aspect.aroundClick(new PlayIconClickClosure(objects).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.img_play_last)
    public void onPlayLastClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onPlayLastClickPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] objects = {this, view, joinPoint};
        aspect.aroundClick(new PlayLastClickClosure(objects).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.img_play_next)
    public void onPlayNextClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onPlayNextClickPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] objects = {this, view, joinPoint};
        aspect.aroundClick(new PlayNextClickClosure(objects).linkClosureAndJoinPoint(69648));
    }

    protected boolean isToolbarVisible() {
        return mToolbar != null && mToolbar.getVisibility() == View.VISIBLE;
    }

    public boolean isPlayStateNormal() {
        return playState == 1;
    }

    /**
     * The icon shows pause while playing and play in every other state.
     */
    protected void updatePlayIcon() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            if (imgPlayIcon != null) {
                imgPlayIcon.setImageResource(R.drawable.playericon_pause_selector);
            }
        } else {
            if (imgPlayIcon != null) {
                imgPlayIcon.setImageResource(R.drawable.playericon_play_selector);
            }
        }
    }

    /**
     * Despite the name, this pauses the player when the app is not shown; the pause is posted to
     * the main thread.
     */
    protected void resumeWhenForeground() {
        if (!App.isAppShow()) {
            com.iqiyi.feeds.MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                }
            });
        }
    }

    /**
     * Acts only when the indicator is bound and hidden: it shows the loading layout, starts the
     * animation and hides the play icon.
     */
    public void showLoading() {
        if (mLoadingIndicatorView != null && mLoadingIndicatorView.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
            mLoadingIndicatorView.setVisibility(View.VISIBLE);
            mLoadingIndicatorView.playAnimation();
            ViewUtil.setVisibility(playIconLayout, View.GONE);
        }
    }

    /**
     * The queued show is removed first, so hiding also cancels a show scheduled by
     * scheduleMessage.
     */
    public void hideLoading() {
        removeMessage(2);
        if (mLoadingIndicatorView != null
                && mLoadingIndicatorView.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
            mLoadingIndicatorView.setVisibility(View.GONE);
            mLoadingIndicatorView.cancelAnimation();
            // The play icon returns only when the controls are up.
            if (isControlsShowing()) {
                ViewUtil.setVisibility(playIconLayout, View.VISIBLE);
            }
        }
    }

    public void onDetach() {

    }

    public void onStop() {

    }

    /**
     * Skips when the player or its progress info is missing, the duration is not positive or the
     * position is negative, so the bar never gets a zero max or a negative position.
     */
    protected void syncPlayerProgress() {
        if (mPlayer == null || mPlayer.getProgressInfo() == null || mPlayer.getProgressInfo().getDuration() <= 0 || mPlayer.getProgressInfo().getPosition() < 0) {
            return;
        }
        updateProgress(mPlayer.getProgressInfo().getDuration(), mPlayer.getProgressInfo().getPosition());
    }

    /**
     * The static handlers take the same helper, view and join point as the click closures; this
     * one seeks the controller to 0.
     */
    public static final void handleRestartSeek(VideoPlayerBaseUiHelper helper, View view, JoinPoint joinPoint) {
        helper.seekTo(0);
    }

    protected void onDataChanged() {

    }

    protected void onLayoutReady() {

    }

    public static final void handlePlayPause(VideoPlayerBaseUiHelper helper, View view, JoinPoint joinPoint) {
        helper.togglePlayPause();
    }

    /**
     * Same steps as seekTo, but the controller is asked for the next episode.
     */
    public static final void handleNextEpisode(VideoPlayerBaseUiHelper helper, View view, JoinPoint joinPoint) {
        if (helper.callback != null) {
            helper.scheduleMessage(100);
            helper.callback.onNext();
            helper.onControlsVisibilityChanged(false);
            helper.updateNextPrevButtons(true);
        }
    }

    /**
     * Hands back navigation to the controller; without one the click does nothing.
     */
    public static final void handleBackClick(VideoPlayerBaseUiHelper helper, View view, JoinPoint joinPoint) {
        PlayerOverlayBase.PlayerController callback = helper.callback;
        if (callback != null) {
            callback.onBack();
        }
    }
}
