/*
 * Broadcast receiver that handles only "action_dismiss" intents carrying an int "id" extra. It
 * decrements the shared count in NotificationBadgeManager and then sets the badge count to zero
 * through BadgeUtils, whatever count remains.
 */
package com.iqiyi.badge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.badge.manager.NotificationBadgeManager;
import com.iqiyi.feeds.BadgeUtils;

public class NotificationBadgeReceiver extends BroadcastReceiver {

    public static final String ACTION_DISMISS = "action_dismiss";

    public static final String NOTIFICATION_ID = "id";

    public NotificationBadgeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // -1 is the fallback when the extra is missing, so intents without an id are ignored; an
        // id actually equal to -1 is ignored too.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, -1);
        if (action != null && notificationId != -1) {
            switch (action) {
                case ACTION_DISMISS:
                    NotificationBadgeManager.INS.doDismiss();
                    BadgeUtils.setBadgeCount(context, 0);
                    break;
            }
        }
    }
}
