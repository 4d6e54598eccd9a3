/*
 * Turns refresh and load-more requests into messages on one Handler, bound to the constructing
 * thread's looper, so checks and callbacks run in order. sendRefreshMessage posts a delayed
 * SWITCH, which triggers the SpringView or calls requestRefresh; that queues START or CANCEL,
 * which check network and callback.canRefresh before acting, and on success arm a 15 s RESET.
 * While a RESET, START or CANCEL is queued, new requests are dropped, so RESET works as a lock
 * cleared by stopRefresh or by firing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iqiyi.libraries.utils.NetworkUtils;

import org.teldetix.android.widgets.springview.SpringView;

public class RefreshScheduler {
    private boolean refreshEnabled;
    private RefreshCallback callback;
    private Context context;
    /**
     * Stays 0 until a successful START or setLastRefreshTime, so the first interval check passes.
     */
    protected long lastRefreshTime = 0;

    public RefreshScheduler(Context context, RefreshCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Start refresh
     */
    private static final int START = 1;//请求刷新
    /**
     * Cancel refresh
     */
    private static final int CANCEL = 2;//停止刷新
    private static final int RESET = 3;//重置结束刷新任务发生
    /**
     * SWITCH carries the kind in arg2: START for a refresh, 0 for a load-more.
     */
    private static final int SWITCH = 4;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START:
                    if (!isNetworkConnected()) {
                        // No network: the queued RESET is dropped so requests are no longer
                        // blocked, and onRefreshRequested(true, START) follows a second later.
                        handler.removeMessages(RESET);
                        notifyCallbackDelayed(true, START);
                        return;
                    }
                    if (!callback.canRefresh()) {
                        handler.removeMessages(RESET);
                        notifyCallbackDelayed(true, SWITCH);
                        return;
                    }
                    callback.onStartRefresh();
                    // This RESET blocks further requests for 15 s unless stopRefresh removes it;
                    // when it fires it reports onRefreshRequested(true, START).
                    handler.sendEmptyMessageDelayed(RESET, 15 * 1000);
                    // Only a START that passed both checks updates the time here, so failed
                    // attempts do not restart the interval.
                    lastRefreshTime = System.currentTimeMillis();
                    callback.onRefreshTimer(true, lastRefreshTime);
                    break;
                case CANCEL:
                    if (!isNetworkConnected()) {
                        handler.removeMessages(RESET);
                        notifyCallbackDelayed(false, START);
                        return;
                    }
                    if (!callback.canRefresh()) {
                        handler.removeMessages(RESET);
                        notifyCallbackDelayed(false, SWITCH);
                        return;
                    }
                    // Unlike START, CANCEL leaves lastRefreshTime unchanged and reports the stored
                    // value.
                    callback.onStopRefresh();
                    callback.onRefreshTimer(false, lastRefreshTime);
                    handler.sendEmptyMessageDelayed(RESET, 15 * 1000);
                    break;
                case RESET:
                    notifyCallbackDelayed(true, START);
                    break;
                case SWITCH:
                    //如果是滑动自动刷新,检查是否刷新时间间隔是否已经满足规定间隔
                    if (msg.arg2 == START) {
                        if (!refreshEnabled || !isRefreshDue(RefreshConfig.refreshInterval)) {
                            return;
                        }
                    }

                    // An enabled SpringView runs its own refresh or load-more instead, and
                    // requestRefresh is not called from here.
                    if (callback.getSpringView() != null && callback.getSpringView().isEnable()) { //Refresh or Load more
                        if (msg.arg2 == START)
                            callback.getSpringView().callFresh();
                        else
                            callback.getSpringView().callLoadMore();
                        return;
                    }

                    requestRefresh(msg.arg2 == START);
                    break;
            }
        }
    };

    /**
     * Posted as a Runnable one second later, so cancelAll drops it too.
     */
    private void notifyCallbackDelayed(final boolean fresh, final int type) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onRefreshRequested(fresh, type);
            }
        }, 1 * 1000);
    }

    /**
     * Strictly greater: with an interval of 60000 ms, 60001 ms since the last refresh is due and
     * exactly 60000 is not.
     */
    private boolean isRefreshDue(long onPauseInterval1) {
        return System.currentTimeMillis() - lastRefreshTime > onPauseInterval1;
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public void setRefreshEnabled(boolean onPauseRefreshEnable) {
        this.refreshEnabled = onPauseRefreshEnable;
    }

    public void sendRefreshMessage(boolean isStart, long onPauseInterval) {
        Message message = Message.obtain();
        message.what = SWITCH;
        message.arg2 = isStart ? START : 0;
        handler.sendMessageDelayed(message, onPauseInterval);
    }

    public void requestRefresh(boolean isStart) {
        // A second pull within 15 s of a successful start is ignored here until stopRefresh or the
        // firing RESET clears the way.
        if (handler.hasMessages(RESET)) {
            return;
        }
        if (handler.hasMessages(CANCEL)) {
            return;
        }
        if (handler.hasMessages(START)) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = isStart ? START : CANCEL;
        msg.obj = lastRefreshTime;
        (handler).sendMessage(msg);
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    /**
     * Only removes the queued RESET; needCheckTime is not read.
     */
    public void stopRefresh(boolean needCheckTime) {
        handler.removeMessages(RESET);
    }

    /**
     * true starts a refresh now (as a pull would); false marks the load answered, which ends the
     * 15 s block.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            requestRefresh(true);
        } else {
            stopRefresh(false);
        }
    }

    /** The answer to a refresh (fresh) or load-more came in. */
    public void onResult(boolean fresh) {
        // stopRefresh ignores fresh, so both kinds of answer just lift the 15 s block.
        stopRefresh(fresh);
    }

    /** Switches the automatic refresh on resume and scroll on or off. */
    public void setEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    public interface RefreshCallback {
        void onRefreshRequested(boolean fresh, int type);

        void onStartRefresh();

        void onStopRefresh();

        void onRefreshTimer(boolean fresh, long lastRefreshTime);

        boolean canRefresh();

        SpringView getSpringView();
    }
}
