/*
 * Receives the broadcast that carries a pingback target time and, when the action matches and the
 * network is connected, passes that time to PingbackManager2.handleScheduled; otherwise it only
 * logs.
 */
package org.velreren.android.pingback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.feeds.PingbackLogger;
import com.iqiyi.feeds.PingbackManager2;
import com.iqiyi.feeds.PingbackNetworkUtils;

public class PingbackReceiver extends BroadcastReceiver {
    public static final String PINGBACK_TARGET_TIME = "pingback_target_time";

    public static final String ACTION = "org.velreren.android.pingback.action.DELAY_TIME_UP";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Both checks must pass; with a different action or no network connection, the broadcast
        // is only logged, even though that log message mentions the network alone.
        if (PingbackNetworkUtils.isNetworkConnected(context) && TextUtils.equals(ACTION, action)) {
            // When the intent has no target-time extra, 0 is passed on.
            long targetTime = intent.getLongExtra(PINGBACK_TARGET_TIME, 0);
            PingbackManager2.getInstance().handleScheduled(targetTime);
            PingbackLogger.verbose("PingbackManager.PingbackReceiver", "Alarm received : targetTime is ", targetTime);

        } else {
            PingbackLogger.verbose("PingbackManager.PingbackReceiver", "Alarm received, but network is not available");
        }
    }
}
