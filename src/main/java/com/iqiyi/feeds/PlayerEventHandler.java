/*
 * Bridges player callbacks to a listener on the main thread. Seek, waiting, state, video size, ad,
 * start, error, generic callback and prepared events are packed into Messages and replayed by
 * handleMessage on the main looper. Pingback, snapshot, subtitle, stream state, live stream and
 * trial watching calls go straight to the listener on the caller's thread. The listener is held
 * weakly, so events are dropped once it is collected or cleared.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;

import java.lang.ref.WeakReference;

public class PlayerEventHandler extends Handler implements IMctoPlayerHandler {
    /**
     * Message codes 1 to 10, split between these fields and the private ones below, are shared by
     * the senders and handleMessage, and they must stay distinct.
     */
    static final int EVENT_ON_SEEK_SUCCESS = 1;
    static final int EVENT_ON_WAITING = 2;
    static final int EVENT_ON_PLAYER_STATE_CHANGED = 3;
    static final int EVENT_ON_VIDEO_SIZE_CHANGED = 4;
    static final int EVENT_ON_START = 5;

    /**
     * Held weakly so this handler does not keep the listener alive. It is null after
     * setListener(null).
     */
    WeakReference<IMctoPlayerHandler> listener;

    /**
     * Builds a handler bound to the main looper and sets its listener, holding the class lock
     * while doing so.
     */
    public static synchronized PlayerEventHandler create(IMctoPlayerHandler send) {
        PlayerEventHandler i = new PlayerEventHandler();
        i.setListener(send);
        return i;
    }

    private PlayerEventHandler() {
        // Binding to the main looper makes every queued event run on the main thread, whichever
        // thread posted it.
        super(Looper.getMainLooper());
    }

    public void setListener(IMctoPlayerHandler send) {
        if (send != null)
            listener = new WeakReference<>(send);
        else
            listener = null;
    }


    private static final int EVENT_ON_ERROR = 6;
    private static final int EVENT_ON_PREPARED = 7;
    private static final int EVENT_ON_MCTOPLAYER_CALLBACK = 8;
    private static final int EVENT_ON_AD_PREPARED = 9;
    private static final int EVENT_ON_AD_CALLBACK = 10;

    @Override
    public void handleMessage(Message msg) {
        // The listener is checked at delivery time, so messages queued before it went away are
        // discarded.
        if (listener == null || listener.get() == null)
            return;
        IMctoPlayerHandler handler = listener.get();
        switch (msg.what) {
            case EVENT_ON_SEEK_SUCCESS:
                handler.OnSeekSuccess(msg.arg1);
                DebugLogger.log("PumaPlayer", "EVENT_ON_SEEK_SUCCESS");
                break;
            case EVENT_ON_WAITING:
                DebugLogger.log("PumaPlayer", "EVENT_ON_WAITING");
                // msg.obj holds the Boolean boxed by OnWaiting, and it is unboxed here.
                handler.OnWaiting((boolean) msg.obj);
                break;
            case EVENT_ON_PLAYER_STATE_CHANGED:
                DebugLogger.log("PumaPlayer", "EVENT_ON_PLAYER_STATE_CHANGED");
                handler.OnPlayerStateChanged(msg.arg1);
                break;
            case EVENT_ON_VIDEO_SIZE_CHANGED:
                DebugLogger.log("PumaPlayer", "EVENT_ON_VIDEO_SIZE_CHANGED");
                // The four ints arrive in the order OnVideoSizeChanged packed them and are passed
                // on unchanged.
                int[] size = (int[]) msg.obj;
                handler.OnVideoSizeChanged(size[0], size[1], size[2], size[3]);
                break;
            case EVENT_ON_AD_PREPARED:
                handler.OnAdPrepared();
                break;
            case EVENT_ON_AD_CALLBACK:
                handler.OnAdCallback(msg.arg1, (String) msg.obj);
                break;
            case EVENT_ON_START:
                DebugLogger.log("PumaPlayer", "EVENT_ON_START");
                handler.OnStart();
                break;
            case EVENT_ON_ERROR:
                handler.OnError((MctoPlayerError) msg.obj);
                break;
            case EVENT_ON_MCTOPLAYER_CALLBACK:
                handler.OnMctoPlayerCallback(msg.arg1, (String) msg.obj);
                break;
            case EVENT_ON_PREPARED:
                DebugLogger.log("PumaPlayer", "EVENT_ON_PREPARED");
                handler.OnPrepared();
                break;
        }
        // Codes not in the switch do nothing here, and every message still reaches the base
        // handler.
        super.handleMessage(msg);
    }

    @Override
    public void OnSeekSuccess(long position) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_SEEK_SUCCESS;
        // The position travels in arg1 and is narrowed to int to fit it.
        msg.arg1 = (int) position;
        sendMessage(msg);
    }

    @Override
    public void OnWaiting(boolean onWaiting) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_WAITING;
        msg.obj = onWaiting;
        sendMessage(msg);
    }

    @Override
    public void OnPlayerStateChanged(int state) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_PLAYER_STATE_CHANGED;
        msg.arg1 = state;
        sendMessage(msg);
    }

    @Override
    public void OnVideoSizeChanged(int i, int i1, int i2, int i3) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_VIDEO_SIZE_CHANGED;
        // The four values go into a fresh array in obj, because a Message has only two int
        // arguments.
        msg.obj = new int[]{i, i1, i2, i3};
        sendMessage(msg);
    }

    @Override
    public void OnAdPrepared() {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_AD_PREPARED;
        sendMessage(msg);
    }

    @Override
    public void OnAdCallback(int i, String s) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_AD_CALLBACK;
        // The code travels in arg1 and the string in obj, the same layout OnMctoPlayerCallback
        // uses.
        msg.arg1 = i;
        msg.obj = s;
        sendMessage(msg);
    }

    @Override
    public void OnStart() {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_START;
        sendMessage(msg);
    }

    @Override
    public void OnSendPingback(int i, long l) {
        // Forwarded at once on the calling thread rather than through the queue, and dropped when
        // no listener is present.
        if (listener != null && listener.get() != null)
            listener.get().OnSendPingback(i, l);
    }

    @Override
    public void OnSnapShot(byte[] bytes, int i, int i1, int i2) {
        if (listener != null && listener.get() != null)
            listener.get().OnSnapShot(bytes, i, i1, i2);
    }

    @Override
    public void OnShowSubtitle(String s) {
        if (listener != null && listener.get() != null)
            listener.get().OnShowSubtitle(s);
    }

    @Override
    public void OnError(MctoPlayerError error) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_ERROR;
        // The error object travels in obj and is cast back in handleMessage.
        msg.obj = error;
        sendMessage(msg);
    }

    @Override
    public void OnMctoPlayerCallback(int i, String s) {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_MCTOPLAYER_CALLBACK;
        msg.arg1 = i;
        msg.obj = s;
        sendMessage(msg);
    }

    @Override
    public void OnSubtitleLanguageChanged(int i) {
        if (listener != null && listener.get() != null)
            listener.get().OnSubtitleLanguageChanged(i);
    }

    @Override
    public void OnNotifyStreamState(int state, MctoPlayerMovieSetting oldSetting, MctoPlayerMovieSetting newSetting) {
        if (listener != null && listener.get() != null)
            listener.get().OnNotifyStreamState(state, oldSetting, newSetting);
    }

    @Override
    public void OnLiveStreamCallback(int callbackCode, String param) {
        if (listener != null && listener.get() != null)
            listener.get().OnLiveStreamCallback(callbackCode, param);
    }

    @Override
    public void OnTrialWatching(int state, long totalDuration, long remainingTime, String msg) {
        if (listener != null && listener.get() != null)
            listener.get().OnTrialWatching(state, totalDuration, remainingTime, msg);
    }

    @Override
    public void OnPrepared() {
        Message msg = Message.obtain();
        msg.what = EVENT_ON_PREPARED;
        sendMessage(msg);
    }

}
