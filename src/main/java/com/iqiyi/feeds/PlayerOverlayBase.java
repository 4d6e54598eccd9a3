/*
 * Base overlay for a player that turns touches on a bound view into gesture callbacks and watches
 * ad callbacks. bindTouchView installs a GestureHandler as the listener of a new GestureDetector
 * and sets touchListener on the view. touchListener feeds the detector, and when a pointer goes up
 * or the gesture ends it calls handleTouch. handleTouch forwards to the GestureHandler and posts
 * code 10005 with the event 500 ms later. Messages pass through MainThreadHandler on the main
 * looper into dispatchMessage, where each code maps to one GestureListener method. Ad visibility
 * and readiness are stored and pushed to the GestureHandler as scroll directions.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.App;

import java.util.Formatter;
import java.util.Locale;

import videoplayer.pumaplayer.contents.AdCallbackParams;

public class PlayerOverlayBase extends AdPlayerBase {

    protected GestureDetector gestureDetector;
    /**
     * Uses the runtime class's simple name, so each subclass logs under its own name.
     */
    String tag = getClass().getSimpleName();
    GestureListener listener;
    protected GestureHandler gestureHelper;
    protected boolean isAdReady;
    protected boolean isAdVisible;
    OrientationControl overlay;
    /**
     * Bound to the main looper, so dispatch runs on the UI thread whichever thread posts; every
     * sender null-checks it in case a subclass sets it to null.
     */
    protected Handler handler = new MainThreadHandler(Looper.getMainLooper());

    /**
     * consumed starts as the detector's answer; for up, cancel, pointer-up and outside actions it
     * is replaced by handleTouch's result, which is always true. When isTouchEnabled refuses the
     * event the detector is not fed and false is returned.
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = false;
            if (isTouchEnabled(event)) {
                consumed = gestureDetector.onTouchEvent(event);

                // ACTION_MASK drops the pointer index bits, e.g. 0x0106 (second pointer up) masks
                // to 6, ACTION_POINTER_UP, so the check matches for any pointer.
                int action = (event.getAction() & MotionEvent.ACTION_MASK);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                                                    || action == MotionEvent.ACTION_POINTER_UP
                                                    || action == MotionEvent.ACTION_OUTSIDE){
                    consumed = handleTouch(event);
                }
            }

            return consumed;

        }
    };

    /**
     * Compares x and y with the view's on-screen rectangle, so they must be screen coordinates
     * such as getRawX and getRawY; all four edges count as inside. Example: a view at (100, 200)
     * measured 50 by 40 contains (150, 240) but not (151, 240). An unmeasured view matches only
     * its top-left point.
     */
    public static boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }

        int[] localPosition = new int[2];
        view.getLocationOnScreen(localPosition);
        int left = localPosition[0];
        int top = localPosition[1];
        int right = view.getMeasuredWidth() + localPosition[0];
        int bottom = view.getMeasuredHeight() + localPosition[1];

        return (x >= left && x <= right && y >= top && y <= bottom);
    }


    /**
     * Leaves the context to be set later through setContext; while mContext is null
     * MainThreadHandler drops every message and checkNetwork shows nothing.
     */
    public PlayerOverlayBase(Player mPlayer) {
        super(mPlayer);
    }

    public PlayerOverlayBase(Player mPlayer, Context context) {
        super(mPlayer);

        setContext(context);
    }


    /**
     * Creates the detector once and only while isOverlayEnabled is true, otherwise returning null
     * until it exists. The callback is registered only on the creating call, so a callback passed
     * on any later call is ignored.
     */
    private OrientationControl getOrCreateOverlay(OrientationCallback callback) {
        if (overlay == null && isOverlayEnabled()) {
            overlay = new OrientationDetector(mContext);
            if (callback!=null) {
                overlay.addCallback(callback);
            }
        }

        return overlay;
    }

    /**
     * Each case re-reads the listener and skips a null one, since setListener may change it
     * between posting and delivery. Codes 10002 to 10007 pass the message's MotionEvent or null;
     * 10008 and 10009 pass -1, arg1, arg2 and a null object.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 10002: {
                if (getListener() != null) {
                    getListener().onSingleTap(extractMotionEvent(msg));
                }
                break;
            }
            case 10003: {
                if (getListener() != null) {
                    getListener().onDoubleTap(extractMotionEvent(msg));
                }
                break;
            }
            case 10004: {
                if (getListener() != null) {
                    getListener().onLongPress(extractMotionEvent(msg));
                }
                break;
            }
            case 10005: {
                if (getListener() != null) {
                    getListener().onDown(extractMotionEvent(msg));
                }
                break;
            }
            case 10006: {
                if (getListener() != null) {
                    getListener().onFling(extractMotionEvent(msg));
                }
                break;
            }
            case 10007: {
                if (getListener() != null) {
                    getListener().onScroll(extractMotionEvent(msg));
                }
                break;
            }
            case 10008: {
                if (getListener() != null) {
                    getListener().onCommandDelayed(-1, msg.arg1, msg.arg2, null);
                }
                break;
            }
            case 10009: {
                if (getListener()!=null) {
                    getListener().onCommand(-1, msg.arg1, msg.arg2, null);
                }
                break;
            }

            default:
                break;

        }
    }

    /**
     * Returns null when obj is absent or not a MotionEvent; e.g. handleTouch(null) posts 10005
     * with no event, so onDown receives null.
     */
    private MotionEvent extractMotionEvent(Message msg) {
        MotionEvent me = null;
        if (msg.obj != null && msg.obj instanceof MotionEvent) {
            me = (MotionEvent) msg.obj;
        }
        return me;
    }

    public OrientationControl getOverlay(OrientationCallback callback) {
        return getOrCreateOverlay(callback);
    }


    protected boolean isOverlayEnabled() {
        return true;
    }

    /**
     * A negative delay is clamped to 0, so the message is queued for immediate delivery.
     */
    protected void sendDelayedEmptyMessage(int what, long delay) {
        if (handler != null) {
            if (delay < 0) {
                delay = 0;
            }
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Builds a fresh Message with what and obj; the delay is passed through unchanged, and nothing
     * is sent without a handler.
     */
    protected void sendDelayedMessage(int what, Object obj, long delay) {
        Message m = new Message();
        m.what = what;
        m.obj = obj;

        if (handler != null) {
            handler.sendMessageDelayed(m, delay);
        }

    }

    protected void onAdShow(int command, AdCallbackParams params) {
        Log.d(tag, "onAdShow  command:" + command + "  adCallbackParams0:" + params);
    }

    protected void onAdHide(int command, AdCallbackParams params) {
        Log.d(tag, "onAdHide  command:" + command + "  adCallbackParams0:" + params);
    }

    /**
     * Codes outside the range, and in-range codes dispatchMessage has no case for, such as 10001,
     * are dropped.
     */
    protected void handleMessageInternal(Message msg) {
        if (msg == null) {
            return;
        }
        // gesture and command messages use the range 10001..19999
        if (msg.what > 10000
                && msg.what < 20000) {
            dispatchMessage(msg);
        }
    }

    /**
     * Same clamp as sendDelayedEmptyMessage, for a caller-built Message.
     */
    protected void sendMessageDelayed(Message msg, long delay) {
        if (handler != null) {
            if (delay < 0) {
                delay = 0;
            }
            handler.sendMessageDelayed(msg, delay);
        }
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Only type 0 with non-empty params is parsed, with fastjson, into AdCallbackParams. A show
     * value equal to show_type_show_ad calls onAdShow and one equal to show_type_hide_ad calls
     * onAdHide; any other value or type only logs.
     */
    @Override
    public void onAdCallback(Player mp, int type, String params) {
        super.onAdCallback(mp, type, params);

        Log.d(tag, "onAdCallback  command:" + type + "  params:" + params);
        //ad show
        if (type == 0 && !TextUtils.isEmpty(params)) {
            AdCallbackParams adCallbackParams = JSON.parseObject(params, AdCallbackParams.class);
            if (adCallbackParams != null) {
                if (adCallbackParams.show == AdCallbackParams.show_type_show_ad) {
                    onAdShow(type, adCallbackParams);
                } else if (adCallbackParams.show == AdCallbackParams.show_type_hide_ad) {
                    onAdHide(type, adCallbackParams);
                }
            }
        }

    }
    /**
     * The flags are stored so bindTouchView can apply them to a GestureHandler created later, and
     * are pushed at once to the current one if any.
     */
    public void setAdFlags(boolean isVisible, boolean isReady) {
        this.isAdVisible = isVisible;
        this.isAdReady = isReady;
        if(gestureHelper!=null){
            gestureHelper.setScrollDirections(isVisible,isReady);
        }
    }

    /**
     * Calls NetworkToastHelper.showToastIfMobileNetwork only when both context and player exist,
     * and returns false in every case.
     */
    @Override
    public boolean checkNetwork() {
        if (mContext != null && mPlayer!=null) {
            NetworkToastHelper.showToastIfMobileNetwork(mContext, mPlayer.getPlayData());
        }

        return false;
    }

    /**
     * A non-null event goes to the GestureHandler's onTouch; a null one makes it send a touch-up
     * and end any scale instead. In both cases code 10005 carrying the event is posted 500 ms
     * later, reaching GestureListener.onDown, and true is returned.
     */
    public boolean handleTouch(MotionEvent event) {

        if(gestureHelper!=null){
            if(event!=null){

                gestureHelper.onTouch(event);
            } else {
                gestureHelper.sendTouchUp();
                gestureHelper.endScale();
            }
        }
        if (this.handler != null) {
            sendDelayedMessage(10005, event, 500);
        }

        return true;
    }

    /**
     * time is in milliseconds and fractions of a second are dropped. Example: 3,725,000 ms is 3725
     * s, so h = 1, m = 2, s = 5 and the result is 01:02:05; 125,400 ms gives 02:05. Hours are not
     * wrapped, so 100 hours prints 100:00:00, and digits follow the default locale.
     */
    protected String formatTime(int time) {
        StringBuilder builder = new StringBuilder();
        Formatter f = new Formatter(builder, Locale.getDefault());
        int seconds = time / 1000;
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;
        String timeStr = (h > 0 ? f.format("%02d:%02d:%02d", h, m, s) : f.format("%02d:%02d",
                m, s)).toString();
        f.close();
        return timeStr;
    }

    /**
     * Each call builds a new GestureHandler and GestureDetector, replacing the previous pair. The
     * view is made clickable so it keeps receiving the rest of a gesture; with isGestureEnabled
     * false it is made clickable but gets no touch listener.
     */
    public void bindTouchView(View view) {


        if(view == null) {
            return;
        }

        if(!view.isClickable()) {
            view.setClickable(true);
        }

        if(isGestureEnabled()) {
            gestureHelper = new GestureHandler(view, handler);
            gestureDetector = new GestureDetector(App.get(), gestureHelper);
            gestureHelper.setScrollDirections(isAdVisible, isAdReady);
            view.setOnTouchListener(touchListener);
        }
    }

    /**
     * Clears the view's clickability and listener but keeps gestureHelper and gestureDetector, so
     * setAdFlags and handleTouch still use the old GestureHandler.
     */
    public void unbindTouchView(View view) {

        if (view!=null) {
            view.setClickable(false);
            view.setOnTouchListener(null);
        }
    }

    @Override
    public void onAdPrepared(Player mp) {
        super.onAdPrepared(mp);
        LevelLogger.logObject(tag, "onAdPrepared");

    }

    /**
     * Hook for subclasses; together with isOverlayEnabled and isTouchEnabled it returns true here.
     */
    public boolean isGestureEnabled() {
        return true;
    }

    public GestureListener getListener() {
        return listener;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }


    /**
     * Returning false makes touchListener skip both the detector and handleTouch and report the
     * event unconsumed.
     */
    protected boolean isTouchEnabled(MotionEvent event) {
        return true;
    }

    /**
     * Cancels pending messages with this code, e.g. a 10005 that handleTouch posted less than 500
     * ms ago.
     */
    protected void removeMessage(int what) {
        if(handler !=null) {
            handler.removeMessages(what);
        }
    }

    public interface Filter {
        boolean test(Object arg0);
    }

    public interface PlayerController {
        int getStatus();
        void setStatus(int status);
        void setStatusWithData(int status, Object responseParams);
        void start();
        void startWithData(int command, Object data);
        void stop();
        void pause();

        boolean isPlayingState();
        boolean isBuffering();
        Object getPayload();

        void clear();
        void release();

        // The overlays call the page under these names; the pages write them as above (their
        // comments say which is which).

        /** Back: the page leaves full screen or closes. */
        default void onBack() {
            stop();
        }

        /** Next: the page plays the next feed or episode. */
        default void onNext() {
            setStatus(0);
        }

        /** Previous (the "last" button): the page plays the previous feed or episode. */
        default void onSeek(int position) {
            pause();
        }

        default boolean hasNext() {
            return isBuffering();
        }

        default boolean hasPrevious() {
            return isPlayingState();
        }

        default Object getNextFeed() {
            return getPayload();
        }

        default int getDirectFeedsMode() {
            return getStatus();
        }

        default void replay() {
            clear();
        }

        default void exitFullScreen() {
            start();
        }

        default void enterFullScreen() {
            release();
        }
    }

    public interface PlayerEventListener extends ShortVideoContract.PlayerCallback {
        void onStart();
        void onEvent(int event, Object info, Object params);
        void onPause();
        void onResume();
        void onStop();
        void onRelease();
    }

    /**
     * dispatchMessage calls these on the main thread; there the first argument of onCommand and
     * onCommandDelayed is always -1.
     */
    public interface GestureListener {
        void onSingleTap(MotionEvent event);

        void onCommandDelayed(int uiCommandBtnReload, int i, int i2, Object o);

        void onDoubleTap(MotionEvent event);

        void onLongPress(MotionEvent event);

        void onScroll(MotionEvent event);

        void onFling(MotionEvent event);

        void onDown(MotionEvent event);

        void onCommand(int uiCommandBtnReload, int i, int i2, Object o);
    }
    /**
     * Not static, so it holds its overlay; pending messages keep the overlay reachable until they
     * are delivered or removed.
     */
    public class MainThreadHandler  extends Handler {
        public MainThreadHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // Messages are dropped while mContext is null or is an Activity that is finishing; any
            // other context, including a non-activity one, lets them through.
            if (mContext != null) {
                if(mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                handleMessageInternal(msg);
            }
        }
    }
}
