/*
 * Drives a half-screen long-video detail page: it resolves the episode to show from intent extras,
 * saved playback history or a network fetch, then binds it to the player and to a list fragment of
 * episodes, quick items and recommendations. Episode choices from the fragment, the player overlay
 * and its callbacks go through bindFeedToPlayer into refreshEpisode, which either starts playback
 * or shows a mobile-network tip over the cover. The shared episode field is the current item:
 * initJoinPoints returns it, and saveLastPlayed writes its position back into playback history
 * from player callbacks. needsRefresh is set when the play tips report the video can load, and
 * onResume then retries playback. Pingbacks carry the page name and the episode and album ids.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.App;
import com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListContentFragment;
import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;
import com.iqiyi.feeds.video.ui.page.HalfScreenVideoPageActivity;
import com.iqiyi.feeds.video.ui.page.LongVideoFragment;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.spkit.SPKit;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.newslib.NetworkStatus;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;
import venus.episode.Episode;
import venus.episode.QuickItemEntity;

import videoplayer.interfaces.PlayerState;

/**
 * Registers the activity under this ARouter path, so it can be opened by route as well as by
 * class.
 */
@Route(path = "/app/1013")
public class LongVideoDetailActivity extends HalfScreenVideoPageActivity implements GrowthUIControllerProvider {
    /**
     * Page name returned by getRpage, so it is the rpage for sendPagePingback, the show pingbacks
     * and the growth popup queries.
     */
    protected static final String RPAGE = "long_video_detail";

    LongVideoFragment longVideoFragment;
    /**
     * Created lazily by adjustContentTopMargin to show the mobile-network tip on the cover;
     * detached when the play tips are shown, when the trigger restarts playback and when playback
     * starts.
     */
    ErrorTipsHelper coverController = null;
    /**
     * coverContainer and coverMask come from the cover layout inflated in initViewComponents;
     * setCoverImage returns early while coverContainer is still null.
     */
    View coverContainer;
    View coverMask;
    /**
     * Created on the first showPlayTips call with this activity as its callback, reused after that
     * and released in onDestroy.
     */
    PlayTipsHelper playHelper = null;
    /**
     * Stays -1 when no id extra, serialized episode or history entry supplies one; requestPageData
     * and the Long branch of refreshEpisode both check it.
     */
    long episodeId;
    /**
     * Only set when history lookup is enabled in loadFeedsFromIntent; -1 when no source gives a
     * positive value.
     */
    long albumId;
    String albumTitle;
    /**
     * Current episode, replaced by intent data, history, bindData and refreshEpisode, and read
     * back through initJoinPoints.
     */
    Episode episode;

    /**
     * Built once by getPlayerListener and shared by the overlay's player info and the network tip
     * helper.
     */
    CardTrigger playerListener = null;

    /**
     * Feed ids already reported by isFeedHandled, keyed by the id cast to int with feedMarker as
     * the value; the cast keeps only the low 32 bits, so ids that differ only above them share a
     * slot.
     */
    SparseArray sentFeedMarks = new SparseArray();
    Object feedMarker = new Object();

    /**
     * Reads a long that is stored as a string extra: "123" gives 123, while an absent key, a null
     * value or an unparsable string such as "12a" gives -1.
     */
    private long parseLongExtra(Intent intent, String key) {
        if (intent.hasExtra(key)) {
            String albumIdString = intent.getStringExtra(key);
            if (albumIdString == null) {
                return -1;
            }
            try {
                return Long.parseLong(albumIdString);
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    /**
     * Looks up a saved episode in playback history only for a positive id and otherwise returns
     * null; loadFeedsFromIntent passes an album id here.
     */
    private Episode loadEpisodeById(Long episodeId) {
        Episode historyEp = null;
        if (episodeId > 0) {
            historyEp = PlaybackHistory.getEpisode(episodeId);
        }
        return historyEp;
    }

    private void openH5Episode(Episode episode) {
        if (episode != null && episode.vip && !TextUtils.isEmpty(episode.h5Url)) {
            PageLauncher.buildWebPostcard(episode.h5Url, episode.getTitle()).navigation();
            sendPagePingback("select", "play");
        }
    }

    /**
     * True after showPlayTips reports that the video can load; canResumePlayback then returns
     * false, and onResume clears the flag and restarts the episode.
     */
    boolean needsRefresh = false;
    /**
     * Shows the play tips in the cover layout and returns the helper's answer, or returns false
     * without doing anything while the cover layout or data is null. With playAfter true the
     * helper works from the current episode alone; with false it also receives data. This is the
     * overlay's cover filter and also runs after a skipped segment.
     */
    private boolean showPlayTips(boolean playAfter, Object data) {
        if (mCoverLayout == null || data == null) return false;
        // Removes any network tip before the play tips take the same cover layout.
        if(coverController != null)coverController.detach();

        boolean canLoadVideo = false;
        if (playHelper == null) {
            playHelper = new PlayTipsHelper(getRxTaskID(), this);
            playHelper.setCallback(this);
        }
        // The helper is reused across calls, so it is given the current episode each time.
        playHelper.setEpisode(episode);
        if(playAfter){
            canLoadVideo = playHelper.showTips(initJoinPoints(), mCoverLayout);
        }else {
            canLoadVideo = playHelper.showTipsForData(initJoinPoints(), data, mCoverLayout);
        }
        // The cover container and spinner are hidden whatever the helper returns.
        ViewUtil.setVisibility(coverContainer, View.GONE);
        ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.GONE);
        if (mCoverLoadingIndicatorView != null) {
            mCoverLoadingIndicatorView.cancelAnimation();
        }
        needsRefresh = canLoadVideo;
        if (needsRefresh) {
            // When the video can load, the page is aligned to the screen edge and the cover and
            // toolbar are raised above the player, so the tips and the toolbar stay on top.
            if (pageHelper != null) pageHelper.alignToScreenEdge();
            if (mCoverLayout != null) mCoverLayout.bringToFront();
            if(mToolbarContainer != null){
                mToolbarContainer.setVisibility(View.VISIBLE);
                mToolbarContainer.bringToFront();
            }
        }
        return canLoadVideo;
    }

    /**
     * Lazily builds the one trigger shared by the overlay and the network tip helper. When online,
     * isEnabled restarts the current episode and returns whether there was one; when offline it
     * only shows a toast and returns false.
     */
    private CardTrigger getPlayerListener() {
        if (playerListener == null) {
            playerListener = new CardTrigger() {
                @Override
                public boolean isEnabled() {
                    boolean success = false;
                    if (NetworkChecker.isConnected(LongVideoDetailActivity.this)) {
                        if (initJoinPoints() != null) {
                            success = true;
                            // false skips refreshEpisode's non-Wi-Fi tip branch, so this path goes
                            // straight to showCover and playback.
                            refreshEpisode(initJoinPoints(), false);
                            if(coverController != null)coverController.detach();
                        }

                    } else {
                        Toast.makeText(LongVideoDetailActivity.this, getResources().getString(R.string.str_network_err), Toast.LENGTH_SHORT).show();
                    }
                    return success;
                }

                @Override
                public void onTrigger() {
                    if (uiHelper != null) {
                        uiHelper.setPlayState(-1);
                    }
                }
            };
        }
        return playerListener;
    }

    /**
     * Holds the current episode's episode_id as a long, or stays empty with no episode;
     * sendClickPingbackWithParams uses it only when it is not empty.
     */
    private Map buildEpisodeParams() {
        Map params = new HashMap();
        if (initJoinPoints() != null) {
            params.put("episode_id", initJoinPoints().episodeId);
        }
        return params;
    }

    /**
     * Removes both cover overlays; onPlaybackStart calls this once playback has begun.
     */
    private void releaseHelpers() {
        if(coverController != null)coverController.detach();
        if (playHelper != null) playHelper.dismiss();
    }

    /**
     * Central play path behind bindFeedToPlayer, the trigger and onResume, and a no-op until
     * pageHelper exists. An Episode becomes the current one and is played, unless checkH5Episode
     * is set, the network is not Wi-Fi and checkNetworkAsync is true, in which case the network
     * tip is shown instead. A Long plays by the stored episodeId and albumId when episodeId is
     * positive, and the Long's own value is not read. Any other data is ignored.
     */
    private void refreshEpisode(Object data, boolean checkH5Episode) {
        if (pageHelper == null) {
            return;
        }
        if (data instanceof Episode) {
            episode = (Episode) data;
            if (initJoinPoints() != null) {
                setCoverImage(initJoinPoints().coverImage);
            }
            // With checkH5Episode true, as from bindFeedToPlayer on mobile data, only the tip
            // appears; the trigger's isEnabled later restarts playback with the flag false.
            if (!NetworkMonitor.isWifi() && NetworkMonitor.checkNetworkAsync() && checkH5Episode) {
                adjustContentTopMargin();
                if (pageHelper != null) pageHelper.alignToScreenEdge();
                return;
            }

            showCover();

            if (uiHelper != null) {
                uiHelper.setData(initJoinPoints());
            }

            // An episode with an id of 0 or below still gets the cover and the overlay data, but
            // no play request and no edge alignment.
            if (initJoinPoints().episodeId <= 0) {
                return;
            }

            pageHelper.playEpisode(initJoinPoints(), fType, true);

        } else if (data instanceof Long && episodeId > 0) {
            pageHelper.playVideo(episodeId, albumId, fType, true);
        } else {
            return;
        }
        pageHelper.alignToScreenEdge();
    }

    @Override
    public Object getPageData() {
        return initJoinPoints();
    }

    @Override
    public void initPageHelper() {
        super.initPageHelper();
        // The overlay gets whatever episode is known at this point, which is null when the intent
        // supplied only an id.
        if (uiHelper != null) uiHelper.setData(episode);
    }

    /**
     * Puts a new LongVideoFragment in the content container and wires its episode, quick item and
     * recommendation callbacks into the player path. The fragment transaction runs asynchronously,
     * so the arguments and listeners set after commitAllowingStateLoss are already in place when
     * the fragment is attached.
     */
    @Override
    public void loadPageData() {
        longVideoFragment = new LongVideoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.long_video_detail_video_content, longVideoFragment).commitAllowingStateLoss();
        longVideoFragment.setArguments(getIntent().getExtras());
        longVideoFragment.setEpisodeListener(new EpisodeSelectListener() {

            @Override
            public boolean onEpisodeIndexSelect(Episode episode, int index) {
                // Only an episode that differs from the current one by album id or episode id is
                // bound and reported; choosing the current one again does nothing. The method
                // returns true in every case.
                if (NetworkMonitor.checkNetworkAsync()) {
                    if (episode != null && !canPlayData(episode)) {
                        bindFeedToPlayer(episode);
                        sendPagePingback("select", "play");
                    }
                } else {
                    Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }

                return true;
            }

            @Override
            public boolean isEpisodeSelectable(Episode curEpisode) {
                return curEpisode != null;
            }

            @Override
            public boolean onEpisodeClick(Episode episode) {
                // A click queries growth popups and reports action 17 under this page name, then
                // returns false.
                UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
                ActionReporter.reportAction(17,getRpage(),null);
                return false;
            }
        });
        longVideoFragment.setQuickItemListener(new QuickItemClickListener() {
            @Override
            public void onQuickItemClick(FeedsInfo info) {
                if (NetworkMonitor.checkNetworkAsync()) {
                    if (info instanceof QuickItemEntity) {
                        // A quick item carries only an id, so a bare Episode is built and marked
                        // with viewtype 200, the value getUpcomingEpisode checks.
                        Episode episode = new Episode();
                        episode.viewtype = 200;
                        episode.episodeId = ((QuickItemEntity) info).id;
                        bindFeedToPlayer(episode);
                    }

                } else {
                    Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }
            }
        });
        longVideoFragment.setRecommendListener(new LongVideoFragment.RecommendListener() {
            @Override
            public void onRecyclerIdle(RecyclerView view, DetailRecommendAdapter adapter) {
                // After scrolling stops, show pingbacks go out for the visible recommendations;
                // any exception is printed and swallowed, so a failure here stays inside this
                // callback.
                try {
                    if (view != null && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
                        sendVisibleItemPingbacks(view, mContent, adapter.getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Gives the fragment the inherited contId as its album id.
        longVideoFragment.setAlbumId(contId);

        // Gives the list the episode known so far, which is null when the intent supplied only an
        // id.
        longVideoFragment.onEpisodeChanged(this.episode);
    }

    @Override
    public void onFullScreenEntered() {
        super.onFullScreenEntered();
        // The empty string only triggers a resize: setCoverImage ignores its argument and sets the
        // height from the full-screen state. exitFullScreen does the same.
        setCoverImage("");
        if (mGrowthUIController != null) {
            mGrowthUIController.onEnterFullScreen();
        }
    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        setCoverImage("");
        if (mGrowthUIController != null) {
            mGrowthUIController.onExitFullScreen();
        }
    }

    /**
     * Shows the cover, its mask and the loading spinner and starts the spinner animation;
     * hideCover undoes each of these steps.
     */
    @Override
    public void showCover() {
        ViewUtil.setVisibility(coverContainer, View.VISIBLE);
        ViewUtil.setVisibility(coverMask, View.VISIBLE);
        ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.VISIBLE);
        if (mCoverLoadingIndicatorView != null) {
            mCoverLoadingIndicatorView.playAnimation();
        }
    }

    @Override
    public void hideCover() {
        ViewUtil.setVisibility(coverContainer, View.GONE);
        ViewUtil.setVisibility(coverMask, View.GONE);
        ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.GONE);
        if (mCoverLoadingIndicatorView != null) {
            mCoverLoadingIndicatorView.cancelAnimation();
        }
    }

    /**
     * Binds whatever getCurrentEpisode returns; the overlay controller's pause callback reaches
     * this method.
     */
    public void playPreviousEpisode() {
        if (longVideoFragment != null) {
            Episode currentEpisode = longVideoFragment.getCurrentEpisode();
            if (currentEpisode != null) {
                bindFeedToPlayer(currentEpisode);
            }

        }

    }

    /**
     * Returns the fragment's hasNextEpisode, or false before loadPageData creates the fragment;
     * the overlay controller's isPlayingState forwards here.
     */
    @Override
    public boolean isAdPlaying() {
        if (longVideoFragment != null) {
            return longVideoFragment.hasNextEpisode();
        }
        return false;
    }

    /**
     * Returns the fragment's hasPrevEpisode, or false before the fragment exists; the overlay
     * controller's isBuffering forwards here.
     */
    @Override
    public boolean isPlayerReady() {
        if (longVideoFragment != null) {
            return longVideoFragment.hasPrevEpisode();
        }
        return false;
    }

    @Override
    public void onPlayerSetup() {

    }

    @Override
    public void onPlayerReleased() {
    }

    /**
     * Returns uiHelper when it is already set, and only otherwise builds a new long-video helper
     * around the page control; once uiHelper is set, the calls inside the helper's own callbacks
     * get that same instance.
     */
    @Override
    public VideoPlayerBaseUiHelper createUiHelper() {
        super.createUiHelper();
        if (uiHelper != null) {
            return uiHelper;
        }


        return new VideoPlayerLongUiHelper(pageHelper.getControl(),this) {
            /** The player last seen in a progress or size callback; saveLastPlayed waits for it. */
            Player currentPlayer;

            @Override
            protected void handleSkipSegment(PlayerTipInfo tip) {
                super.handleSkipSegment(tip);
                if (LongVideoDetailActivity.this.initJoinPoints() != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("episode_id", String.valueOf(LongVideoDetailActivity.this.initJoinPoints().episodeId));
                    params.put("album_id", String.valueOf(LongVideoDetailActivity.this.initJoinPoints().getAlbumId()));
                    params.put("s2",getS2());

                    new ShowPbParam(getRpage())
                            .setCe(getCe())
                            .setBlock("trial_remind")
                            .setParams(params)
                            .send();
                }

            }

            @Override
            public void onInfo(Player player, Object data) {
                super.onInfo(player, data);
                // Any info event from the player hides the loading spinner.
                ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.GONE);
            }

            @Override
            public boolean onPlaybackStart() {
                super.onPlaybackStart();
                // Records the position of the captured player, if any, before the overlay is
                // attached.
                if(currentPlayer != null)saveLastPlayed(currentPlayer.getPlayPosition());
                // Attaches the helper's view to the player container, then starts the overlay it
                // returns, which is built with the orientation listener.
                LongVideoDetailActivity.this.createUiHelper().attachView(mPlayerView.getVideoContainer());
                lifecycleHelper = LongVideoDetailActivity.this.createUiHelper().getOverlay(getOrientationListener());


                if (lifecycleHelper != null) {
                    lifecycleHelper.start();
                }
                if (pageHelper != null) {
                    // The cover stays up while the control reports IDLE; its int state is compared
                    // with the enum's ordinal.
                    if (pageHelper.getControl().getState() != PlayerState.IDLE.ordinal()) {
                        hideCover();
                    }
                    // Both tips are removed once playback starts, and in full screen the toolbar
                    // is hidden as well.
                    releaseHelpers();

                    pageHelper.resetX();

                    if (mToolbarContainer != null && isFullScreen()) {
                        mToolbarContainer.setVisibility(View.GONE);
                    }
                }

                return false;
            }

            @Override
            public boolean onPrepared(Player player) {
                // A new preparation stores position 0 for the current episode when a player has
                // been captured, so the saved position is reset until progress callbacks write a
                // new one.
                if(currentPlayer != null)saveLastPlayed(0);
                onPlayerReleased();
                return super.onPrepared(player);
            }

            @Override
            protected void skipSegment() {
                super.skipSegment();
                // After a skipped segment, the play tips are shown again for the current episode.
                showPlayTips(true, LongVideoDetailActivity.this.initJoinPoints());
            }

            // Keeps the page layout in step with the player: resetX after prepare and on playback
            // start, alignToScreenEdge on reset.
            @Override
            protected void onAfterPrepare() {
                super.onAfterPrepare();
                if (pageHelper != null) {
                    pageHelper.resetX();
                }
            }

            @Override
            public void onReset() {
                super.onReset();
                if (pageHelper != null) {
                    pageHelper.alignToScreenEdge();
                }
            }

            @Override
            public void onPlayComplete(Player player) {
                super.onPlayComplete(player);

                // Completion and errors save the captured player's current position, so history
                // keeps the point where playback stopped.
                if(currentPlayer != null)saveLastPlayed(currentPlayer.getPlayPosition());
            }

            @Override
            public void onPlayError(Player player, int errorCode) {
                super.onPlayError(player, errorCode);

                if(currentPlayer != null)saveLastPlayed(currentPlayer.getPlayPosition());
            }

            @Override
            public void onProgress(Player player, int percent, int total) {
                super.onProgress(player, percent, total);

                // The percent variant only captures the player and saves nothing.
                currentPlayer = player;
            }

            @Override
            public boolean onProgress(Player player, long position, long duration) {
                // Every position update is saved before the base handling; for example, position
                // 65000 of duration 1200000 stores lastPlayed 65000, or 0 while the helper is in a
                // skip segment.
                saveLastPlayed(position);
                return super.onProgress(player, position, duration);
            }

            @Override
            public String getName() {
                return "LongVideoActivity_VideoPlayerUiLongController";
            }

            @Override
            public void onVideoSizeChanged(Player player, int width, int height) {
                super.onVideoSizeChanged(player, width, height);

                // A size change both captures the player and saves its position.
                currentPlayer = player;
                if(currentPlayer != null)saveLastPlayed(currentPlayer.getPlayPosition());
            }
        };
    }

    /**
     * Wires the long-video helper's controller, stats reporter, cover filter and player info to
     * this activity, and returns early with none of them set when the helper is another type. The
     * controller's methods map to page actions: setStatus plays the next episode, pause binds the
     * current one, clear replays the current episode, start exits full screen, release enters it,
     * and stop exits only if needed.
     */
    @Override
    public void onPrepareViews() {
        super.onPrepareViews();

        if (!(uiHelper instanceof VideoPlayerLongUiHelper)) {
            return;
        }
        VideoPlayerLongUiHelper uiHelper = (VideoPlayerLongUiHelper) this.uiHelper;
        uiHelper.setCallback(new PlayerOverlayBase.PlayerController() {
            @Override
            public int getStatus() {
                return 0;
            }

            @Override
            public void setStatus(int status) {
                if (NetworkMonitor.checkNetworkAsync()) {
                    // The status value is ignored; onRequestedOrientationChanged binds the
                    // fragment's next episode.
                    onRequestedOrientationChanged(status);
                    sendPagePingback("video", "next");
                } else {
                    Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void setStatusWithData(int status, Object data) {
                // Status 1 reports the resolution click, and status 2 reports resolution_option
                // with data as its position; other values send nothing.
                if (status == 1) {
                    sendClickPingback("full_long_screen","video","resolution");
                } else if (status == 2) {
                    Map params = new HashMap<>();
                    params.put("position", data);
                    sendClickPingbackWithParams("full_long_screen","video","resolution_option",params);
                }
            }

            @Override
            public void start() {
                LongVideoDetailActivity.this.exitFullScreen();
            }

            @Override
            public void startWithData(int status, Object data) {
                // Same scheme as setStatusWithData, for the speed control.
                if (status == 1) {
                    sendClickPingback("full_long_screen","video","speed");
                } else if (status == 2) {
                    Map params = new HashMap<>();
                    params.put("position", data);
                    sendClickPingbackWithParams("full_long_screen","video","speed_option",params);
                }
            }


            @Override
            public void stop() {
                exitFullScreenIfNeeded();
                sendPagePingback("video", "back");
            }

            @Override
            public void pause() {
                if (NetworkMonitor.checkNetworkAsync()) {
                    playPreviousEpisode();
                    sendPagePingback("video", "previous");
                } else {
                    Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }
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
            public Object getPayload() {
                // The payload is getUpcomingEpisode, which is null for quick items.
                return getUpcomingEpisode();
            }

            @Override
            public void clear() {
                // When online, shows the cover and rebinds the current episode through
                // bindFeedToPlayer, so the mobile-network check runs again; when offline it only
                // shows a toast.
                if(NetworkMonitor.checkNetworkAsync()){
                    if (initJoinPoints() != null) {
                        ViewUtil.setVisibility(coverContainer, View.VISIBLE);
                        ViewUtil.setVisibility(coverMask, View.VISIBLE);

                        setCoverImage(initJoinPoints().coverImage);
                        bindFeedToPlayer(initJoinPoints());
                        onPlayerSetup();
                    }
                }else {
                    Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void release() {
                LongVideoDetailActivity.this.enterFullScreen(0);
            }
        });

        // Stats reporter whose callbacks all do nothing, with canHandle returning false.
        uiHelper.setStatsReporter(new VideoPlayerListener(){

            @Override
            public boolean canHandle(Object o) {
                return false;
            }

            @Override
            public void onItemSelected(Object o) {

            }

            @Override
            public void onStatusChanged(String uuid, int status) {

            }

            @Override
            public void onProgressUpdate(Object o, long positionMs, long durationMs, long bufferedPositionMs, int percent) {

            }

            @Override
            public void onCommand(int command, Object data) {

            }
        });

        // The filter's result comes from showPlayTips with the given data, which also sets
        // needsRefresh.
        uiHelper.setCoverFilter(new PlayerOverlayBase.Filter() {
            @Override
            public boolean test(Object data) {
                return showPlayTips(false, data);
            }
        });

        uiHelper.setPlayerInfo(getPlayerListener());


    }

    /**
     * Shows the mobile-network tip in the cover layout, with the shared trigger as its listener.
     * It keeps the cover container visible but hides the mask and spinner, and raises the cover
     * and toolbar above the player. refreshEpisode reaches this when the network is not Wi-Fi; the
     * helper is created once and then reused.
     */
    protected void adjustContentTopMargin() {
        if(mCoverLayout == null) return;
        if(coverController == null)coverController = new ErrorTipsHelper(this);
        coverController.setFlag(true);
        coverController.setItemListener(getPlayerListener());
        coverController.showData(new NetworkStatusEvent(NetworkStatus.MOBILE_4G), mCoverLayout);
        ViewUtil.setVisibility(coverContainer, View.VISIBLE);
        ViewUtil.setVisibility(coverMask, View.GONE);
        ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.GONE);
        if (mCoverLoadingIndicatorView != null) {
            mCoverLoadingIndicatorView.cancelAnimation();
        }

        if (mCoverLayout != null) mCoverLayout.bringToFront();
        if (mToolbarContainer != null) {
            mToolbarContainer.setVisibility(View.VISIBLE);
            mToolbarContainer.bringToFront();
        }
    }

    /**
     * Accessor for the current episode, null until one is bound.
     */
    public Episode initJoinPoints() {
        return episode;
    }

    /**
     * Writes the given position into the current episode, stamps it with the current time and
     * saves it to playback history; while the helper is in a skip segment the position is stored
     * as 0. Does nothing without an episode.
     */
    protected void saveLastPlayed(long duration) {
        if (initJoinPoints() != null) {
            Episode episode = initJoinPoints();
            // The shared episode object is changed in place, so every holder of that object sees
            // the new position.
            episode.lastPlayed = duration;

            if (uiHelper instanceof VideoPlayerLongUiHelper && ((VideoPlayerLongUiHelper)uiHelper).isInSkipSegment()) {
                episode.lastPlayed = 0;
            }
            episode.lastUpdateTime = System.currentTimeMillis();
            PlaybackHistory.saveEpisodeHistory(getRxTaskID(), episode);

        }
    }

    protected void sendClickPingback(String rpage, String block, String rseat) {
        sendClickPingbackWithParams(rpage, block, rseat, null);
    }

    /**
     * When both maps are not empty, setParams is called twice: first with the episode params, then
     * with the extra map.
     */
    protected void sendClickPingbackWithParams(String rpage, String block, String rseat, Map extraParams) {
        ClickPbParam param = new ClickPbParam(rpage);
        param.setBlock(block);
        param.setRseat(rseat);
        param.setCe(getCe());
        Map params = buildEpisodeParams();
        if (params != null && params.size() > 0) {
            param.setParams(params);
        }
        if (extraParams != null && extraParams.size() > 0) {
            param.setParams(extraParams);
        }
        param.send();
    }

    /**
     * Resolves the episode to show. The id comes from the KEY_EPISODE_ID long extra, then the
     * serialized KEY_EPISODE's own id, then an episodeId string extra. When history lookup is
     * enabled, an album id taken from the episode, pageOption or an albumId extra selects a saved
     * history episode that replaces both. Returns true when either an episode or an id was found.
     */
    @Override
    public boolean loadFeedsFromIntent(Intent intent) {
        super.loadFeedsFromIntent(intent);
        // When offline the activity is finished, but the intent is still parsed and the method
        // returns normally.
        if (!NetworkMonitor.checkNetworkAsync()) {
            Toast.makeText(App.get(), com.iqiyi.article.R.string.str_network_err, Toast.LENGTH_SHORT).show();
            finish();
        }
        episodeId = intent.getLongExtra("KEY_EPISODE_ID", -1l);
        albumTitle = intent.getStringExtra("albumTitle");
        episode = (Episode) intent.getSerializableExtra("KEY_EPISODE");
        if (episode != null) {
            // An explicit id extra takes priority over the serialized episode's own id.
            if (episodeId == -1) {
                episodeId = episode.episodeId;
            }
        }

        if (episodeId == -1) {
            episodeId = parseLongExtra(intent, "episodeId");
        }


        boolean historyGetFlag = pageOption != null ? pageOption.historyGetFlag : false;

        // A true flag from pageOption is kept; otherwise the boolean historyGet extra is checked
        // before its string form.
        if (historyGetFlag == false) {
            if (intent.hasExtra("historyGet")) {
                historyGetFlag = intent.getBooleanExtra("historyGet", false);
            } else if (intent.hasExtra("historyGetString")) {
                historyGetFlag = parseBooleanExtra(intent, "historyGetString");
            }
        }
        if (historyGetFlag) {
            albumId = -1;


            if (episode != null && episode.getAlbumId() > 0) {
                albumId = episode.getAlbumId();
            } else if (pageOption != null && pageOption.albumId > 0) {
                albumId = pageOption.albumId;
            } else if (intent.hasExtra("albumId")) {
                albumId = parseLongExtra(intent, "albumId");
            }

            if (albumId > 0) {
                // The album id is the key for PlaybackHistory.getEpisode; a hit with a positive
                // episode id replaces both episode and episodeId.
                Episode historyEp = loadEpisodeById(albumId);
                if (historyEp != null && historyEp.episodeId > 0) {
                    episode = historyEp;
                    episodeId = episode.episodeId;
                }
            }

        }

        return episode != null || episodeId != -1;
    }

    /**
     * "true" in any letter case gives true; anything else, including a missing or null value,
     * gives false.
     */
    private boolean parseBooleanExtra(Intent intent, String key) {
        if (intent.hasExtra(key)) {
            try {
                return Boolean.parseBoolean(intent.getStringExtra(key));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    private boolean hasDisplayTitle(Episode episode) {
        if (episode.getPlayType() == 1) {
            return !TextUtils.isEmpty(episode.getAlbumTitle());
        }
        return !TextUtils.isEmpty(this.episode.shortDisplayName);
    }

    /**
     * Only an Episode with a positive id passes; canPlayData relies on this check before it casts.
     */
    @Override
    public boolean checkFeedData(Object info) {
        return info instanceof Episode && ((Episode) info).episodeId > 0;
    }

    @Override
    public boolean bindData(Object data, boolean isFromCache) {
        // canPlayData runs before episode is replaced, because afterwards an Episode would always
        // match itself; only a different Episode, or a Long, is then bound to the player after the
        // base binding.
        boolean canPlay = canPlayData(data);
        if(data instanceof Episode){
            episode = (Episode) data;
        }
        boolean canLoadPage = super.bindData(data, isFromCache);
        if(!canPlay){
            bindFeedToPlayer(data);
        }
        return canLoadPage;
    }

    // Quick items have no upcoming episode.
    protected Episode getUpcomingEpisode() {
        // Takes the fragment's getPrevEpisode as the upcoming item.
        Episode item = longVideoFragment != null ? longVideoFragment.getPrevEpisode() : null;
        if (initJoinPoints() != null && initJoinPoints().viewtype == 200) {
            item = null;
        }
        return item;
    }

    @Override
    public boolean canResumePlayback() {
        return !needsRefresh;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_long_video_detail;
    }

    @Override
    public void initViewComponents() {

        // Inflates the cover overlay without a parent and adds it to the inherited cover layout at
        // full width, so mCoverLayout must already exist here.
        View coverView = LayoutInflater.from(this).inflate(R.layout.layout_long_cover_view, null);

        mCoverLoadingIndicatorView = coverView.findViewById(R.id.long_cover_loading_view);

        coverContainer = coverView.findViewById(R.id.long_cover_container_view);
        coverMask = coverView.findViewById(R.id.long_cover_mask_view);



        mCoverLayout.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
        // Stores true under the first-popup key and queries growth popups once the page is ready.
        SPKit.getInstance().getDefaultSP().putBoolean(LongVideoGuideKeys.needShowFirstPopKey, true);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
    }

    /**
     * The image argument is not used; the cover container and cover layout are resized, to full
     * height in full screen and otherwise to the player view's height, so a 600 px player gives
     * both views a height of 600 px. Both views receive the same LayoutParams object.
     */
    @Override
    public void setCoverImage(String coverImage) {
        if (coverContainer == null || mPlayerView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) coverContainer.getLayoutParams();
        if (uiHelper != null && uiHelper.isFullScreen()) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            coverContainer.setLayoutParams(lp);
            if (mCoverLayout == null) return;
            mCoverLayout.setLayoutParams(lp);
        } else {

            lp.height = mPlayerView.getLayoutParams().height;
            coverContainer.setLayoutParams(lp);
            if (mCoverLayout == null) return;
            mCoverLayout.setLayoutParams(lp);
        }
    }

    protected void sendPagePingback(String block, String rseat) {
        sendClickPingback(getRpage(), block, rseat);
    }

    @Override
    public boolean canPlayData(Object data) {
        // True only for an Episode with a positive id that matches the current one by album id and
        // episode id; for example, album 7 episode 12 against a current album 7 episode 12 gives
        // true. A null current episode gives false.
        boolean result = checkFeedData(data) && initJoinPoints() != null && ((Episode) data).getAlbumId() == initJoinPoints().getAlbumId() && ((Episode) data).episodeId == initJoinPoints().episodeId;

        return result;
    }

    @Override
    public void onRequestedOrientationChanged(int requestedOrientation) {
        // Ignores the requested orientation and binds the fragment's next episode, if there is
        // one.
        if (longVideoFragment != null) {
            Episode nextEpisode = longVideoFragment.getNextEpisode();
            if (nextEpisode != null) {
                bindFeedToPlayer(nextEpisode);
            }

        }
    }

    @Override
    public boolean isFeedsInfo(Object o) {
        return o instanceof Episode || o instanceof Long;
    }

    /**
     * Sets one height on both the cover container and the cover layout, each through its own
     * LayoutParams.
     */
    @Override
    public void setCoverHeight(int height) {
        if (coverContainer != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) coverContainer.getLayoutParams();
            lp.height = height;
            coverContainer.setLayoutParams(lp);
        }
        if (mCoverLayout != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCoverLayout.getLayoutParams();
            lp.height = height;
            mCoverLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void bindFeedToPlayer(Object feedsInfo) {
        // Passes true, so the mobile-network check in refreshEpisode applies to every bind made
        // this way.
        refreshEpisode(feedsInfo, true);
    }

    /**
     * Sends a relevant_feed show pingback the first time a feed id is seen and returns true. For
     * id 42, the first call finds no mark, sends the pingback and stores feedMarker; a second call
     * finds the marker and returns false. Data that is not a feed also returns false.
     */
    @Override
    public boolean isFeedHandled(Object data) {
        boolean retval = false;
        long id;
        if (data != null && data instanceof FeedsInfo) {
            FeedsInfo info = (FeedsInfo) data;
            id = FeedsInfoAccessor.getNewsId(info);
            if (sentFeedMarks != null && sentFeedMarks.get((int) id) != feedMarker) {
                new ShowPbParam(getRpage())
                        .setBlock("relevant_feed")
                        .setContid(String.valueOf(id))
                        .setCe(getCe())
                        .setParams(CardPingbackConst.make_feed_pingback_customPrams(info))
                        .send();
                sentFeedMarks.put((int) id, feedMarker);
                retval = true;
            }
        }
        return retval;
    }

    @Override
    public String getRpage() {
        return RPAGE;
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        return OperatorFactory.createOperator(getRxTaskID(), this);
    }

    @Override
    public boolean hasFeed() {
        return false;
    }

    @Override
    public Object getFeedData() {
        return episode;
    }

    /**
     * Fetches the episode by episodeId under this activity's task id, and the result arrives in
     * onEpisodeDataReturn; returns false when there is no id.
     */
    @Override
    public boolean requestPageData() {
        if (episodeId == -1) return false;
        EpisodeRequests.fetchEpisode(getRxTaskID(), episodeId);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendPagePingback("video", "back");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playHelper != null) {
            playHelper.release();
        }
    }

    /**
     * Handles the fetch result on the main thread; events for other task ids, or arriving after
     * destroy, are ignored. Data with a positive id or an album is bound. Otherwise a positive
     * stored episodeId is bound as a Long, which plays by id, and with neither the error state is
     * shown and loading is reported as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeDataReturn(EpisodeResultEvent event) {

        if (isDestroyed()) return;

        if (event.getRxTaskID() != super.getRxTaskID()) {
            return;
        }
        hideErrorState();
        onFeedLoadStart();
        if (event.data != null && event.data.data != null && (event.data.data.episodeId > 0 || event.data.data.album != null)) {
            bindData(event.data.data, true);
        } else if (episodeId > 0) {
            bindData(episodeId, true);


        } else {
            showErrorState(3);
            onLoadFailed();

        }


    }

    /**
     * Adds album_id when the current episode has a positive album id, and uses a fresh builder map
     * when the base returns null.
     */
    @Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> sendParams = super.onGetPingbackParams();
        if (sendParams == null) {
            sendParams = PingbackSdk.newBuilder().getParams();
        }

        long albumId = initJoinPoints() != null ? initJoinPoints().getAlbumId() : 0;
        if (albumId > 0) {
            sendParams.put("album_id", albumId + "");
        }
        return sendParams;
    }

    /**
     * When the play tips had set needsRefresh, retries once: the flag is cleared, and only when
     * online with an episode are both tips removed, the skip segment cleared, the cover shown and
     * the episode restarted without the mobile-network check. When offline the flag is still
     * cleared, so later resumes do not retry.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(needsRefresh){
            needsRefresh = false;
            if (NetworkChecker.isConnected(this) && initJoinPoints() != null) {

                if(coverController != null)coverController.detach();
                if (playHelper != null) playHelper.dismiss();
                if (uiHelper instanceof VideoPlayerLongUiHelper) {
                    ((VideoPlayerLongUiHelper)uiHelper).clearSkipSegment();
                }
                showCover();
                refreshEpisode(initJoinPoints(), false);

            }
        }
        // On every resume, sets the list fragment's static exposure flag, resumes the growth
        // controller and reports the page action.
        LongVideoListContentFragment.needsExposure = true;
        if (mGrowthUIController != null) mGrowthUIController.onPageResume();
        ActionReporter.reportAction(17,getRpage(),null);
    }
}
