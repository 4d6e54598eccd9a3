/*
 * Drives the controls laid over a feed video player. It binds the control views with ButterKnife
 * and reacts to player callbacks (progress, buffering, state, completion, info) and to taps,
 * swipes and seek-bar drags, turning them into player calls and view visibility changes. Timed
 * work runs through the base class's message handler: what 1 hides the controls 5000 ms after they
 * are shown, what 2 shows the loading indicator after a delay, and what 10000 is a one-second tick
 * that counts watched seconds for videos longer than 30 seconds. Each click handler wraps its
 * click in a join point and passes it to ViewClickAspect, and a matching static ...Advice method
 * holds the action for that click. mViewState, set by setViewState to 1 through 4, decides which
 * controls appear, while mRetryState, mSeekTarget and mIsSeeking carry pause and seek state from
 * one callback to the next.
 */
package com.iqiyi.feeds.video.ui.controller;

import com.iqiyi.feeds.ClickInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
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
import com.iqiyi.feeds.BackBtnClickClosure;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.ErrorTipsHelper;
import com.iqiyi.feeds.FeedIndexCache;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FullBtnClickClosure;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.Player;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.PlayIconBottomClickClosure;
import com.iqiyi.feeds.UiControllerLastClickClosure;
import com.iqiyi.feeds.UiControllerNextClickClosure;
import com.iqiyi.feeds.VideoUiControllerInvokerA;
import com.iqiyi.feeds.PlayerOverlayBase;
import com.iqiyi.feeds.PlayerViewState;
import com.iqiyi.feeds.QQShareClickClosure;
import com.iqiyi.feeds.QQZoneClickClosure;
import com.iqiyi.feeds.RePlayClickClosure;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.VideoPlayerListener;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.WxCircleClickClosure;
import com.iqiyi.feeds.WxShareClickClosure;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.List;

import org.teldetix.newslib.NetworkStatus;

import venus.FeedsInfo;

import videoplayer.interfaces.PlayerState;

/**
 * 业务层
 * 控制播放器UI视图，处理UI交互
 */

public class VideoPlayerUiController<BEAN extends FeedsInfo> extends PlayerOverlayBase {
    /**
     * The bound views stay null until bindView runs. viewSeekBar's visibility also serves as the
     * "controls are showing" flag that isGestureShowing reads.
     */
    @BindView(R.id.view_seek_bar) View viewSeekBar;
    @BindView(R.id.play_controll_views) View playControllViews;
    @BindView(R.id.play_complete_views) View playCompleteViews;
    /**
     * The large centre play/pause icon is visible only while the controls are shown and the view
     * state is not 3.
     */
    @BindView(R.id.iv_play_icon) ImageView imgPlayIcon;
    @BindView(R.id.iv_play_icon_bottom) ImageView imgPlayIconBottom;
    @BindView(R.id.iv_play_next) ImageView imgPlayNext;
    @BindView(R.id.iv_play_last) ImageView imgPlayLast;
    @BindView(R.id.seek_bar) SeekBar seekBar;
    @BindView(R.id.tv_progress_left) TextView tvProgressLeft;
    @BindView(R.id.tv_progress_right) TextView tvProgressRight;
    @BindView(R.id.fullBtn) ImageView fullBtn;
    @BindView(R.id.tv_center_info) TextView tvCenterInfo;
    @BindView(R.id.gesture_layout_v7) LinearLayout gestureLayout;
    /**
     * Lives inside gestureLayout during a seek; updateCenterInfo sets its max to mDuration and its
     * progress to the seek position.
     */
    @BindView(R.id.food_progress_bar) ProgressBar gestureProgress;
    @BindView(R.id.loading_layout) RelativeLayout loadingLayout;
    @BindView(R.id.word_layout) View mContent;
    @BindView(R.id.player_title_view) View mToolbar;
    @BindView(R.id.backbtn) TextView backbtn;
    @BindView(R.id.player_pb_loading) LoopingLottieView mLoadingIndicatorView;
    @BindView(R.id.video_title) TextView videoTitleInfo;
    /**
     * A thin progress bar that updateControlsVisibility shows only while the full controls are
     * hidden, so progress stays visible either way.
     */
    @BindView(R.id.gesture_progress_bar) ProgressBar progressBar;
    @BindView(R.id.play_icon_layout) LinearLayout playIconLayout;
    @BindView(R.id.replay_view_id) View replay;


    /**
     * initJoinPoints fills every one of these fields once, in the static initializer, and all
     * instances share them. Each click handler turns its entry into a JoinPoint bound to this
     * instance and the clicked view.
     */
    private static JoinPoint.JoinPointInfo on2FullBtnClickJoinPoint;

    private static JoinPoint.JoinPointInfo onBackbtnClickJoinPoint;

    private static JoinPoint.JoinPointInfo onPlayIconBottomClickJoinPoint;

    private static JoinPoint.JoinPointInfo onPlayIconClickJoinPoint;

    private static JoinPoint.JoinPointInfo onPlayLastClickJoinPoint;

    private static JoinPoint.JoinPointInfo onPlayNextClickJoinPoint;

    private static JoinPoint.JoinPointInfo onQQShareClickJoinPoint;

    private static JoinPoint.JoinPointInfo onQQZoneClickJoinPoint;

    private static JoinPoint.JoinPointInfo onRePlayClickJoinPoint;

    private static JoinPoint.JoinPointInfo onWxCircleClickJoinPoint;

    private static JoinPoint.JoinPointInfo onWxShareClickJoinPoint;

    protected final String mTag = VideoPlayerUiController.class.getSimpleName();
    ClickInfo mPlayerCallback;
    VideoPlayerListener mStatsReporter;
    /**
     * Most click actions return without doing anything while this is null, because each Advice
     * method checks it first.
     */
    PlayerController mPlayerControl;
    /**
     * The four end-card buttons forward to this listener; a null listener makes those buttons do
     * nothing.
     */
    PlayerEventListener mActionListener;
    /**
     * Created on first use by onNetworkChanged or showPanel, which then share the same instance.
     * onPlaybackStart detaches it.
     */
    private ErrorTipsHelper networkTipHelper;
    /**
     * Passed to networkTipHelper as its item listener each time a tip or panel is shown.
     */
    CardTrigger mPlayerHost;
    boolean mAutoPlay = true;
    protected Unbinder unbinder;

    //当前视图类型（普通、全屏等）
    int mViewState = 1;
    //暂停来源，-1表示已重置
    int mRetryState = 1;
    //当前滑动进度
    int mSeekTarget = -1;
    // 当前播放进度
    int mElapsedMillis = -1;
    //当前播放秒数
    int mElapsedSeconds = 1;
    /**
     * Set when buffering starts (status 0), unless the complete view is showing, and cleared at
     * status 100. While it is set, onProgressUpdate skips its second hideLoading call.
     */
    private boolean mIsBuffering = false;
    //是否显示后退键
    private boolean mShowBackBtn = false;

    /**
     * Set by setFeedsInfo. The title, getFeedId and getTvId all read it, and both ids fall back to
     * -1 while it is null.
     */
    protected BEAN mFeedsInfo;
    /**
     * Duration in milliseconds. It drives the end-of-video snap in both seek paths, the duration
     * part of the centre text, and the gesture bar's max.
     */
    protected int mDuration;
    /**
     * True from the start of a seek-bar drag until its release. While true, the auto-hide message
     * is ignored and progress callbacks leave the seek bar alone.
     */
    protected boolean mIsSeeking;
    /**
     * The latest seek-bar progress. onStopTrackingTouch commits it as the new position.
     */
    protected int mCurrentProgress;


    /**
     * Copies the live player position into the bars and labels. It skips the update when the
     * duration is not yet positive or the position is negative, so an unprepared player never sets
     * a zero max.
     */
    protected void syncProgress() {
        if (null != player && null != player.getPlayerImpl() &&
                player.getPlayerImpl().getDuration() > 0 && player.getPlayerImpl().getCurrentPosition() >= 0) {
            updateSeekProgress(player.getPlayerImpl().getDuration(), player.getPlayerImpl().getCurrentPosition());
        }
    }

    /**
     * False both when the toolbar is unbound and when it is hidden. Title and back-button
     * visibility in updateControlsVisibility depend on it.
     */
    protected boolean isToolbarVisible() {
        return mToolbar != null && View.VISIBLE == mToolbar.getVisibility();
    }

    /**
     * True only in view state 2. That is the only state in which updateControlsVisibility lets the
     * previous/next buttons follow the controls.
     */
    private boolean isFullScreenMode() {
        return mViewState == 2;
    }

    final boolean mEnabled = true;

    static {
        // Fills the shared join-point descriptors before any instance can receive a click.
        initJoinPoints();
    }

    public VideoPlayerUiController(Player mediaPlayer, Context context) {
        // The constructor only stores the player, context and gesture listener. The view fields
        // remain null until bindView or createView binds a layout.
        super(mediaPlayer);
        attachContext(context);
        setupGestureListener();
    }


    /**
     * 长视频情况下，手动进行上报
     */
    private void updateProgressTick() {
        // One tick of the watched-seconds counter for long videos. It advances the counter by at
        // most one second per tick and reports once the counter nears the end.
        int currentPosition = -1;

        if (player != null && player.getPlayerImpl() != null) {
            currentPosition = player.getPlayerImpl().getCurrentPosition();

            // The duration is reread on every tick so that the end threshold below follows the
            // player if the reported duration changes.
            if (mDuration != player.getPlayerImpl().getDuration()) {
                mDuration = player.getPlayerImpl().getDuration();
            }
        }
        // The counter moves by exactly 1000 ms and one second per tick, whatever the real gap. For
        // example, after a restart mElapsedMillis is -1; a position of 1500 differs by 1501, so
        // the counter becomes 999 ms and 1 second.
        if (currentPosition != mElapsedMillis && currentPosition > 0) {
            if (Math.abs(currentPosition - mElapsedMillis) >= 1000 && mDuration > 0) {
                mElapsedMillis += 1000;
                mElapsedSeconds++;
            }
        }
        // Reports only within the last five seconds. For a 60000 ms duration the threshold is 60 -
        // 5 = 55 seconds, and the tv id falls back to 0 when there is no play data.
        if (mElapsedSeconds >= mDuration / 1000 - 5 && mDuration > 0 && mStatsReporter != null) {
            long tvId = 0;
            if (player != null && player.getPlayerImpl() != null && player.getPlayerImpl().getPlayData() != null) {
                tvId = player.getPlayerImpl().getPlayData().tvId;
            }
            mStatsReporter.onStatusChanged(String.valueOf(tvId), mElapsedSeconds);
        }
        // Reschedules only below the threshold, so the tick that first reaches it reports and then
        // ends the chain until restartProgressTracking starts it again.
        if (mElapsedSeconds < mDuration / 1000 - 5) {
            scheduleProgressUpdate();
        }
    }

    /**
     * Uses whole seconds: a duration of 31000 ms gives 31, which counts as long; 30999 ms gives
     * 30, which does not. An unknown or zero duration counts as short.
     */
    private boolean isLongVideo() {
        if (player == null || player.getPlayerImpl() == null) {
            return false;
        }
        int duration = player.getPlayerImpl().getDuration();
        if (duration > 0 && duration / 1000 > 30) {
            return true;
        }
        return false;
    }

    /**
     * Drops any pending tick, which stops the watched-seconds chain.
     */
    private void cancelProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(10000);
        }
    }

    /**
     * Removing any pending tick before posting a new one means at most one tick is queued.
     * Repeated calls therefore restart the one-second delay instead of stacking ticks.
     */
    private void scheduleProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(10000);
            Message msg = new Message();
            msg.what = 10000;
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Installs the gesture callbacks on the base overlay. Only tap, fling and command carry
     * behaviour.
     */
    void setupGestureListener() {
        setListener(createGestureListener());
    }

    /**
     * 手势监听
     */
    private PlayerOverlayBase.GestureListener createGestureListener() {
        return new PlayerOverlayBase.GestureListener() {

            // A single tap shows the controls when the seek bar is hidden and hides them when it
            // is visible.
            @Override
            public void onSingleTap(MotionEvent e) {
                //单击空白处，切换控制UI的显示/隐藏
                updateControlsVisibility(!isGestureShowing());
            }

            @Override
            public void onDoubleTap(MotionEvent e) {

            }

            @Override
            public void onDown(MotionEvent e) {

            }

            // A fling marks the end of a swipe seek and commits the accumulated target.
            @Override
            public void onFling(MotionEvent e) {
                finishGestureSeek();
            }

            @Override
            public void onScroll(MotionEvent e) {

            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            /**
             * 手势滑动调整进度
             * @param what
             * @param param1
             * @param param2
             * @param obj
             */
            @Override
            public void onCommand(int what, int param1, int param2, Object obj) {
                // Switches to the seek panel, hiding the play icons, and passes param1 as the
                // speed and param2 as the offset time to onGestureSeek.
                ViewUtil.setVisibility(gestureLayout, View.VISIBLE);
                ViewUtil.setVisibility(playIconLayout, View.GONE);

                onGestureSeek(param1, param2);
            }

            @Override
            public void onCommandDelayed(int what, int param1, int param2, Object obj) {

            }
        };
    }

    /**
     * Commits a swipe seek built up by onGestureSeek, restores the play icons when the controls
     * are showing, and clears the target.
     */
    private void finishGestureSeek() {
        // -1 means no swipe seek is in progress, so a fling without an earlier command does
        // nothing.
        if (mSeekTarget == -1) {
            return;
        }
        ViewUtil.setVisibility(gestureLayout, View.GONE);
        if (isGestureShowing()) {
            ViewUtil.setVisibility(playIconLayout, View.VISIBLE);
            updatePlayIcons();
        }
        // While the end card is showing, the target is not applied, and this early return keeps
        // mSeekTarget from being reset here.
        if (isCompleteViewShown()) {
            return;
        }
        // Snaps targets at the very end back two seconds. For example, with mDuration 60000 and
        // target 59995, 5999 differs from 6000, but 59995/1000 = 59 equals 59000/1000 = 59, so the
        // target becomes 58000.
        if (mSeekTarget / 10 == mDuration / 10 || mSeekTarget / 1000 == (mDuration - 1000) / 1000) {
            mSeekTarget = mDuration - 2000;
        }
        // setSpeed receives the target position. A paused player is then resumed.
        player.setSpeed(mSeekTarget);
        if (player.isPaused()) {
            player.resume();
        }
        // Moves the bars to the committed target right away instead of waiting for the next
        // progress callback.
        updateSeekProgress(mDuration, mSeekTarget);
        mSeekTarget = -1;
    }

    /**
     * Each descriptor records the handler's name, declaring class, View parameter and void return
     * for the click join point.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("VideoPlayerUiController.java", VideoPlayerUiController.class);
        on2FullBtnClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "on2FullBtnClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 289);
        onBackbtnClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onBackbtnClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 303);
        onPlayIconBottomClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onPlayIconBottomClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 249);
        onPlayIconClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onPlayIconClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 244);
        onPlayLastClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onPlayLastClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 267);
        onPlayNextClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onPlayNextClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 277);
        onQQShareClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onQQShareClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 317);
        onQQZoneClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onQQZoneClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 324);
        onRePlayClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onRePlayClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 254);
        onWxCircleClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onWxCircleClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 331);
        onWxShareClickJoinPoint = jpf.makeJoinPointInfo("method-execution", jpf.makeMethodSignature("1", "onWxShareClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController", "android.view.View", "view", "", "void"), 310);
    }


    /**
     * Both play icons share one action: a toggle between paused and running.
     */
    public static final void onPlayIconClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        videoPlayerUiController1.togglePlayback();
    }

    public static final void onPlayIconBottomClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        videoPlayerUiController1.togglePlayback();
    }

    /**
     * 重新播放
     * @param videoPlayerUiController1
     * @param view
     * @param aspectcj
     */
    public static final void onRePlayClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        // Replays only with a network connection. It swaps the end card for the playback controls
        // and then calls clear on the controller; without a connection it only shows a toast.
        if (videoPlayerUiController1.mPlayerControl != null) {
            if (NetworkMonitor.checkNetworkAsync()) {
                ViewUtil.setVisibility(videoPlayerUiController1.playControllViews, View.VISIBLE);
                ViewUtil.setVisibility(videoPlayerUiController1.playCompleteViews, View.GONE);
                videoPlayerUiController1.mPlayerControl.clear();
            } else {
                Toast.makeText(App.get(), R.string.str_network_err, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //点击上一个
    public static final void onPlayLastClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mPlayerControl != null) {
            // Queues the loading indicator to appear 100 ms later; a hideLoading before then
            // cancels it. It also hides the controls and then asks for the nav buttons, which
            // updateNavButtons still gates on the seek bar being visible.
            videoPlayerUiController1.postSeekMessage(100);
            videoPlayerUiController1.mPlayerControl.pause();
            videoPlayerUiController1.updateControlsVisibility(false);
            videoPlayerUiController1.updateNavButtons(true);
        }
    }

    //点击下一个
    public static final void onPlayNextClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mPlayerControl != null) {
            videoPlayerUiController1.postSeekMessage(100);
            // Same sequence as the previous button, but it calls setStatus(0) on the controller
            // instead of pause.
            videoPlayerUiController1.mPlayerControl.setStatus(0);
            videoPlayerUiController1.updateControlsVisibility(false);
            videoPlayerUiController1.updateNavButtons(true);
        }
    }

    public static final void on2FullBtnClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mPlayerControl != null) {
            // View state 3 is the state whose full-screen icon shows "exit", so the same button
            // leaves that state and enters it from any other state.
            if (videoPlayerUiController1.isPlayingState()) {
                videoPlayerUiController1.mPlayerControl.exitFullScreen();
            } else {
                videoPlayerUiController1.mPlayerControl.enterFullScreen();
            }
        }
    }

    public static final void onBackbtnClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mPlayerControl != null) {
            videoPlayerUiController1.mPlayerControl.onBack();
        }
    }

    /**
     * Each of the four end-card buttons forwards to a single listener method: this one to onStart,
     * the next three to onStop, onResume and onPause.
     */
    public static final void onWxShareClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mActionListener != null) {
            videoPlayerUiController1.mActionListener.onStart();
        }
    }

    public static final void onQQShareClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mActionListener != null) {
            videoPlayerUiController1.mActionListener.onStop();
        }
    }

    public static final void onQQZoneClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mActionListener != null) {
            videoPlayerUiController1.mActionListener.onResume();
        }
    }

    public static final void onWxCircleClickAdvice(VideoPlayerUiController videoPlayerUiController1, View view, JoinPoint aspectcj) {
        if (videoPlayerUiController1.mActionListener != null) {
            videoPlayerUiController1.mActionListener.onPause();
        }
    }


    /**
     * Each click handler builds a closure holding this, the view and a JoinPoint from its static
     * descriptor, and hands it to ViewClickAspect.aroundClick instead of acting directly.
     */
    @OnClick({2131296915})
    public void on2FullBtnClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new FullBtnClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(on2FullBtnClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({2131297891})
    public void onBackbtnClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new BackBtnClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onBackbtnClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({2131296917})
    public void onPlayIconBottomClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new PlayIconBottomClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onPlayIconBottomClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({2131297537})
    public void onRePlayClick(View view) { //重新播放
        ViewClickAspect.getInstance().aroundClick((new RePlayClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onRePlayClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({2131296874})
    public void onPlayLastClick(View view) { //点击上一个
        ViewClickAspect.getInstance().aroundClick((new UiControllerLastClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onPlayLastClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({2131296875})
    public void onPlayNextClick(View view) { //点击下一个
        ViewClickAspect.getInstance().aroundClick((new UiControllerNextClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onPlayNextClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({R.id.end_card_share})
    public void onQQShareClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new QQShareClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onQQShareClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({R.id.end_card_comment})
    public void onQQZoneClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new QQZoneClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onQQZoneClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({R.id.end_card_like})
    public void onWxCircleClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new WxCircleClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onWxCircleClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @OnClick({R.id.end_card_play})
    public void onWxShareClick(View view) {
        ViewClickAspect.getInstance().aroundClick((new WxShareClickClosure(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onWxShareClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void handleMessageInternal(Message message) {
        // The base class handles the message first. This override then adds three codes: 1
        // auto-hides the controls, 2 shows loading, and 10000 is the long-video tick.
        super.handleMessageInternal(message);
        if (message.what == 1) {
            // Auto-hide only happens during playback and outside a seek-bar drag, so paused video
            // and an active drag keep their controls.
            if (player != null && player.isPlaying() && !mIsSeeking) {
                updateControlsVisibility(false);
            }
        } else if (2 == message.what) {
            showLoading();
        } else if (message.what == 10000) {
            // Exceptions from a tick are printed, not rethrown, so they never reach the handler.
            try {
                updateProgressTick();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs when playback restarts: it clears the pause source, syncs the bars with the player,
     * restarts or cancels the watched-seconds tick depending on video length, and finally hides
     * the controls.
     */
    private void resetControls() {
        resetRetryState();
        syncProgress();
        restartProgressTracking();
        updateControlsVisibility(false);
    }

    /**
     * The central show/hide routine for the controls. Showing them restarts the 5000 ms auto-hide
     * timer; hiding them leaves only the thin progress bar.
     */
    private void updateControlsVisibility(boolean show) {
        updatePlayIcons();
        showControlsState();
        if (show) {
            scheduleHideControls();
        }
        // Makes sure the playback controls are visible again during playback, for example after
        // the end card hid them.
        if (player != null && player.isPlaying()) {
            if (View.VISIBLE != playControllViews.getVisibility()) {
                ViewUtil.setVisibility(playControllViews, View.VISIBLE);
            }
        }
        ViewUtil.setVisibility(viewSeekBar, show ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(playIconLayout, show ? View.VISIBLE : View.GONE);
        // The centre icon appears only when the controls are shown and the view state is not 3,
        // where setViewState shows the bottom icon instead.
        ViewUtil.setVisibility(imgPlayIcon, show && !isPlayingState() ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(videoTitleInfo, show && isToolbarVisible() ? View.VISIBLE : View.GONE);
        // The back button needs three things at once: shown controls, a visible toolbar, and
        // setBackButtonVisible(true).
        ViewUtil.setVisibility(backbtn, show && isToolbarVisible() && mShowBackBtn ? View.VISIBLE : View.GONE);
        // Visibility is the reverse of the controls, so exactly one of the full seek bar area and
        // the thin bar is showing.
        ViewUtil.setVisibility(progressBar, show ? View.GONE : View.VISIBLE);

        // Only view state 2 lets the nav buttons follow the controls; every other state hides
        // them.
        if (isFullScreenMode()) {
            updateNavButtons(show);
        } else {
            updateNavButtons(false);
        }
    }

    /**
     * 恢复播放（用户暂停的除外，除非强制）
     * @param force 是否强制恢复
     */
    private void resumePlay(boolean force) {
        // Unless forced, it resumes only a paused player whose pause source is not 1, the value
        // togglePlayback records for a user pause. A pause from any other source can therefore
        // resume on its own.
        if (force || player.isPaused() && mRetryState != 1) {
            beforeResume();
            player.prepare();
        }
    }

    /**
     * Cancels a pending auto-hide (message 1) without changing any visibility.
     */
    private void showControlsState() {
        removeMessage(1);
    }

    /**
     * Cancelling before sending means repeated calls restart the 5000 ms timer instead of queuing
     * several hides.
     */
    private void scheduleHideControls() {
        showControlsState();
        sendDelayedEmptyMessage(1, 5000);
    }

    /**
     * True only in view state 3, the state in which setViewState shows the exit-fullscreen icon
     * and the bottom play icon.
     */
    public boolean isPlayingState() {
        return mViewState == 3;
    }

    /**
     * The seek bar's visibility is the record of whether the controls are showing; an unbound view
     * reads as hidden.
     */
    private boolean isGestureShowing() {
        return viewSeekBar != null && viewSeekBar.getVisibility() == View.VISIBLE;
    }

    /**
     * A paused player resumes only with a network connection and gets its pause source cleared. A
     * running player goes through resumeWithState with source 1. The icons are refreshed
     * afterwards in both cases.
     */
    private void togglePlayback() {
        if (player != null) {
            if (player.isPaused()) {
                if (NetworkMonitor.checkNetworkAsync()) {
                    resumePlay(true);
                    resetRetryState();
                } else {
                    Toast.makeText(App.get(), R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Records 1 as the source, which later blocks unforced resumes in resumePlay until
                // resetRetryState clears it.
                resumeWithState(1);
            }
            updatePlayIcons();
            if (mPlayerCallback != null) {
            }
        }
    }

    /**
     * -1 marks "no pause source". onPlayComplete shows the controls only while the value is above
     * -1.
     */
    private void resetRetryState() {
        mRetryState = -1;
    }

    /**
     * Picks the icons from the player's live state, pause icons during playback and play icons
     * otherwise. It does nothing without a player.
     */
    private void updatePlayIcons() {
        if (player != null) {
            if (player.isPlaying()) {
                if (imgPlayIcon != null) {
                    imgPlayIcon.setImageResource(R.drawable.player_center_pause);
                }
                if (imgPlayIconBottom != null) {
                    imgPlayIconBottom.setImageResource(R.drawable.player_short_pause);
                }
            } else {
                if (imgPlayIcon != null) {
                    imgPlayIcon.setImageResource(R.drawable.player_center_play);
                }
                if (imgPlayIconBottom != null) {
                    imgPlayIconBottom.setImageResource(R.drawable.player_short_play);
                }
            }
        }
    }

    /**
     * 显示时间UI
     * @param what
     */
    protected void updateCenterInfo(int what) {
        // Writes "position/duration" into the centre label and colours the position part. The
        // gesture bar is updated only while the seek panel is visible.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (null != tvCenterInfo) {
            String timeStr = formatTime(what);
            String durationStr = formatTime(mDuration);
            if (!TextUtils.isEmpty(timeStr) && !TextUtils.isEmpty(durationStr)) {
                spanBuilder.append(timeStr + "/" + durationStr);
                // The colour span covers characters 0 up to the length of the position text, so
                // only the position part changes colour.
                if (spanBuilder.length() > 4) {
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff051a")), 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvCenterInfo.setText(spanBuilder);
            }
            if (null != tvProgressLeft) {
                tvProgressLeft.setText(timeStr);
            }
        }
        // The gesture bar takes the same position, scaled against mDuration.
        if (null != gestureLayout && gestureLayout.getVisibility() == View.VISIBLE) {
            gestureProgress.setMax(mDuration);
            gestureProgress.setProgress(what);
        }
    }

    /**
     * Feeds the same duration and position to both bars and both time labels. The bars are written
     * only when a value changes.
     */
    protected void updateSeekProgress(int duration, int currentPosition) {
        if (null != seekBar) {
            if (seekBar.getMax() != duration) {
                seekBar.setMax(duration);
            }
            if (seekBar.getProgress() != currentPosition) {
                seekBar.setProgress(currentPosition);
            }
        }
        if (null != progressBar) {
            if (progressBar.getMax() != duration) {
                progressBar.setMax(duration);
            }
            if (progressBar.getProgress() != currentPosition) {
                progressBar.setProgress(currentPosition);
            }
        }
        if (null != tvProgressLeft) {
            tvProgressLeft.setText(formatTime(currentPosition));
        }
        if (null != tvProgressRight) {
            tvProgressRight.setText(formatTime(duration));
        }
    }

    /**
     * Shows loading only after the delay. Any hideLoading before then removes message 2, so short
     * stalls never flash the indicator.
     */
    public void postSeekMessage(long delayMs) {
        sendDelayedEmptyMessage(2, delayMs);
    }

    /**
     * Reports only when the reporter accepts the current feed item; the last two arguments are
     * always 0.
     */
    protected void reportProgress(long duration, long currentPosition) {
        if (mStatsReporter != null && mStatsReporter.canHandle(mFeedsInfo)) {
            mStatsReporter.onProgressUpdate(mFeedsInfo, duration, currentPosition, 0, 0);
        }
    }

    @Override
    public void bindView(View container) {
        super.bindView(container);
        // The binding has to happen before setupSeekBar, which uses seekBar directly.
        unbinder = ButterKnife.bind(this, container);
        setupSeekBar();
    }

    /** The page's player container: taps and drags on it reach the controls. */
    public void attachContainer(View container) {
        bindTouchView(container);
    }

    public void setControlListener(PlayerController listener) {
        this.mPlayerControl = listener;
    }

    public void setStatsReporter(VideoPlayerListener reporter) {
        this.mStatsReporter = reporter;
    }

    /**
     * 监听网络变化，
     * @param event
     */
    public void onNetworkChanged(NetworkStatusEvent event) {
        // Shows a network tip over the root layout for each status event.
        if (getRootLayout() != null && getRootLayout() instanceof ViewGroup && event != null) {
            // Going offline while the end card is showing is ignored, so the card is not covered
            // by a tip.
            if (event.status == NetworkStatus.OFF && isCompleteViewShown()) {
                return;
            }
            if (networkTipHelper == null) {
                networkTipHelper = new ErrorTipsHelper(context);
            }
            networkTipHelper.setItemListener(mPlayerHost);
            networkTipHelper.showData(event, (ViewGroup)getRootLayout());
            // Going offline also removes the loading indicator, since buffering cannot finish.
            if (event.status == NetworkStatus.OFF) {
                hideLoading();
            }
        }
    }

    protected void setupSeekBar() {
        // The drag flow: start opens the seek panel and freezes auto-hide, changes update the
        // centre text, and release commits the position.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurrentProgress = progress;
                // Programmatic progress updates are recorded but leave the centre text unchanged;
                // only user drags rewrite it.
                if (fromUser) {
                    updateCenterInfo(mCurrentProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ViewUtil.setVisibility(gestureLayout, View.VISIBLE);
                ViewUtil.setVisibility(playIconLayout, View.GONE);
                // Setting the flag and cancelling auto-hide keep the controls up during the drag.
                mIsSeeking = true;
                showControlsState();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeeking = false;
                ViewUtil.setVisibility(gestureLayout, View.GONE);
                if (isGestureShowing()) {
                    ViewUtil.setVisibility(playIconLayout,View.VISIBLE);
                    updatePlayIcons();
                }
                // While the end card is showing, the dragged position is not applied to the
                // player.
                if (isCompleteViewShown()) {
                    return;
                }
                // Uses the same end snap as finishGestureSeek. For example, a drag to 60000 of
                // 60000 gives 6000 == 6000, so playback goes to 58000.
                if (mCurrentProgress / 10 == mDuration / 10 || mCurrentProgress / 1000 == (mDuration - 1000) / 1000) {
                    mCurrentProgress = mDuration - 2000;
                }
                player.setSpeed(mCurrentProgress);
                if (player.isPaused()) {
                    player.resume();
                }
                updateSeekProgress(mDuration, mCurrentProgress);
                // Restarts the 5000 ms auto-hide after the release.
                scheduleHideControls();
            }
        });
    }

    /**
     * 暂停播放并记录暂停来源
     * @param actionFrom 暂停来源
     */
    public void resumeWithState(int actionFrom) {
        // Only a playing player is affected. It records the given source in mRetryState before
        // calling prepareAndStart.
        if(player != null && player.isPlaying()){
            mRetryState = actionFrom;
            player.prepareAndStart();
        }
    }

    /**
     * Both buttons use INVISIBLE rather than GONE, so they keep their layout space.
     */
    public void updateNavButtons(boolean show) {
        boolean isBufferingEnabled;
        boolean isPlayingEnabled;
        if (null != imgPlayNext) {
            isBufferingEnabled = mPlayerControl != null && mPlayerControl.isBuffering();
            // Next needs show, mPlayerControl.isBuffering() and a visible seek
            // bar. Previous below needs mPlayerControl.isPlayingState() instead.
            imgPlayNext.setVisibility((show && isBufferingEnabled && isGestureShowing()) ? View.VISIBLE : View.INVISIBLE);
        }
        if (null != imgPlayLast) {
            isPlayingEnabled = mPlayerControl != null && mPlayerControl.isPlayingState();
            imgPlayLast.setVisibility((show && isPlayingEnabled && isGestureShowing()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * An empty hook that resumePlay calls before player.prepare(); subclasses can add work there.
     */
    protected void beforeResume() {}

    @Override
    public void onStateChanged(Player player, int what) {
        super.onStateChanged(player, what);
        // State 6 hides the play icon area.
        if (what == 6) {
            ViewUtil.setVisibility(playIconLayout, View.GONE);
        }
    }

    @Override
    public void onPlayerEvent(Player player, int what, int arg1) {
        super.onPlayerEvent(player, what, arg1);
        // Event 16 removes the end card and resets the controls as for a fresh start; event 128
        // stops the watched-seconds tick.
        if (16 == arg1) {
            ViewUtil.setVisibility(playCompleteViews, View.GONE);
            resetControls();
        } else if (128 == arg1) {
            cancelProgressUpdate();
        }
    }

    /**
     * 播放器数据集的变化回调接口
     * @param player
     * @param data
     */
    @Override
    public void onInfo(Player player, Object data) {
        super.onInfo(player, data);
        //在setDataSource中将状态重置成-1
        resetRetryState();
        // The base method runs first, then the pause source is cleared, the data goes to the tip
        // helper as a panel, and any loading indicator is removed.
        showPanel(data);
        hideLoading();
    }

    /**
     * 当播放器状态（播放、暂停、完成）发生变化的时候回调接口
     * @param videoState Video状态变化pojo类
     */
    @Override
    public void onViewStateChanged(PlayerViewState videoState) {
        super.onViewStateChanged(videoState);
        if (videoState != null && videoState.player != null) {
            // Only events that carry a player are forwarded.
            onPlayerStateChanged(videoState.player);
        }
    }

    private void onPlayerStateChanged(Player player) {
        if (player != null) {
            // Anything other than COMPLETED refreshes the bars from the player's duration and
            // position; COMPLETED shows the end card instead.
            if (player.getState() != PlayerState.COMPLETED.ordinal()) {
                updateSeekProgress(player.getPlayDuration(), player.getPlayPosition());
                updatePlayIcons();
            } else {
                showPlayComplete();
            }
        }
    }

    /**
     * Reuses or creates the shared tip helper and lets it show the given object over the root
     * layout. Nothing happens when the root is not a ViewGroup.
     */
    public void showPanel(Object data) {
        if (getRootLayout() != null && getRootLayout() instanceof ViewGroup) {
            if (networkTipHelper == null) {
                networkTipHelper = new ErrorTipsHelper(context);
            }
            networkTipHelper.setItemListener(mPlayerHost);
            networkTipHelper.showObject(data,(ViewGroup)getRootLayout());
        }
    }

    public void setFeedsInfo(BEAN bean) {
        this.mFeedsInfo = bean;
        // The title is refreshed at once, so calling this after bindView shows the new item's
        // name.
        updateTitleInfo();
    }

    private void updateTitleInfo() {
        // Requires both the item and its base data; otherwise the previous title stays.
        if (null != mFeedsInfo && null != videoTitleInfo) {
            if (FeedsInfoAccessor.getBase(mFeedsInfo) != null) {
                videoTitleInfo.setText(FeedsInfoAccessor.getBase(mFeedsInfo).displayName);
            }
        }
    }

    private void showPlayComplete() {
        // Writes 0 as the cached index for this feed and tv id, replacing what progress callbacks
        // stored. INVISIBLE keeps the controls' layout space while the card is shown.
        FeedIndexCache.putCachedIndex(String.valueOf(getFeedId()), String.valueOf(getTvId()), 0);
        ViewUtil.setVisibility(playControllViews, View.INVISIBLE);
        ViewUtil.setVisibility(playCompleteViews, View.VISIBLE);
    }


    protected void setToolbarVisible(boolean config) {
        // When the controls are showing, updateControlsVisibility(true) re-applies the title and
        // back-button rules and also restarts the auto-hide timer.
        ViewUtil.setVisibility(mToolbar, config ? View.VISIBLE : View.GONE);
        //控制UI显示中时按新的工具栏状态刷新
        if (isGestureShowing()) {
            updateControlsVisibility(true);
        }
    }

    /**
     * 开始播放时回调
     * @return
     */
    @Override
    public boolean onPlaybackStart() {
        super.onPlaybackStart();
        // Starting playback clears the end card, detaches any network tip and hides loading.
        // Returning false leaves the result the same as for the other callbacks.
        ViewUtil.setVisibility(playCompleteViews, View.GONE);
        if(networkTipHelper != null){
            networkTipHelper.detach();
        }
        hideLoading();
        return false;
    }

    /**
     * 播放结束时回调
     * @param mp
     * @return
     */
    @Override
    public boolean onCompletion(Player mp) {
        // The end card appears at once; returning false is the only result this callback gives.
        showPlayComplete();
        return false;
    }


    /**
     * 播放器buffering状态接口（开始/结束）
     * @param mp
     * @param status
     * @return
     */
    @Override
    public boolean onPlayStateChange(Player mp, long status) {
        // Buffering start (0) queues loading after 500 ms, and buffering end (100) clears it. For
        // example, a 300 ms stall ends before the indicator appears.
        if (status == 0) {
            if (!isCompleteViewShown()) {
                mIsBuffering = true;
                postSeekMessage(500);
            }
        } else if (status == 100) {
            mIsBuffering = false;
            hideLoading();
        }
        return super.onPlayStateChange(mp, status);
    }

    /**
     * 播放进度回调
     * @param mp
     * @param currentPosition
     * @param duration
     * @return
     */
    @Override
    public boolean onProgressUpdate(Player mp, long currentPosition, long duration) {
        // The foreground check runs on every progress callback.
        checkAppForeground();
        mDuration = (int)currentPosition;
        if (mLastPosition != duration) {
            if ((int) mLastPosition / 1000 > (int) duration / 1000) {
                hideLoading();
            }
            mLastPosition = duration;
            if (!mIsBuffering) {
                hideLoading();
            }
        }
        // Each progress callback refreshes the cached index for this feed and tv id;
        // showPlayComplete writes 0 to the same keys.
        FeedIndexCache.putCachedIndex(String.valueOf(getFeedId()), String.valueOf(getTvId()), (int)duration);
        // During a drag the bars are left alone, so progress callbacks do not pull the thumb back
        // under the user's finger.
        if (!mIsSeeking) {
            updateSeekProgress((int)currentPosition, (int)duration);
        }
        reportProgress(currentPosition, duration);
        return super.onProgressUpdate(mp, currentPosition, duration);
    }


    /**
     * Holds the value onProgressUpdate compared on its last change; loading is hidden whenever
     * that value changes.
     */
    protected long mLastPosition;

    /**
     * 检查app是否处于后台状态，
     * 处于后台时暂停播放，否则标记app为前台显示
     */
    protected void checkAppForeground() {
        // Does nothing while App.isAppShow() is true. Otherwise the process state is checked on
        // the main thread, where the player gets prepareAndStart in the background and the app is
        // marked as shown in the foreground.
        if (!App.isAppShow()) {
            com.iqiyi.feeds.MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAppInBackground(App.get())) {
                        if (player != null) {
                            player.prepareAndStart();
                        }
                    } else {
                        App.setisAppShow(true);
                    }
                }
            });
        }
    }

    /**
     * 判断App是否运行在后台
     * @param context
     * @return
     */
    public static boolean isAppInBackground(Context context) {
        // Finds this app's entry among running processes and treats any importance other than
        // IMPORTANCE_FOREGROUND as background.
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> lr = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo ra : lr) {
                if (ra.processName.equals(context.getPackageName())) {
                    LevelLogger.info(context.getPackageName(), "此appimportace =" + ra.importance +
                            ",context.getClass().getName()=" + context.getClass().getName());
                    if (ra.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        LevelLogger.info(context.getPackageName(), "处于后台" + ra.processName);
                        return true;
                    } else {
                        LevelLogger.info(context.getPackageName(), "处于前台" + ra.processName);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // A failed lookup counts as foreground, and so does a missing entry; this covers the
            // null list getRunningAppProcesses can return.
            return false;
        }
        return false;
    }

    public void hideLoading() {
        // Cancels a delayed showLoading first, so a pending message cannot bring the indicator
        // back after this call.
        removeMessage(2);
        // The layout and animation are touched only when the indicator is visible. The play icon
        // area comes back only when the controls are showing.
        if (mLoadingIndicatorView != null && mLoadingIndicatorView.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
            mLoadingIndicatorView.setVisibility(View.GONE);
            mLoadingIndicatorView.cancelAnimation();
            if (isGestureShowing()) {
                ViewUtil.setVisibility(playIconLayout, View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayComplete(Player mp) {
        // The controls are shown at completion only while a pause source is recorded; a value of
        // -1 skips this.
        if (mRetryState > -1) {
            updateControlsVisibility(true);
        }
        hideLoading();
        super.onPlayComplete(mp);
    }

    @Override
    public void onStateChanged(Player player, int from, int to) {
        super.onStateChanged(player, from, to);
        // Any state transition clears the pause source. If any control is on screen, the icons are
        // refreshed and the auto-hide timer restarts.
        resetRetryState();
        if ((playIconLayout != null && playIconLayout.getVisibility() == View.VISIBLE) || isGestureShowing()) {
            updatePlayIcons();
            scheduleHideControls();
        }
    }

    /**
     * The flag is stored only when the button is bound, so a call before binding has no effect on
     * later updates.
     */
    public void setBackButtonVisible(boolean visible) {
        if (backbtn != null) {
            mShowBackBtn = visible;
            backbtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setProgressVisible(boolean visible) {
        // INVISIBLE keeps the bar's space, so hiding progress in view state 4 does not shift the
        // layout.
        ViewUtil.setVisibility(seekBar, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtil.setVisibility(tvProgressLeft, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtil.setVisibility(tvProgressRight, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public ViewGroup createView(int viewState) {
        // Inflates without a parent and binds only the word_layout subtree. The view state is
        // applied after binding because setViewState touches bound views.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_player_ui_controller, null);

        bindView(container.findViewById(R.id.word_layout));
        setViewState(viewState);
        return container;
    }


    public void setFullScreenIcon(boolean isFull) {
        // Does nothing before binding.
        if (null != fullBtn) {
            fullBtn.setImageResource(isFull ? R.drawable.player_short_exit_fullscreen : R.drawable.player_short_fullscreen);
        }
    }

    protected void setBottomIconVisible(boolean visible) {
        ViewUtil.setVisibility(imgPlayIconBottom, visible ? View.VISIBLE : View.GONE);
    }

    public void updateTitleStyle(boolean isPortrait, boolean needBackground) {
        if (null != videoTitleInfo) {
            // Portrait titles get 10 dp of left padding; other orientations get none. The other
            // paddings are kept.
            int padding = isPortrait ? SystemScreenUtils.dpToPx(context, 10.0F) : 0;
            videoTitleInfo.setPadding(padding, videoTitleInfo.getPaddingTop(),
                    videoTitleInfo.getPaddingRight(), videoTitleInfo.getPaddingBottom());
            videoTitleInfo.setBackground(needBackground ? context.getResources().getDrawable(R.drawable.video_title_bg) : null);
        }
    }

    /**
     * 根据视图类型切换各控件的显示
     *
     * @param viewState
     */
    public void setViewState(int viewState) {
        // mViewState is stored before the helpers run because setToolbarVisible can call
        // updateControlsVisibility, which reads it.
        mViewState = viewState;
        if (viewState == 1) {
            setFullScreenIcon(false);
            setBackButtonVisible(false);
            updateTitleStyle(true, true);
            updateNavButtons(false);
            setToolbarVisible(true);
            setProgressVisible(true);
        } else if (viewState == 2) {
            setFullScreenIcon(false);
            setBackButtonVisible(true);
            updateTitleStyle(false, false);
            updateNavButtons(true);
            setToolbarVisible(false);
            setProgressVisible(true);
        } else if (viewState == 3) {
            setFullScreenIcon(true);
            setBackButtonVisible(true);
            updateTitleStyle(false, false);
            updateNavButtons(false);
            setToolbarVisible(true);
            setProgressVisible(true);
            setAdFlags(false, true);
            setBottomIconVisible(true);
            return;
        } else if (viewState == 4) {
            setFullScreenIcon(false);
            setBackButtonVisible(false);
            updateTitleStyle(true, false);
            updateNavButtons(false);
            setToolbarVisible(true);
            setProgressVisible(false);
        } else {
            // An unknown state is stored, but no view changes.
            return;
        }
        setAdFlags(false, false);
        setBottomIconVisible(false);
    }

    protected long getFeedId() {
        // Returns -1 when no feed item is set.
        return mFeedsInfo != null ? FeedsInfoAccessor.getNewsId(mFeedsInfo) : -1L;
    }

    protected long getTvId() {
        return mFeedsInfo != null && FeedsInfoAccessor.getVideo(mFeedsInfo) != null
                ? FeedsInfoAccessor.getVideo(mFeedsInfo).tvId : -1L;
    }

    protected boolean isCompleteViewShown() {
        // The end card's visibility is the "completed" flag that seek, buffering and network
        // handling read.
        return playCompleteViews != null && playCompleteViews.getVisibility() == View.VISIBLE;
    }

    public boolean hasPlayer() {
        // True only while playing, so swipe seeks are ignored while paused.
        return player != null && player.isPlaying();
    }

    public void restartProgressTracking() {
        // Long videos start the tick chain with fresh counters, while short ones only cancel it.
        // For example, 45000 ms starts ticking and 20000 ms does not.
        if (isLongVideo()) {
            mElapsedMillis = -1;
            mElapsedSeconds = 0;
            scheduleProgressUpdate();
        } else {
            cancelProgressUpdate();
        }
    }

    /**
     * Turns one swipe command into an accumulated seek target, clamps it to [0, duration], and
     * shows it without moving the player.
     */
    protected void onGestureSeek(int speed, int offsetTime) {
        if (!hasPlayer() || player == null) {
            return;
        }
        int duration = player.getPlayDuration();
        if (speed == 0 || offsetTime == 0) {
            return;
        }
        // The first call starts from getPlayPosition(), and later calls build on mSeekTarget, so
        // successive gesture commands add up. A start outside [0, duration] gets no step and is
        // only clamped.
        int progress = mSeekTarget < 0 ? player.getPlayPosition() : mSeekTarget;
        if (progress >= 0 && progress <= duration) {
            // Step = duration * speed / divisor, and the divisor doubles outside view state 3.
            // Example: duration 60000, speed 30, offsetTime 1000 gives a divisor of 100*9 = 900 in
            // state 3 (step 2000) and 1800 elsewhere (step 1000).
            progress += (int) (duration * (speed * 1.0f / ((isPlayingState() ? offsetTime / 10 * 9 : offsetTime / 10 * 9 * 2))));
        }

        // Clamping here keeps the target and centre text inside the video even after a large step.
        if (progress >= duration) {
            progress = duration;
        }
        if (progress < 0) {
            progress = 0;
        }
        updateCenterInfo(progress);
        mSeekTarget = progress;
    }

    public void showLoading() {
        // Acts only when the indicator is hidden, so repeated calls do not restart the animation.
        // The play icon area is hidden while loading shows.
        if (mLoadingIndicatorView != null && mLoadingIndicatorView.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
            mLoadingIndicatorView.setVisibility(View.VISIBLE);
            mLoadingIndicatorView.playAnimation();
            ViewUtil.setVisibility(playIconLayout, View.GONE);
        }
    }


    @OnClick({2131296873})
    public void onPlayIconClick(View view) {
        // Builds its closure with a different class name from the other handlers, but follows the
        // same wrapping as the rest.
        ViewClickAspect.getInstance().aroundClick((new VideoUiControllerInvokerA(new Object[]{this, view, JoinPointFactory.makeJoinPoint(onPlayIconClickJoinPoint, this, this, view)})).linkClosureAndJoinPoint(69648));
    }
}
