/*
 * One VideoPlayerView, made with the presenter, is moved by play() into the videoContainer of
 * whichever item holder plays, so only one video runs at a time. Two positions track the list: the
 * item selected and the item playing, where -1 means none. The playing and paused flags, together
 * with popupShowing and resumed, decide whether the video runs, and a video runs only while the
 * page is resumed and no popup covers it. attachRecyclerView must come first, because every
 * adapter lookup returns nothing until a list is attached. stop() tells the play listener
 * onComplete before it clears the playing position.
 */
package com.iqiyi.news;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iqiyi.App;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.PlaySettings;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

/**
 * Plays the videos of a continuous-play list, one at a time, in one VideoPlayerView that moves to
 * the playing item: the item selected, the one playing, full screen, and pauses while a popup
 * covers the list or the page is in the background.
 */
public class VideoPlayPresenter {
    final VideoListHostActivity host;
    final VideoPlayerView playerView;
    RecyclerView recyclerView;
    VideoPlayListener playListener;
    /**
     * The selection outlives stop(), so playCurrent() and getCurrentFeed() can go back to it after
     * playback ends.
     */
    int selectedPosition = -1;
    int playingPosition = -1;
    boolean playing;
    boolean paused;
    /**
     * True only inside play(), between stopping the old video and starting the new one, so the
     * onComplete that play() fires through stop() can be told apart from a real end.
     */
    boolean switching;
    boolean fullScreen;
    boolean popupShowing;
    /**
     * Set by the host from its own lifecycle; it gates resume() and decides whether a new video
     * starts paused.
     */
    boolean resumed;
    boolean autoPlay;
    /**
     * Defaults to true, so checkAutoPlay() may start a video even when autoPlay is false, provided
     * PlaySettings allows auto play.
     */
    boolean playRightAway = true;
    boolean firstFeedLoaded;
    String tvId;
    String rpage = "";
    String block = "";

    public VideoPlayPresenter(VideoListHostActivity host) {
        this.host = host;
        this.playerView = new VideoPlayerView(host);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    VideoListAdapter adapter() {
        // Until a list is attached this is null; the cast needs the attached RecyclerView's
        // adapter to be a VideoListAdapter.
        return recyclerView == null ? null : (VideoListAdapter) recyclerView.getAdapter();
    }

    public void setPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

    public void setPlayRightAway(boolean playRightAway) {
        this.playRightAway = playRightAway;
    }

    public void setPingbackInfo(String rpage, String block) {
        this.rpage = rpage;
        this.block = block;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFirstFeedLoaded(boolean loaded) {
        this.firstFeedLoaded = loaded;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void selectItem(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSwitching() {
        return switching;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public FeedsInfo getCurrentFeed() {
        VideoListAdapter adapter = adapter();
        // This prefers the playing item and falls back to the selected one; after stop(),
        // playingPosition is -1, so the selected item's feed is returned.
        return adapter == null ? null : adapter.getFeed(playingPosition >= 0 ? playingPosition : selectedPosition);
    }

    public String getContentId() {
        FeedsInfo feed = getCurrentFeed();
        return feed == null ? "" : String.valueOf(feed._getNewsId());
    }

    public String getTvId() {
        FeedsInfo feed = getCurrentFeed();
        // The feed's video tvId wins; the value from setTvId is used only when there is no current
        // feed or the feed has no video.
        return feed != null && feed._getVideo() != null ? String.valueOf(feed._getVideo().tvId) : tvId;
    }

    /** Plays the item of holder at position (the player moves into its frame). */
    public void play(VideoItemHolder holder, int position, boolean isAuto, boolean fromUser) {
        VideoListAdapter adapter = adapter();
        FeedsInfo feed = adapter == null ? null : adapter.getFeed(position);
        // Nothing changes when the holder or feed is missing or the player manager has not
        // started.
        if (holder == null || feed == null || !PlayerManager.getInstance().isStarted()) {
            return;
        }
        switching = true;
        // The old video stops first so its listener hears onComplete with the old playingPosition
        // before both positions are overwritten.
        stop();
        selectedPosition = position;
        playingPosition = position;
        // A view can have only one parent, so the player leaves the previous holder's container
        // before it is added to this one.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        holder.videoContainer.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.play(feed._getVideo() == null ? null : feed._getVideo().url);
        playing = true;
        // A video started under a popup or on a page that is not resumed is paused at once;
        // resume() starts it later, when both conditions clear.
        paused = popupShowing || !resumed;
        if (paused) {
            playerView.pause();
        }
        switching = false;
        if (playListener != null) {
            playListener.onPlay(position, feed);
        }
    }

    /** Plays the selected item (the first one when none is). */
    public void playCurrent() {
        // With nothing selected, the first item is played.
        int position = selectedPosition >= 0 ? selectedPosition : 0;
        VideoListAdapter adapter = adapter();
        if (adapter != null) {
            play(adapter.getHolder(position), position, false, false);
        }
    }

    /** Starts the first video on the screen when videos play by themselves and none plays yet. */
    public void checkAutoPlay() {
        // Nothing starts if a video already plays, a popup is up, no list is attached, neither
        // playRightAway nor autoPlay is set, or auto play is off in the settings.
        if (playing || popupShowing || recyclerView == null || !(playRightAway || autoPlay) || !PlaySettings.isAutoPlayEnabled()) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        // The first visible item position is -1 on an empty list, hence the clamp; the first
        // visible item that has a holder plays.
        for (int i = Math.max(first, 0); i <= last; i++) {
            VideoItemHolder holder = adapter().getHolder(i);
            if (holder != null) {
                play(holder, i, true, false);
                return;
            }
        }
    }

    /** Preloads the video that plays next. */
    public void checkPreload() {
        VideoListAdapter adapter = adapter();
        if (adapter != null && playingPosition >= 0) {
            FeedPreloader.getInstance().preload(adapter.getFeed(playingPosition + 1), 0, rpage);
        }
    }

    public void hideControls() {
        playerView.hideControls();
    }

    public void setPopupShowing(boolean showing) {
        popupShowing = showing;
        // Hiding the popup resumes only if the page is also resumed, since resume() checks that
        // flag too.
        if (showing) {
            pause();
        } else {
            resume();
        }
    }

    void pause() {
        // Repeated calls do nothing, because the player is paused only while playing and not yet
        // paused.
        if (playing && !paused) {
            playerView.pause();
            paused = true;
        }
    }

    /** Goes on with the video unless a popup covers it or the page is in the background. */
    public void resume() {
        if (playing && paused && resumed && !popupShowing) {
            playerView.resume();
            paused = false;
        }
    }

    /** After a cancelled action: the list plays on where it was. */
    public void reset() {
        // The flag is cleared directly rather than through setPopupShowing; the list then either
        // continues the paused video or looks for one to auto-play.
        popupShowing = false;
        if (playing) {
            resume();
        } else {
            checkAutoPlay();
        }
    }

    public void stop() {
        // onComplete fires only if a video was playing, but the fields are reset in every case, so
        // calling this while idle just clears state.
        if (playing) {
            playerView.stop();
            // The feed is read before playingPosition is reset, so the listener gets the stopped
            // item's feed.
            FeedsInfo feed = getCurrentFeed();
            if (playListener != null) {
                playListener.onComplete(playingPosition, feed);
            }
        }
        playing = false;
        paused = false;
        playingPosition = -1;
    }

    /** An item left the list: the playing one stops when it was that item. */
    public void onItemRemoved() {
        VideoListAdapter adapter = adapter();
        // The player stops when there is no adapter, when the playing index now lies past the end
        // of the list, or when no holder is bound at that index.
        if (adapter == null || playingPosition >= adapter.getItemCount() || adapter.getHolder(playingPosition) == null) {
            stop();
        }
    }

    public void onNetChanged(NetChangeEvent event) {
        // Losing the connection pauses the video, and reconnecting resumes it only on wifi, so on
        // other networks it stays paused.
        if (!event.connected) {
            pause();
        } else if (event.wifi) {
            resume();
        }
    }

    public void seekTo(int position, int progress) {
        // The seek applies only to the playing item; the player view holds the seek until the
        // video is prepared.
        if (position == playingPosition && progress >= 0) {
            playerView.seekTo(progress);
        }
    }

    /** Opens the feed's detail page; its result (request 1) carries the progress it reached. */
    public void openDetail(int position, boolean useTrigger, boolean fromPush, FeedsInfo feed) {
        if (feed == null) {
            return;
        }
        // The item stays selected and is paused rather than stopped, so the player keeps its place
        // in the holder while the detail page opens with request code 1.
        selectedPosition = position;
        pause();
        PageLauncher.buildDetailPostcard(feed._getNewsId(), rpage, block, fromPush ? "push" : "", "").navigation(host, 1);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Only the orientation changes here; the player view stays where it is.
        host.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void sendFullScreenPingback(String rpage, String block, String rseat) {
        Map<String, String> params = new HashMap<>();
        // Both values come from the current feed; contentid is "" when there is no feed.
        params.put("contentid", getContentId());
        params.put("r_tvid", getTvId());
        App.getActPingback().sendClickPingback("", rpage, block, rseat, params);
    }

    public void refreshLikeState() {
        VideoListAdapter adapter = adapter();
        VideoItemHolder holder = adapter == null ? null : adapter.getHolder(playingPosition);
        if (holder != null) {
            holder.refreshLikeView();
        }
    }

    public void refreshFeed() {
        VideoListAdapter adapter = adapter();
        // The playing item is rebound only when something plays.
        if (adapter != null && playingPosition >= 0) {
            adapter.notifyItemChanged(playingPosition);
        }
    }

    /** A newer copy of the playing feed. */
    public void updateFeed(FeedsInfo feed) {
        VideoListAdapter adapter = adapter();
        // A null feed is ignored; the adapter decides which of its items the feed replaces.
        if (adapter != null && feed != null) {
            adapter.updateFeed(feed);
        }
    }
}
