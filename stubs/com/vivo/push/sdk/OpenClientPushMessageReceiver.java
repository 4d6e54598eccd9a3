// Stand-in for the vivo push SDK's receiver base (not served by any registry). The vendor's push
// service calls these callbacks; here nothing arrives unless a caller (a test) calls them.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.feeds.PushNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, PushNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
