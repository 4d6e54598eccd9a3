/*
 * Base for trackers that send show pingbacks for the views below a given view. Subclasses hook in
 * through onBind, which does nothing here, and share the PingbackManager passed to the
 * constructor.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.view.View;

abstract public class AbstractBlockTracker<V extends View> {
    protected final String tag = getClass().getSimpleName();
    PingbackManager manager;

    public AbstractBlockTracker(PingbackManager manager) {
        this.manager = manager;
    }

    protected void searchAndSendBlocks(View view) {
        long start = SystemClock.elapsedRealtime();
        ViewParamUtils.traverseViews(view, new Predicate<View>() {
            @Override
            public boolean test(View view) {
                // Each view handed to the predicate gets a show pingback attempt. sendShowPingback
                // itself skips views whose seat lookup returns null.
                manager.sendShowPingback(view);
                return false;
            }
        });
        if (PingbackLog.enabled)
            PingbackLog.debug(tag, "seachThenSendBlock [" + (SystemClock.elapsedRealtime() - start) + "ms]");
    }

    public void onBind(V view, PingbackManager.CollectTask task) {

    }
}
