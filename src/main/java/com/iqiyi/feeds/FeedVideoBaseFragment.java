/*
 * Base list fragment that plays feed videos inline in its recycler view and moves the player into
 * a full-screen container when the device turns to landscape. bindItem sets up the full-screen
 * view and FeedPlayerController lazily through initPlayer, and the controller then calls back into
 * this fragment, which registers itself as both player callback and extra callback. Orientation
 * changes reach it through one shared OrientationCallback. attachTo with an orientation stores the
 * container, which onConfigurationChanged later fills with the player view. fullScreenStartTime
 * links the full-screen show pingback to the hide pingback that reports the elapsed time, and the
 * player's state-listener callbacks are turned into share actions and click pingbacks.
 */
package com.iqiyi.feeds;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.ui.fragment.AbsListFragment;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageHidePbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.wemedia.Followable;

/**
 * The fragment implements the container, listener and controller interfaces itself, so one
 * instance serves every role the controller calls back into; LIST_APTER is the adapter type handed
 * up to AbsListFragment.
 */
public abstract class FeedVideoBaseFragment<LIST_APTER extends FeedsAdapter> extends AbsListFragment<LIST_APTER> implements PlayerContainer, VideoPlayerListener, PlayerOverlayBase.PlayerController, AbsListFragment.PageLifecycleListener {

    /**
     * Created on first use by getShareDialog and rebound to the current feed before each share, so
     * a single dialog instance serves every share action.
     */
    protected DetailShareDialogWrapper2 shareDialog;
    /**
     * Stays null until the first bindItem that finds a network; nearly every method checks it for
     * null and does nothing without it.
     */
    protected FeedPlayerController videoPresenter = null;
    /**
     * Also acts as initPlayer's one-time flag: while it is null, the controller, the completion
     * hook and the callbacks are all created.
     */
    protected PlayerModeView fullScreenView = null;

    /**
     * Wall-clock milliseconds when full screen was last entered; -1 means never, and getTaskId
     * sends the hide pingback only while this is positive.
     */
    protected long fullScreenStartTime = -1L;

    /**
     * Set by attachTo(container, orientation) and filled with the player view by
     * adjustFullScreenLayout on the next landscape configuration change.
     */
    ViewGroup fullScreenContainer = null;
    /**
     * Built once by onLoadError and reused, so every setPageListener call receives the same
     * instance.
     */
    OrientationCallback orientationListener = null;

    /**
     * The decor view's system UI flags, captured before any full-screen change;
     * attachTo(container) restores them on leaving full screen to undo the immersive flags set on
     * entry.
     */
    int systemUiVisibility;

    @Override
    public void onCreateData(Bundle args) {
        super.onCreateData(args);
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        mSpringView.setType(3);
        canHandle(this);
        // Without a window or decor view, systemUiVisibility keeps its default 0, and that value
        // is what gets restored later.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing happens before a player exists or while the activity is gone or finishing.
        if(videoPresenter == null || newConfig == null || isActivityFinishing()){
            return;
        }
        // Landscape moves the player into the full-screen container. Portrait only switches the
        // controller to the light background; moving the view back is left to attachTo(container).
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            try {
                adjustFullScreenLayout(newConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            videoPresenter.showLightBackground();
        }
    }

    private void adjustFullScreenLayout(Configuration newConfig) {
        // Requires attachTo(container, orientation) to have set fullScreenContainer first; without
        // it, the landscape change moves nothing.
        if(fullScreenContainer != null && videoPresenter != null && videoPresenter.getPlayerView2() != null && !isActivityFinishing()){
            if(videoPresenter.getPlayerView2().getSurfaceControl() != null) {
                // The surface keep-alive flag follows canRotateScreen before the view is
                // reparented.
                videoPresenter.getPlayerView2().getSurfaceControl().setKeepAlive(canRotateScreen());
            }
            // The player view is detached from its current parent and the container is emptied
            // before adding it, because Android refuses to add a view that still has a parent.
            videoPresenter.removePlayerView();
            fullScreenContainer.removeAllViews();
            fullScreenContainer.addView(videoPresenter.getPlayerView2());
            // Mode 3 pairs with the mode 1 that attachTo(container) uses when it moves the view
            // back inline.
            videoPresenter.switchPlayerView(3);
            videoPresenter.showDarkBackground();
        }
    }

    private void sendPingback(ClickInfo pingbackContext, String rseat) {
        sendClickPingback(pingbackContext, rseat);
    }

    private void initPlayer(FeedsInfo feed) {
        //init full screen
        if(fullScreenView == null){
            // The full-screen view fills the spring view, and the controller is built over it and
            // the recycler view.
            fullScreenView = new PlayerModeView(getActivity());
            mSpringView.addView(fullScreenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoPresenter = new FeedPlayerController(getActivity(), mRecyclerView, fullScreenView);
            videoPresenter.setPlayerCallback(this);

            videoPresenter.setPageListener(onLoadError());
            // Registers a player-event hook named "FullScreenOp" that leaves full screen when
            // playback completes while the player is active.
            PlayerEventBus.getInstance().register(new AdPlayerBase(videoPresenter.getPlayerView2().getControl()) {
                @Override
                public boolean onCompletion(Player player) {
                    if (videoPresenter != null && videoPresenter.isPlayerActive()) {
                        exitFullScreen();
                    }
                    return false;
                }

                @Override
                public String getName() {
                    return "FullScreenOp";
                }
            }).commit();
            setupShareCallbacks(videoPresenter);
            attachCallback(videoPresenter);
        }
        // Runs on every call. Feeds without an ad get the orientation callback; ad feeds and a
        // null feed get no listener, so rotation starts no full screen for them.
        if(feed != null && FeedsInfoAccessor.getAD(feed) == null){
            videoPresenter.setPageListener(onLoadError());
        }else{
            videoPresenter.setPageListener(null);
        }
    }

    private DetailShareDialogWrapper2 getShareDialog(FeedsInfo feed) {
        // The dialog is kept across calls, and bindFeedInfo swaps in the feed each time.
        if (shareDialog == null) {
            shareDialog = new DetailShareDialogWrapper2();
        }
        shareDialog.bindFeedInfo(feed);
        return shareDialog;
    }

    private void setupShareCallbacks(final FeedPlayerController player) {
        if (player != null) {
            // Each lifecycle-named callback of this listener shares the current feed to a
            // different channel and then sends a click pingback with a matching rseat. Every
            // callback does nothing while the player has no feed.
            player.setStateListener(new PlayerOverlayBase.PlayerEventListener() {
                @Override
                public void onStart() {
                    if (player != null && player.getFeedsInfo() != null) {
                        getShareDialog(player.getFeedsInfo()).shareToChannel("Wechat", 206);
                        sendPingback(player.getVvLogInfo(), "share_wechat_friend");
                    }
                }

                @Override
                public void onEvent(int event_Type, Object producer, Object object) {
                    if (player != null && player.getFeedsInfo() != null) {
                        // Event type 1 with a Followable producer and an Integer payload is a
                        // follow change. 1 maps to "follow" and 0 to "unfollow"; any other value,
                        // such as 2, leaves rseat empty and sends nothing.
                        if (1 == event_Type) {
                            if (producer != null
                                    && producer instanceof Followable
                                    && object != null && object instanceof Integer) {
                                Integer followStatus = (Integer) object;
                                String rseat = "";
                                if (followStatus.intValue() == 1) {
                                    rseat = "follow";
                                } else if (followStatus.intValue() == 0) {
                                    rseat = "unfollow";
                                }
                                if (!TextUtils.isEmpty(rseat)) {
                                    // The pingback carries the feed's news id, its tv id string
                                    // and the followed entity's id as upid, on the "video_detail"
                                    // page in the "feed_card" block.
                                    new ClickPbParam("video_detail")
                                            .setRseat(rseat).setCe(getCe())
                                            .setContid(FeedsInfoAccessor.getNewsId((player.getFeedsInfo())) + "")
                                            .setParam("r_tvid", FeedsIds.getTvIdString(player.getFeedsInfo(), true))
                                            .setParam("upid", producer == null ? "" : ((Followable) producer).getEntityId() + "")
                                            .setBlock("feed_card").send();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPause() {
                    if (player != null && player.getFeedsInfo() != null) {
                        getShareDialog(player.getFeedsInfo()).shareToChannel("WechatMoments", 205);
                        sendPingback(player.getVvLogInfo(), "share_wechat_circle");
                    }
                }

                @Override
                public void onResume() {
                    if (player != null && player.getFeedsInfo() != null) {
                        getShareDialog(player.getFeedsInfo()).shareToChannel("QZone", 214);
                        sendPingback(player.getVvLogInfo(), "share_qzone");

                    }
                }

                @Override
                public void onStop() {
                    if (player != null && player.getFeedsInfo() != null) {
                        getShareDialog(player.getFeedsInfo()).shareToChannel("QQ", 213);
                        sendPingback(player.getVvLogInfo(), "share_qq");
                    }
                }

                @Override
                public void onRelease() {
                    if (player != null && player.getFeedsInfo() != null) {
                        getShareDialog(player.getFeedsInfo()).shareToChannel("SinaWeibo", 207);
                        sendPingback(player.getVvLogInfo(), "share_weibo");

                    }
                }
            });
        }
    }

    /**
     * 触发点击pingback
     */
    private void sendClickPingback(ClickInfo pingbackContext, String rseat) {
        // With a null context nothing is sent. Otherwise the context supplies rpage, block and all
        // params, and only rseat comes from the caller.
        if (pingbackContext != null) {
            new ClickPbParam(pingbackContext.rpage)
                    .setParams(pingbackContext.getAllParams())
                    .setBlock(pingbackContext.block)
                    .setRseat(rseat)
                    .send();
        }
    }

    private boolean canRotateScreen() {
        return PlaySettings.isSupported();
    }

    /**
     * True when no activity is attached, or when a MainActivity is finishing; a finishing activity
     * of any other type counts as not finishing.
     */
    private boolean isActivityFinishing() {
        return getActivity() == null || (getActivity() != null && getActivity() instanceof MainActivity && getActivity().isFinishing());
    }

    private OrientationCallback onLoadError() {
        if (orientationListener == null) {
            orientationListener = new OrientationCallback() {
                @Override
                public void onOrientationChanged(int current, int previous) {
                    // The callback ignores a change while the activity is gone or finishing, when
                    // the requested orientation already equals the new one, when there is no
                    // controller, or when the controller can neither autoplay nor pause.
                    if(isActivityFinishing() || getActivity().getRequestedOrientation() == current
                            || videoPresenter == null || !(videoPresenter.canAutoPlay() || videoPresenter.canPause())){
                        return;
                    }
                    if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || current == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        // Landscape while not showing opens the full-screen popup, and logs
                        // "turn_phone" only when a feed is bound. While already showing, it just
                        // applies the new orientation, for example to switch landscape to reverse
                        // landscape.
                        if(!isShowing()){
                            sendFullScreenShowPingback(current);
                            if (videoPresenter.getFeedsInfo() != null){
                                sendClickPingback(videoPresenter.getVvLogInfo(), "turn_phone");
                            }
                        }else{
                            getActivity().setRequestedOrientation(current);
                        }
                    } else if (current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        // Portrait exits full screen only if it is showing.
                        if (isShowing()) {
                            exitFullScreen();
                        }
                    }
                }

                @Override
                public boolean canRotate() {
                    return false;
                }

                @Override
                public boolean isActive() {
                    return true;
                }
            };
        }
        return orientationListener;
    }

    @Override
    public void onStop2() {
        // Pauses the controller. If the player is active, the full-screen hide pingback goes out;
        // if the fragment is still resumed, the controller reattaches to the views.
        if (videoPresenter != null) {
            videoPresenter.onPause();
            if(videoPresenter.isPlayerActive()){
                getTaskId();
            }
            if (isResumed())
                videoPresenter.onViewAttached();
        }
    }

    private void getTaskId() {
        try {
            // Sends the "full_screen" hide pingback with tm set to the milliseconds since
            // fullScreenStartTime. For example, start 10000 and now 13500 give tm "3500", and a
            // clock that moved backwards gives 0. No pingback is sent before the first entry.
            if (fullScreenStartTime > 0) {
                long tm = System.currentTimeMillis() - fullScreenStartTime;
                if (tm <= 0) {
                    tm = 0;
                }
                new PageHidePbParam("full_screen")
                        .setParams(onGetPingbackParams())
                        .setCe(getCe())
                        .setTm(tm + "")
                        .setS2(getS2())
                        .setS3(getS3())
                        .setS4(getS4())
                        .send();
            }
        } catch (Exception e) {
            // A pingback failure is printed and swallowed so that the lifecycle callers continue.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyed() {
        if(videoPresenter != null){
            videoPresenter.onRelease();
        }
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        if(videoPresenter != null){
            // After a refresh, the controller reattaches only when playback has completed or
            // stopped; a player that is still going is left alone.
            if(videoPresenter.isCompleteOrStopped()){
                videoPresenter.onViewAttached();
            }
        }
    }

    public void exitFullScreen() {
        // Acts only with a controller inside a MainActivity that is not finishing: it dismisses
        // the popup, sends the hide pingback and notifies the page pingback handler.
        if (videoPresenter != null && getActivity() instanceof MainActivity && !isActivityFinishing()) {
            ((MainActivity)getActivity()).dismissPopup();
            getTaskId();
            if(mPagePbHandler != null){
                mPagePbHandler.onFullScreenExit();
            }
        }
    }

    @Override
    public void dismiss() {
        exitFullScreen();
    }

    @Override
    public boolean isShowing() {
        // Showing means the controller reports its player active; with no controller the answer is
        // false.
        return videoPresenter != null ? videoPresenter.isPlayerActive() : false;
    }

    @Override
    public int getStatus() {
        // Returns 3 when the player is active, 2 when an item is current but not active, and 0
        // without a controller or payload.
        if(videoPresenter != null && getPayload() != null){
            return videoPresenter.isPlayerActive() ? 3 : 2;
        }
        return 0;
    }

    @Override
    public void setStatus(int i) {
        // Only status 1 is handled; it refreshes the controller when a holder is current.
        if(i == 1){
            if(videoPresenter != null && videoPresenter.getCurrentHolder() != null) {
                videoPresenter.refresh();
            }
        }
    }


    @Override
    public void startWithData(int status, Object payload) {

    }

    @Override
    public void setStatusWithData(int i, Object o) {
    }

    @Override
    public void start() {
        // Always exits full screen, unlike stop, which exits only while the player is active.
        exitFullScreen();
        if (mGrowthUIController != null) {
            mGrowthUIController.onFullScreenExit();
        }
    }

    public void sendFullScreenShowPingback(int mode){
        // Has the same guards as exitFullScreen. Besides the show pingback, it opens the
        // MainActivity popup with the given mode and stamps fullScreenStartTime for the later hide
        // pingback.
        if (videoPresenter != null && getActivity() instanceof MainActivity && !isActivityFinishing()) {
            ((MainActivity)getActivity()).showPopup(this, mode);
            new PageShowPbParam("full_screen")
                    .setParams(onGetPingbackParams())
                    .setCe(getCe())
                    .setS2(getS2())
                    .setS3(getS3())
                    .setS4(getS4())
                    .send();
            fullScreenStartTime = System.currentTimeMillis();
            if(mPagePbHandler != null){
                mPagePbHandler.onFullScreenEnter();
            }
        }
    }

    @Override
    public void stop() {
        // Does nothing while the player is inactive.
        if(videoPresenter != null && videoPresenter.isPlayerActive()) {
            exitFullScreen();
            if (mGrowthUIController != null) {
                mGrowthUIController.onFullScreenExit();
            }
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void onCommand(int command, Object param) {

    }

    @Override
    public boolean isPlayingState() {
        return false;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }


    @Override
    public Object getPayload() {
        // The current holder's item, or null; getStatus treats null as status 0.
        return (videoPresenter != null && videoPresenter.getCurrentHolder() != null) ? videoPresenter.getCurrentHolder().getCurrent() : null;
    }

    @Override
    public void clear() {
        // Refreshes the player, and for an ad feed also reports a replay to ad tracking with the
        // ad's outerAD.
        videoPresenter.refresh();
        if(videoPresenter.getFeedsInfo() != null && FeedsInfoAccessor.getAD(videoPresenter.getFeedsInfo()) != null){
            AdTrackingUtils.trackReplay(FeedsInfoAccessor.getAD(videoPresenter.getFeedsInfo()).outerAD);
        }
    }

    @Override
    public void onProgressUpdate(Object object, long l, long l1, long l2, int i) {

    }

    @Override
    public void onStatusChanged(String eventName, int eventCode) {
    }

    @Override
    public void bindItem(FeedViewHolder holder, View relativeView, FeedsInfo feed) {
        // Entry point for playing a card. With a network it sets up the player if needed and plays
        // the holder tagged with getFtype; without one it only shows a toast.
        if(NetworkMonitor.checkNetworkAsync()){
            initPlayer(feed);
            if (videoPresenter != null) {
                videoPresenter.setPageTag(getFtype());
                videoPresenter.playViewHolder(holder);
            }
        }else{
            Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void attachTo(ViewGroup container) {
        // Leaves full screen: system UI flags are restored, the view is moved from the container
        // back inline in mode 1, FLAG_FULLSCREEN is cleared and portrait is forced.
        if (container == null || videoPresenter == null || videoPresenter.getPlayerView2() == null || isActivityFinishing()) {
            return;
        }
        if (videoPresenter.getPlayerView2().getSurfaceControl() != null) {
            videoPresenter.getPlayerView2().getSurfaceControl().setKeepAlive(canRotateScreen());
        }
        FullScreenUtils.restoreSystemUi(getActivity(), systemUiVisibility);
        container.removeView(videoPresenter.getPlayerView2());
        videoPresenter.addFullView(videoPresenter.getPlayerView2());
        videoPresenter.switchPlayerView(1);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void attachTo(ViewGroup container, int orientation){
        // Enters full screen: immersive mode is applied, the container is remembered,
        // FLAG_FULLSCREEN is set and the orientation is requested. The view itself moves when
        // onConfigurationChanged later reports landscape.
        if (container == null || videoPresenter == null || videoPresenter.getPlayerView2() == null || isActivityFinishing()) {
            return;
        }
        FullScreenUtils.enterImmersive(getActivity());
        fullScreenContainer = container;
        // Only on API 26, the orientation fix runs before the requested orientation is set.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            OrientationCompatUtils.fixOrientation(getActivity());
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(orientation);
    }

    @Override
    public boolean canHandle(Object presenter) {
        return false;
    }

    /**
     * Called once from initPlayer; a subclass may override it to register a different extra
     * callback.
     */
    protected void attachCallback(FeedPlayerController videoPresenter) {
        videoPresenter.setExtraCallback(this);
    }

    @Override
    public void onItemSelected(Object payload) {

    }

    @Override
    public void onResumed() {
        if(videoPresenter != null){
            videoPresenter.onResume();
        }
    }

    @Override
    public void onPaused() {
        if(videoPresenter != null){
            videoPresenter.onResume();
            // While the player is active, fullScreenStartTime is restamped here, so the next hide
            // pingback measures from this point.
            if(videoPresenter.isPlayerActive()){
                fullScreenStartTime = System.currentTimeMillis();
            }

        }
    }

    @Override
    public void onDataLoaded(List<? extends FeedsInfo> data, boolean isFirst) {
        super.onDataLoaded(data, isFirst);
        // Only the first page of data reattaches the controller; later pages leave playback alone.
        if(isFirst && videoPresenter != null){
            videoPresenter.onViewAttached();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        // Assumes the super map is non-null and mutable; ftype is added on top of it.
        Map<String, String> params = super.onGetPingbackParams();
        params.put("ftype", getFtype());
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetworkStatusEvent event) {
        // Runs on the main thread; a null event is ignored, and otherwise the event is forwarded
        // to the controller.
        if(event == null){
            return;
        }
        if(videoPresenter != null){
            videoPresenter.onNetStatusChanged(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeItemPlay(PlayItemEvent item) {
        // The event's contents are not read; any PlayItemEvent reattaches the controller, and
        // failures are printed and swallowed.
        try {
            if (videoPresenter != null) {
                videoPresenter.onViewAttached();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestFeedReleativeInsertData(IntHolder holder) {
        // Reacts only when the holder's value matches this fragment's Rx task id, so events meant
        // for other fragments are ignored.
        if (videoPresenter != null && holder.value == super.getRxTaskID()) {
            videoPresenter.reportVvLog();
        }
    }

    /**
     * Returns empty by default. The value becomes the controller's page tag and the ftype pingback
     * parameter.
     */
    protected String getFtype() {
        return "";
    }

    @Override
    public void release() {
        // Opens full screen with mode 0, sends the "full_screen" click pingback when a feed is
        // bound, and notifies the growth UI controller.
        sendFullScreenShowPingback(0);
        if (videoPresenter != null && videoPresenter.getFeedsInfo() != null) {
            sendClickPingback(videoPresenter.getVvLogInfo(), "full_screen");
        }
        if (mGrowthUIController != null) {
            mGrowthUIController.onFullScreenEnter();
        }
    }
}
