/*
 * Drives one shared player view for a scrolling feed. When the list settles, it finds the first
 * visible CardPlayer card that passes the visibility check, moves the player over it and plays the
 * data source the subclass builds from that card's item. Switching cards shows the old card again
 * and parks the player off to the side instead of removing it. Page pause and resume, audio focus
 * loss and player events flow back into the current holder. The constructor registers with the
 * event bus and onRelease unregisters it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.iqiyi.App;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videoplayer.model.DataSourceDesc;

public abstract class BaseVideoPlayHelper<BEAN, T extends CardPlayer<BEAN>> extends FeedScrollPlayer<BEAN, T, PlayerContainerView> implements CardTrigger {

    /**
     * Item last handed to the player; onHolderChanged compares it with the holder's current item
     * to decide whether to replay.
     */
    protected BEAN currentItem;
    protected PlayerContainerView playerView;
    /**
     * Set by autoPlayOrPause and cleared whenever a holder is detached; restorePlayback calls
     * onReady on the holder only when it is true.
     */
    protected boolean playing = false;
    /**
     * False until the first data source is played, so prepareDataSource receives false for that
     * first source and true for every later one.
     */
    protected boolean sourceSet = false;
    protected boolean paused = false;
    /**
     * Set by onPause and cleared by restorePlayback.
     */
    protected boolean suspended = false;
    /**
     * Created lazily by ensureOrientationListener so every focus request passes the same instance.
     */
    FocusChangeListener orientationListener = null;

    public BaseVideoPlayHelper(Context context, RecyclerView recyclerView, ViewGroup container) {
        super(context, recyclerView, container);
        EventBusUtils.register(this);
    }

    /**
     * On AUDIOFOCUS_LOSS the listener pauses a playing player through onOrientationUnlocked; every
     * other focus change is ignored.
     */
    private FocusChangeListener ensureOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new FocusChangeListener() {
                @Override
                public void onFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS: {
                            onOrientationUnlocked();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            };
        }
        return orientationListener;
    }


    protected PlayerContainerView getPlayerView() {
        return playerView;
    }

    public static class PlaybackEvent {
    }

    /**
     * True only when the player view, its control, a playing control and a started playback all
     * exist; a null at any step gives false.
     */
    public boolean canAutoPlay() {
        return getPlayerView() != null
                && getPlayerView().getControl() != null
                && getPlayerView().getControl().isPlaying()
                && getPlayerView().isPlayStarted();
    }

    public void autoPlayOrPause() {
        // The first three branches change nothing: there is no list, the list is still scrolling,
        // or there is no current holder.
        if (recyclerView == null) {
        } else if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
        } else if (currentHolder == null) {
        } else if (canAutoPlay()) {
            // While playback runs, this branch pauses the player, hides the holder, posts a
            // PlaybackEvent on the bus and calls the onPlayStarted hook.
            playing = true;
            if (getPlayerView() != null) {
                getPlayerView().pause();
            }
            currentHolder.hide();
            EventBusUtils.post(new PlaybackEvent());
            onPlayStarted();
        } else if (canPause()) {
            // While the control is paused, this branch resumes it, requests audio focus again and
            // tells the holder it is ready.
            playing = false;
            if (getPlayerView() != null) {
                getPlayerView().resume();
                registerOrientationListener();

            }
            currentHolder.onReady();
        }
    }

    protected void onPlayStarted() {
    }

    protected void onNetworkReady() {

    }

    public void detachPlayerView() {
        setupPlayerView(playerView);
    }

    public void unbindCurrent() {
        onHolderDetached(currentHolder);
    }

    /**
     * With no holder yet, a scan for a visible card is retried 300 ms later through checkRunnable.
     * With a holder, focus is requested and the player is resumed, but the holder is told it is
     * ready only if playing was set. Both paths clear suspended.
     */
    protected void restorePlayback() {
        if (currentHolder == null) {
            if (handler != null) {
                handler.postDelayed(checkRunnable, 300);
            }
        } else {
            if (getPlayerView() != null) {
                registerOrientationListener();
                getPlayerView().resume();
            }

            if (playing) {
                currentHolder.onReady();
            }
        }
        suspended = false;
    }

    protected void registerOrientationListener(){
        AudioFocusManager.getInstance(App.get()).requestFocus(ensureOrientationListener());
    }

    @Override
    protected void onScrollState(RecyclerView recyclerView, int state) {
        // Only a settled list triggers a scan, so cards passed mid-fling are not played.
        if (state == RecyclerView.SCROLL_STATE_IDLE) playVisibleItem();
    }

    public void onViewAttached() {
        playVisibleItem();
    }

    /**
     * Posted with a delay from restorePlayback and removed in onPause; any exception from the scan
     * is caught and dropped.
     */
    protected Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                playVisibleItem();
            }
            catch (Exception e) {}
        }
    };

    protected void playVisibleItem() {
        if(recyclerView == null) {
            return;
        }
        // The layout manager must be a LinearLayoutManager; any other type throws
        // ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // Scans visible positions top to bottom and hands the first CardPlayer whose card view
        // passes isViewCoveredBy with 1 to onHolderChanged; if none passes, the current holder
        // stays.
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof CardPlayer) {
                CardPlayer<BEAN> holder1 = (CardPlayer<BEAN>) holder;
                View target = holder1.getCardView();
                if (target != null && ViewVisibilityUtils.isViewCoveredBy(target, recyclerView, 1)) {
                    onHolderChanged((T) holder1);
                    return;
                }
            }
        }
    }

    /**
     * Null is ignored; otherwise the view is paused, stopped and moved off to the side while
     * staying in its container.
     */
    protected void setupPlayerView(PlayerContainerView playerView) {
        if (playerView == null)
            return;
        playerView.pause();
        playerView.stop();
        moveOffscreen(playerView);
    }


    @Override
    protected void onHolderChanged(T holder) {
        // For the same holder, replays when its current item differs from currentItem or when
        // playback never started. Example: the holder now shows item B while currentItem is A, so
        // B is played.
        if (currentHolder != null && currentHolder == holder) {
            // same holder: replay only if its item changed or playback has not started
            if ((currentHolder.getCurrent() != null && currentItem != currentHolder.getCurrent())
                    || !playerView.isPlayStarted()) {
                playCurrentItem();
            }
            return;
        }
        // For a new holder, the old one is shown again and the player parked; then the container
        // moves over the new card, which is reset and played, with the helper set as its listener.
        onHolderDetached(currentHolder);

        currentHolder = holder;
        if (currentHolder != null) {
            adjustContainerPosition(currentHolder.getCardView());
            currentHolder.reset();
            playCurrentItem();
            currentHolder.setListener(this);
        }
    }

    protected void playCurrentItem() {
        if (currentHolder != null) {
            // A null data source plays nothing and leaves currentItem as it was.
            DataSourceDesc desc = createDataSource(currentHolder.getCurrent());
            if (desc != null) {
                playDataSource(desc);
                currentItem = currentHolder.getCurrent();
            }
        }
    }

    protected void playDataSource(DataSourceDesc desc) {
        if (desc != null && getPlayerView() != null) {
            // sourceSet is read before it is set, so only the first call passes false.
            PingbackUtils.prepareDataSource(desc, sourceSet);
            sourceSet = true;
            getPlayerView().setDataSource(desc, true);
            // Brings the parked player back to x = 0, undoing moveOffscreen, then requests audio
            // focus.
            resetPlayerPosition(getPlayerView());
            registerOrientationListener();
        }
    }

    /**
     * Builds the player source for an item; returning null skips playback for that item.
     */
    protected abstract DataSourceDesc createDataSource(BEAN item);

    protected boolean canPlay() {
        return true;
    }

    @Override
    protected void initView() {
        // attachPlayerView runs before addView, so the view is already parked off to the side when
        // it joins the container.
        playerView = new PlayerContainerView(context);
        attachPlayerView(playerView);
        container.addView(playerView);
    }

    @Override
    public boolean isEnabled() {
        // Besides answering, a connected network starts the current item and calls onNetworkReady
        // before returning true. Offline shows a toast and returns false, and a null context
        // returns false without a toast.
        if (context != null) {
            if (NetworkChecker.isConnected(context)) {
                playCurrentItem();
                onNetworkReady();
                return true;
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.feed_play_no_network), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    public boolean canPause(){
        return getPlayerView() != null
                && getPlayerView().getControl() != null
                && getPlayerView().getControl().isPaused();
    }

    @Override
    public void onTrigger() {
        // Pauses through the control directly; a null playerView is skipped.
        if (playerView != null) {
            playerView.getControl().pause();
        }
    }

    protected void dispatchEvent(Object event) {
        // Player info events are forwarded as data to the current holder, if there is one.
        if (currentHolder != null) {
            currentHolder.setData(event);
        }
    }

    protected void attachPlayerView(PlayerContainerView playerView) {
        if (playerView != null) {
            // The control is set to null and then read back; both listeners are built around
            // whatever control the view returns.
            playerView.setControl((Player) null);
            final Player control = playerView.getControl();
            // This listener forwards info events to dispatchEvent, calls onReady on the current
            // holder on each play state change, and pushes the progress time, cast to int, to the
            // holder.
            PlayerEventBus.getInstance().register(new AdPlayerBase(control) {
                @Override
                public void onInfo(Player player, Object o) {
                    super.onInfo(player, o);
                    dispatchEvent(o);
                }

                @Override
                public boolean onPlayStateChange(Player player, long playState) {
                    if (control != null && control.getPlayerImpl() != null) {
                        control.isPlaying();
                    }

                    if (currentHolder != null) {
                        currentHolder.onReady();
                    }
                    return false;
                }

                @Override
                public boolean onCompletion(Player player) {
                    return false;
                }

                @Override
                public boolean onProgressUpdate(Player player, long time, long duration) {
                    if (currentHolder != null) {
                        currentHolder.setProgress((int)time);
                    }
                    return super.onProgressUpdate(player, time, duration);
                }

                @Override
                public boolean onProgress(Player player, long position, long duration) {
                    return super.onProgress(player, position, duration);
                }

                @Override
                public String getName() {
                    return "SimpleVideoViewScrollHelper_AbsUiController";
                }
            }).apply();
            // A logging listener is registered on the same control, then the view is parked.
            PlayerEventBus.getInstance().register(new VVLogPlayerListener(control)).apply();
            setupPlayerView(playerView);
        }
    }

    /**
     * The page stopped; subclasses reset their controls here.
     */
    public void onStop() {
    }

    public void releaseCurrent() {
        onHolderDetached(currentHolder);
    }

    @Override
    protected void onHolderDetached(T holder) {
        // The argument is not read: this always acts on currentHolder, showing it again if
        // present, then clears playing and currentHolder and parks the player.
        if (currentHolder != null) {
            currentHolder.show();
        }
        playing = false;
        currentHolder = null;
        detachPlayerView();
    }

    @Override
    public void onResume() {
        // canPlay returns true here, so restorePlayback runs unless a subclass overrides it.
        if (canPlay()) {
            restorePlayback();
        }
    }

    @Override
    public void onPause() {
        if (getPlayerView() != null) {
            getPlayerView().pause();
        }
        suspended = true;
        if (handler != null) {
            // Removing checkRunnable stops a pending delayed scan from starting playback while
            // paused.
            handler.removeCallbacks(checkRunnable);
        }
        AudioFocusManager.getInstance(App.get()).requestDelayedAbandon();
    }

    protected void moveOffscreen(PlayerContainerView playerView){
        if(playerView != null) {
            // Shifts the view sideways by twice the screen height instead of removing it; for a
            // screen 1920 pixels tall, x becomes 3840.
            playerView.setX(SystemScreenUtils.getScreenHeight() * 2);
        }
    }

    protected void resetPlayerPosition(PlayerContainerView playerView){
        if(playerView != null) {
            playerView.setX(0);
        }
    }

    /**
     * Subclasses that override this must call super. Otherwise the player is not stopped and
     * reset, the bus registration made in the constructor stays, and audio focus is not released.
     */
    @Override
    @CallSuper
    public void onRelease() {
        if (getPlayerView() != null) {
            getPlayerView().stop();
            getPlayerView().reset();
        }
        EventBusUtils.unregister(this);

        AudioFocusManager.getInstance(App.get()).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStatusChanged(NetworkStatusEvent event){
        // Delivered on the main thread; null events and events without a status are ignored, and
        // other events report the network type.
        if(event == null ) return;
        if(event.status != null){
            NetworkStatusReporter.reportNetworkType(event.status);
        }
    }


    protected void onOrientationUnlocked() {
        // Acts only while playing: it pauses and asks for a delayed focus abandon, and any
        // exception is printed and dropped.
        try {
            if (getPlayerView() == null
                    || getPlayerView().getControl() == null
                    || !getPlayerView().getControl().isPlaying()) {
                return;
            }
            getPlayerView().pause();
            AudioFocusManager.getInstance(App.get()).requestDelayedAbandon();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
