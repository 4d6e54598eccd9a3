/*
 * Public player facade that owns the current VideoState and a PlayerGroup hub. Commands are
 * synchronized, delegated to the state, then announced to the hub with a numeric event id. Backend
 * callbacks arrive here through PlayerBackendListener and are forwarded to the state, the hub, or
 * both. States switch themselves by calling onStateChanged through the shared PlayerContext, where
 * this controller is both callback and listener.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicLong;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;
import videoplayer.model.ErrorMsg;

public class VideoController implements Player, PlayerBackendListener, PlayerStateListener {
    Context context;

    long index = 0L;
    String tag = "VideoController";


    /**
     * Builds with no backend, so IdleState supplies a NullPlayer. The index is assigned after the
     * delegated constructor runs, so only this constructor suffixes the tag, e.g.
     * VideoController|index=2.
     */
    public VideoController(Context context) {
        this(null, context);
        index = IndexCounter.next();
        tag += "|index="+index;
    }




    VideoState state;
    PlayerGroup eventHub;


    static class IndexCounter {
        static AtomicLong counter = new AtomicLong(0L);
        static public long next() {
            return counter.addAndGet(1L);
        }
    }

    public VideoController(PlayerBackend player, Context context) {
        PlayerContext playerContext = new PlayerContext();
        this.context = context.getApplicationContext();
        // Registering this controller as both callback and listener routes backend events and
        // state switches back to the same object.
        playerContext.callback = this;
        playerContext.listener = this;
        playerContext.context = this.context;
        playerContext.player = player;
        this.eventHub = new EventHub(this.context);
        state = new IdleState(playerContext);
        // The first state is entered directly; later states are entered through onStateChanged.
        state.onStateEnter();
    }

    @Override
    public synchronized void reset() {
        // The state switches back to Idle first. Then any hub callbacks still queued are dropped,
        // so they are not delivered after the reset.
        if (state != null) {
            state.reset();
        }
        if (eventHub != null) {
            eventHub.clear();
        }
    }

    @Override
    public synchronized void resume() {
        state.resume();
        // EventHub's switch has no name for id 6, so its log shows null for resume.
        eventHub.onStateChanged(this, 6);
    }

    @Override
    public synchronized void prepare() {
        state.prepareAsync();
        eventHub.onStateChanged(this, 1);
    }

    @Override
    public synchronized void prepareAndStart() {
        // Records a start request in the shared context before preparing. Event id 2 is the same
        // one start sends.
        state.getContext().started = true;
        state.prepareAsync();
        eventHub.onStateChanged(this, 2);
    }

    @Override
    public synchronized void stop() {
        state.stop();
        eventHub.onStateChanged(this, 4);
    }

    @Override
    public synchronized void pause() {
        state.pause();
        eventHub.onStateChanged(this, 3);
    }

    @Override
    public synchronized void start() {
        state.start();
        eventHub.onStateChanged(this, 2);
    }

    @Override
    public void wakeUp() {
        state.wakeUp();
    }

    @Override
    public int getPlayDuration() {
        if (state.getPlayer() != null) {
            return state.getPlayer().getDuration();
        }
        return 0;
    }

    @Override
    public int getPlayPosition() {
        return state.getPlayer().getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        // Only STARTED counts as playing; any other state also logs a message through reportError.
        if (state.getPlayerState() == PlayerState.STARTED.ordinal()) {
            return true;
        } else {
            reportError(new ErrorMsg(0, "isPlayerPlaying"));
            return false;
        }
    }

    void reportError(ErrorMsg err) {
        DebugLogger.debug(tag, err.toString());
    }

    @Override
    public long getCurrentPosition() {
        if (state != null && state.getContext() != null) {
            return state.getContext().videoHeight;
        }
        return 0L;
    }

    @Override
    public long getDuration() {
        if (state != null && state.getContext() != null) {
            return state.getContext().videoWidth;
        }
        return 0L;
    }

    @Override
    public boolean isPaused() {
        return state.getPlayerState() == PlayerState.PAUSED.ordinal();
    }

    @Override
    public int getState() {
        return state.getPlayerState();
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        // Surface callbacks are ignored when surfaceEnabled is false, leaving the context's
        // surface fields untouched.
        if (state.getContext().surfaceEnabled) {
            state.onSurfaceDestroyed(surface);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        if (state.getContext().surfaceEnabled) {
            state.updateSurface(surface);
        }
    }

    @Override
    public void onSurfaceCreated(Surface surface, int width, int height) {
        if (state.getContext().surfaceEnabled) {
            state.onSurfaceAvailable(surface, width, height);
            state.getPlayer().setVideoSize(0, 0, width, height);
        }
    }

    @Override
    public void onSurfaceChanged(Surface surface, int w, int h) {
        // Returns early when surfaces are disabled, or when the new size equals the stored video
        // size, e.g. w=1280 and h=720 with videoWidth=1280 and videoHeight=720. Because && binds
        // tighter than ||, both dimensions must match to skip.
        if (!state.getContext().surfaceEnabled
                || w == state.getContext().videoWidth
                && h == state.getContext().videoHeight) {
            return;
        }
        state.updateSurfaceSize(surface, w, h);

    }

    @Override
    public void setSpeed(int speed) {
        // The hub is notified with id 5 before the speed reaches the backend.
        eventHub.onStateChanged(this, 5);
        if (state.getPlayer() != null) {
            state.getPlayer().setPlaybackMode(speed);
        } else {
            reportError(new ErrorMsg(0, "seek"));
        }

    }


    @Override
    public  void onVideoSizeChanged(int width, int height, int width1, int height1) {
        eventHub.onVideoSizeChanged(width,height,width1,height1);
    }

    @Override
    public void sleep() {
        state.sleep();
    }

    @Override
    public void onDetach(PlayerBackend controller) {
        state.onFirstFrame();
        eventHub.isActive();
    }

    @Override
    public void onRectChanged(PlayerBackend controller, int width, int height) {
        state.onStarted();
    }

    @Override
    public void onSeek(PlayerBackend controller, long start, long end) {
        state.onSeekComplete(start, end);
        eventHub.canSeekForward(this, start, end);
    }

    @Override
    public PlayerBackend getPlayerImpl() {
        return state.getPlayer();
    }


    @Override
    public void onRelease(PlayerBackend controller) {
        eventHub.onStop(this);
    }

    @Override
    public void onMediaInfo(PlayerBackend controller, int eventId, int extra) {
        DebugLogger.debug(tag,"onPlayerStateChanged,to_state=" + extra);
        eventHub.onProgress(this, eventId, extra);
    }

    @Override
    public PlayerGroup getController() {
        return eventHub;
    }

    @Override
    public void setController(PlayerGroup eventHub) {
        if (eventHub == null) {
            // The parameter shadows the field here. A null argument is replaced with a fresh
            // EventHub, so this method never stores null.
            eventHub = new EventHub(context);
        }
        this.eventHub = eventHub;
        clearPendingStart();
    }

    void clearPendingStart() {
        state.getContext().pendingStart = false;
    }

    @Override
    public void onPlayerAttached(PlayerBackend player) {
        DebugLogger.debug(tag,"onCompletion");
        state.onDetach();
        eventHub.canStart(this);
    }

    @Override
    public void onSizeChanged(PlayerBackend player, int width, int height) {
        // Position is captured from the backend before the state handles the size change.
        state.getContext().position = player.getCurrentPosition();
        state.onPrepared(width,height);
    }

    @Override
    public void onErrorDetail(PlayerBackend player, int errorCode, long errorSubCode, long errorTime, String msg) {
        eventHub.onErrorDetail(this,errorCode, errorSubCode,errorTime, msg);
    }

    @Override
    public void onInfo(PlayerBackend player, int what, Object extra, Object extra2) {
        eventHub.onInfo(this, what, extra, extra2);
    }

    @Override
    public void onMessage(PlayerBackend player, int what, String msg) {
        eventHub.onMessage(this, what, msg);
    }

    @Override
    public void onProgress(PlayerBackend player, long percent) {
        DebugLogger.debug(tag,"onBuffering,percent=" + percent);
        eventHub.canSeek(this, percent);
    }

    @Override
    public void onBufferProgress(PlayerBackend player, long start, long end) {
        eventHub.canSeekRange(this, start, end);
    }

    @Override
    public void onResult(PlayerBackend player, Object result) {
        // Queued hub callbacks are dropped first, then the state's onError runs, and only then do
        // views get the result.
        eventHub.clear();
        state.onError();
        eventHub.onResult(this, result);
    }

    @Override
    public void onTagChanged(PlayerBackend player, String key, String value) {
        DebugLogger.debug(tag,"onVideoInfo,key=" + key);
        eventHub.onTagChanged(this, key, value);
    }

    @Override
    public void onStateChanged(IdleState oldState, IdleState newState) {
        // The old state exits before the swap and the new one enters after it, so onStateEnter
        // runs with this controller already pointing at the new state.
        oldState.onStateExit();
        state = newState;
        state.onStateEnter();
    }

    @Override
    synchronized public void setDataSource(final DataSourceDesc desc) {
        // The state builds and assigns the backend before views hear event 0, so they can query
        // the new backend.
        state.setDataSource(desc);
        eventHub.onStateChanged(this, 0);
    }

    @Override
    public void onVideoSizeChanged() {
        // Sends the stored video width and height as the percent and current arguments of
        // onProgressUpdate.
        eventHub.onProgressUpdate(this, state.getContext().videoWidth, state.getContext().videoHeight);

    }

    @Override
    public void onRenderSizeChanged() {
        eventHub.onSizeChanged(this, state.getContext().videoWidth, state.getContext().videoHeight);
    }

    @Override
    public void onPlayStart() {
        eventHub.onPrepare(this);
    }

    @Override
    public void onBufferingEnd() {
        // Buffering end is reported as a buffer update of 0.
        eventHub.onBufferUpdate(this, 0);
    }
}
