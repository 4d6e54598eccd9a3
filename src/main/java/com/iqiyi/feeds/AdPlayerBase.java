package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;

/**
 * Base PlayerView: it holds the player it watches and ignores every event, allowing start and
 * seeks. Subclasses override the events they care about; getName is the class name unless
 * overridden. The overlays (PlayerOverlayBase and its UI helpers) read the player through
 * mPlayer and get the engine's prepare, completion, error, progress and size events through the
 * hooks below (onPrepared, onPlayComplete, onPlayError, onProgressUpdate, onVideoSizeChanged).
 */
public class AdPlayerBase implements PlayerView {
    protected Player player;
    protected Context context;
    protected View view;
    /** The same player as {@link #player}, with the controls the overlays call. */
    protected PlayerControl mPlayer;
    protected Context mContext;
    private View rootLayout;

    public AdPlayerBase(Player player) {
        setPlayer(player);
    }

    /** The overlays' view of the player: state, start/pause, seek, retry and progress. */
    public static class PlayerControl {
        final Player player;

        PlayerControl(Player player) {
            this.player = player;
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        public boolean isPaused() {
            return player.isPaused();
        }

        /** Resumes a paused player through the player's start() (as PlayerContainerView plays through it). */
        public void start() {
            player.start();
        }

        /** Pauses through the player's pause() (as PlayerContainerView does). */
        public void pause() {
            player.pause();
        }

        /** Seeks the engine to position ms (the player takes seeks through setSpeed, its "seek" operation). */
        public void seekTo(int position) {
            player.setSpeed(position);
        }

        /** Plays the current source again from the start. */
        public void retry() {
            player.resume();
            player.prepare();
        }

        public int getDuration() {
            PlayerBackend backend = player.getPlayerImpl();
            return backend != null ? backend.getDuration() : 0;
        }

        public int getCurrentPosition() {
            PlayerBackend backend = player.getPlayerImpl();
            return backend != null ? backend.getCurrentPosition() : 0;
        }

        /** Whether a source is set, that is, whether there is something to play. */
        public boolean getPlayData() {
            PlayerBackend backend = player.getPlayerImpl();
            return backend != null && backend.getDataSource() != null;
        }

        public ProgressInfo getProgressInfo() {
            return player.getPlayerImpl() != null ? new ProgressInfo(getDuration(), getCurrentPosition()) : null;
        }
    }

    /** Duration and position in ms at the time it was taken. */
    public static class ProgressInfo {
        final int duration;
        final int position;

        ProgressInfo(int duration, int position) {
            this.duration = duration;
            this.position = position;
        }

        public int getDuration() {
            return duration;
        }

        public int getPosition() {
            return position;
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
        this.context = context;
    }

    protected void initContext(Context context) {
        if (context != null) {
            setContext(context);
        }
    }

    /** The player this overlay acts on (the ad controls send it engine commands). */
    public Player getHost() {
        return player;
    }

    /** The view the overlay was built on. */
    public void onViewCreated(View view) {
        rootLayout = view;
    }

    public void bindView(View root) {
        rootLayout = root;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    // region the overlays' hooks; the PlayerView events below call them

    public void onAdCallback(Player player, int type, String params) {
    }

    public void onAdPrepared(Player player) {
    }

    /** Whether the overlay stopped playback for the network; none does by default. */
    public boolean checkNetwork() {
        return false;
    }

    public String getExtraInfo() {
        return null;
    }

    public void onPlayerEvent(Player player, int status, int event) {
    }

    public boolean onPrepared(Player player) {
        return false;
    }

    public boolean onPlayStateChange(Player player, long playState) {
        return false;
    }

    public boolean onProgressUpdate(Player player, long position, long duration) {
        return false;
    }

    public boolean onProgress(Player player, long current, long duration) {
        return false;
    }

    public void onPlayComplete(Player player) {
    }

    public boolean onCompletion(Player player) {
        return false;
    }

    public void onPlayError(Player player, int error) {
    }

    public void onError(Player player, int error) {
    }

    public void onVideoSizeChanged(Player player, int width, int height) {
    }

    public void onStateChanged(Player player, int oldState, int newState) {
    }

    public void onStart(Player player, int bufferStart, int bufferEnd) {
    }

    public void onPause(Player player) {
    }

    public void onInfo(Player player, Object info) {
    }

    public boolean onInfo(Player player, long info) {
        return false;
    }

    public void onReset(Player player) {
    }

    public boolean onPlaybackStart() {
        return false;
    }

    public void onViewStateChanged(PlayerViewState state) {
    }

    public boolean isEnabled() {
        return isActive();
    }

    // The older page contract's names for the same hooks (VideoPlayerActivity over
    // VideoPlayerUiController): the events below call these, which go on to the names above.

    /** The engine's operation (PlayerView.onStateChanged). */
    public void onPlayerEvent(Player player, int event) {
    }

    public void onPlayerDataSet(Player player, Object data) {
        onInfo(player, data);
    }

    public void onPlayerStart(Player player) {
        onPrepared(player);
    }

    public boolean onStartPlay() {
        return onPlaybackStart();
    }

    public boolean onPlayEnd(Player player) {
        return onCompletion(player);
    }

    public boolean onBufferingChanged(Player player, long status) {
        return onPlayStateChange(player, status);
    }

    public boolean onProgressChanged2(Player player, long position, long duration) {
        return onProgressUpdate(player, position, duration);
    }

    // endregion

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void attachContext(Context c) {
        setContext(c);
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void setPlayer(Player ap) {
        this.player = ap;
        this.mPlayer = ap != null ? new PlayerControl(ap) : null;
    }

    @Override
    public void attachView(View surface) {
        this.view = surface;
    }

    /** The end of playback (VideoController.onPlayerAttached, as the engine reports it). */
    @Override
    public boolean canStart(Player player) {
        onPlayEnd(player);
        return true;
    }

    @Override
    public boolean canSeek(Player player, long pos) {
        return true;
    }

    @Override
    public boolean canSeekForward(Player player, long offset, long newPos) {
        return true;
    }

    @Override
    public boolean canSeekRange(Player player, long pos, long duration) {
        return true;
    }

    @Override
    public void onStop(Player player) {
        onPlayComplete(player);
        onPlayEnd(player);
    }

    /** The engine's play start (VideoController.onPlayStart): prepared, then the overlays' playback start. */
    @Override
    public void onPrepare(Player player) {
        onPlayerStart(player);
        onStartPlay();
    }

    @Override
    public void onSizeChanged(Player player, int width, int height) {
        onVideoSizeChanged(player, width, height);
    }

    @Override
    public void onBufferUpdate(Player player, int bufferPercent) {
    }

    /** The engine's player state change (VideoController.onMediaInfo): the overlays' onPlayerEvent. */
    @Override
    public void onProgress(Player player, int what, int state) {
        onPlayerEvent(player, what, state);
    }

    @Override
    public void onErrorDetail(Player player, int errorCode, long arg1, long arg2, String arg3) {
        onPlayError(player, errorCode);
        onError(player, errorCode);
    }

    @Override
    public void onProgressUpdate(Player player, int current, int total) {
        onProgressChanged2(player, current, total);
    }

    @Override
    public void onInfo(Player player, int what, Object arg2, Object payload) {
    }

    @Override
    public void onMessage(Player player, int what, String message) {
    }

    @Override
    public void onResult(Player player, Object result) {
    }

    @Override
    public void onTagChanged(Player player, String key, String value) {
    }

    @Override
    public void onStateChanged(Player player, int state) {
        onPlayerEvent(player, state);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int fullWidth, int fullHeight) {
    }

    @Override
    public void onViewDetached(PlayerViewState state) {
    }

    @Override
    public void onViewAttached(PlayerViewState state) {
        onViewStateChanged(state);
    }
}
