/*
 * The playing state. On entry it sets started, calls onPlayStart and runs a one-second timer whose
 * task posts message 1 to a Handler. The handler reports the position through onBufferProgress;
 * until onFirstFrame sets pendingStart, it also calls callback.onDetach whenever the position
 * grows past context.duration. sleep and wakeUp suspend and resume rendering while the surface is
 * away, keeping the same player. pause, stop and onDetach lead to PausedState, StoppedState and
 * CompletedState, and leaving the state stops the timer and drops queued messages.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import java.util.Timer;
import java.util.TimerTask;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class StartedState extends PreparedState {

    /**
     * 定时发送当前进度
     */
    Timer progressTimer;

    /**
     * Created once per state object in onStateEnter; startProgressTimer schedules nothing while it
     * is null.
     */
    @SuppressLint("HandlerLeak")
    Handler progressHandler;

    /**
     * Tells startProgressTimer that a scheduled timer exists and must be cancelled before it is
     * replaced.
     */
    boolean timerRunning = false;

    public StartedState(PlayerContext context) {
        super(context);
    }

    @Override
    public void sleep() {
        log("sleep");
        // Snapshots the position. The progress handler fires onRenderingStart only once the
        // player's position exceeds this value.
        context.duration = getPlayer().getCurrentPosition();
        context.player.sleep();
        stopProgressTimer();
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {

        log("onSurfaceDestroy" + (surface == null ? "null" : surface.toString()));
        // sleep snapshots the position and stops the timer before the surface fields are cleared.
        sleep();
        context.surface = null;
        context.hasSurface = false;
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {


        log("onSurfaceAvailable" + (surface == null ? "null" : surface.toString()));
        context.setSurface(surface, width, height);
        wakeUp();
    }

    /**
     * Only stores the new source on the context; the running player is not touched.
     */
    public void setDataSource(DataSourceDesc desc) {
        log("setDataSource");
        context.dataSource = desc;

    }

    @Override
    public void wakeUp() {
        log("wakeup");
        // 切换surface,重用player
        if (context.surface != null) {
            // Reports the known video size again before the new surface is attached; this is
            // skipped while either dimension is 0.
            if (context.videoWidth != 0 && context.videoHeight != 0) {
                context.callback.onVideoSizeChanged(0, 0, context.videoWidth, context.videoHeight);
            }
            context.player.setSurface(context.surface);

            // Playback resumes only while started is still set, which it is not after a pause.
            if (context.started) {
                context.player.start();
            }
        } else {
            log("wakeup,null surface!");
            // With no surface, started stays true so that a later wakeUp from onSurfaceAvailable
            // starts the player; the timer is still restarted below.
            context.started = true;
        }
        startProgressTimer();
    }

    public void start() {

        log("start");
        context.started = true;
        // With surface rendering on but no surface, start goes through wakeUp, which only records
        // started and restarts the timer.
        if (context.surfaceEnabled && context.surface == null) {
            wakeUp();
        } else {
            context.player.start();
        }
    }

    public void pause() {

        log("pause");
        context.started = false;
        // Takes the position snapshot before pausing, as sleep does.
        context.duration = getPlayer().getCurrentPosition();
        context.player.pause();

        if (context.listener != null) {
            PausedState paused = new PausedState(context);
            context.listener.onStateChanged(this, paused);
        }
    }

    public void stop() {

        log("stoped");
        context.player.stop();
        context.started = false;
        context.pendingStart = false;

        context.sizeInfo = null;

        if (context.listener != null) {
            context.listener.onBufferingEnd();
            StoppedState stopped = new StoppedState(context);
            context.listener.onStateChanged(this, stopped);
        }

    }

    public void resume() {
        log("resume");
        start();
    }

    public int getPlayerState() {
        return PlayerState.STARTED.ordinal();
    }

    @Override
    public void onDetach() {

        if (context.listener != null) {
            CompletedState completedState = new CompletedState(context);
            context.listener.onStateChanged(this, completedState);
        }
    }

    @Override
    public void onStateEnter() {
        log("onStateEnter");
        context.started = true;
        context.listener.onPlayStart();
        if (progressHandler == null) {

            // new Handler() binds to the looper of the thread running onStateEnter, so messages
            // posted from the timer thread are handled there.
            progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {

                        // 回调当前播放位置
                        long position = context.player.getCurrentPosition();
                        long oldPosition = context.duration;
                        // Fires only while no first frame has been reported and the position has
                        // grown. For example, with a stored 0 and a position of 5000 it fires
                        // once, then again only after the position passes 5000.
                        if (context.surfaceEnabled && !context.pendingStart
                                && position > oldPosition) {
                            context.duration = position;
                            context.callback.onDetach(context.player);
                        }
                        // Progress is reported on every tick, whether or not the condition above
                        // held.
                        context.callback.onBufferProgress(context.player, position, context.player.getDuration());
                    }
                }
            };
        }

        startProgressTimer();

    }

    @Override
    public void onFirstFrame() {
        log("on1stFrameDraw");
        // Once set, the handler stops calling onDetach; any new state clears it again, since every
        // state constructor goes through InitedState.
        context.pendingStart = true;
    }

    @Override
    public void onStateExit() {
        log("onStateExit");
        // Clearing started makes a later wakeUp or PreparedSurfaceState skip resuming unless
        // started is set again.
        context.started = false;
        //停止发送进度
        stopProgressTimer();

    }

    void startProgressTimer() {
        // A running timer is cancelled before it is replaced, because a cancelled java.util.Timer
        // cannot schedule new tasks.
        if (timerRunning) {
            try {
                progressTimer.cancel();
            } catch (Exception e) {

            }
        }
        progressTimer = new Timer("video_progress");

        if (progressTimer != null && progressHandler != null) {
            timerRunning = true;
            // The first tick comes after 1000 ms and then one every 1000 ms; removeMessages(1)
            // drops any unhandled tick, so at most one waits in the queue.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    progressHandler.removeMessages(1);
                    progressHandler.sendMessage(msg);

                }
            }, 1000, 1000);
        }
    }

    void stopProgressTimer() {

        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                progressTimer = null;
            } catch (Exception e) {

            }
            timerRunning = false;
        }
        if (progressHandler != null) {
            // Drops queued ticks so none are handled after the timer stops.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

}
