/*
 * Reacts to the app moving between foreground and background by driving a shared foreground timer,
 * sending open and close pingbacks, and broadcasting the visibility state on the event bus. The
 * constructor wires two singletons: the stay-time tracker forwards stay durations to the score
 * task presenter, and the foreground timer's listener sends a close pingback built from the
 * current page-from and referrer. onAppStateChanged dispatches to onAppShow or onAppHide. Show
 * starts the timer and schedules the open pingback half a second later. Hide stops the timer and
 * clears the pingback state and the deep-link cache.
 */
package com.iqiyi.feeds.app;

import android.content.Context;

import com.iqiyi.App;
import com.iqiyi.feeds.ActionReporter;
import com.iqiyi.feeds.AppForegroundTimer;
import com.iqiyi.feeds.BoolHolder;
import com.iqiyi.feeds.DeepLinkCache;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.OriginQyIdHolder;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.PingbackInitializer;
import com.iqiyi.feeds.PingbackState;
import com.iqiyi.feeds.StayTimeTracker;
import com.iqiyi.feeds.UserGrowthLoader;
import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.pingbackapi.pingback.params.AppClosePbParam;
import com.iqiyi.pingbackapi.pingback.params.AppOpenPbParam;
import com.iqiyi.qiyipingback.api.AppStateChangeListener;

public class FeedsAppStateListener extends AppStateChangeListener {

    private final String logTag = FeedsAppStateListener.class.getSimpleName();

    Context context;

    AppForegroundTimer stayTimer;

    public FeedsAppStateListener(Context context) {
        this.context = context;
        // Each stay duration reported by the tracker is passed unchanged to the score task
        // presenter.
        StayTimeTracker.getInstance().setListener(new StayTimeTracker.StayListener() {
            @Override
            public void onStay(long stayTime) {
                ScoreTaskPresenter.onAppStay(stayTime);
            }
        });
        // Marks the pingback state as started when the listener is built; the delayed open
        // pingback in onAppShow later calls markStop.
        PingbackState.markStart();
        stayTimer = AppForegroundTimer.getInstance();
        AppForegroundTimer.Listener appStayListener = new AppForegroundTimer.Listener() {
            @Override
            public void onAppClose(long stay) {
                // Negative durations are dropped here, whereas onStayFinished sends whatever value
                // it receives.
                if(stay >= 0) {
                    // The first field joins page-from and referrer with no separator, e.g. "push"
                    // and "home" give "pushhome".
                    PingbackHelper.getInstance().sendPingback(new AppClosePbParam(PingbackState.getPageFrom() + PingbackState.getReferrer(), "", String.valueOf(stay)));
                }
            }

            @Override
            public void onStayFinished(long stay) {
                PingbackHelper.getInstance().sendPingback(new AppClosePbParam(PingbackState.getPageFrom() + PingbackState.getReferrer(), "", String.valueOf(stay)));
            }
        };
        stayTimer.setListener(appStayListener);
    }

    @Override
    public void onAppStateChanged(boolean foreground) {
        LevelLogger.debug("ybj", "onAppStateChange=" + foreground);
        if (foreground) {
            onAppShow();
        } else {
            onAppHide();
        }
    }

    private void onAppShow() {
        App.setisAppShow(true);
        stayTimer.start();
        // pageFrom, msgId and elapsed are captured now, before the delay, whereas the referrer and
        // the deep-link key are read only when the runnable runs, so they reflect anything that
        // changes them within the next 500 ms, including a hide that resets or clears them.
        final String pageFrom = PingbackState.getPageFrom();
        PingbackInitializer.reportDynamicIconState();
        final String msgId = PingbackState.getMsgId();
        final String elapsed = String.valueOf(PingbackState.getElapsed());
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AppOpenPbParam(pageFrom + PingbackState.getReferrer(), msgId, elapsed)
                        .setBkey(DeepLinkCache.getCachedKey())
                        .setLocalU(OriginQyIdHolder.getInstance().getOriginQyId())
                        .send();
                // The deep-link key is used by this single open pingback and cleared right after
                // it.
                DeepLinkCache.clearCache();
                PingbackState.markStop();
            }
        }, 500L);
        ActionReporter.reportAction(7, "", null);
        UserGrowthLoader.queryScreenPopups2(-1, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // Subscribers get a BoolHolder holding true on show and false on hide.
        EventBusUtils.post(new BoolHolder(true));
    }

    private void onAppHide() {
        App.setisAppShow(false);
        stayTimer.stop();
        PingbackState.reset();
        DeepLinkCache.clearCache();
        EventBusUtils.post(new BoolHolder(false));
    }
}
