// Stand-in for the OPPO push SDK's service (not served by any registry). The vendor's push service
// delivers these messages; here nothing arrives unless a caller (a test) calls them.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.feeds.OpAppMessage;
import com.iqiyi.feeds.OpCommandMessage;
import com.iqiyi.feeds.OpDataMessage;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, OpAppMessage message) {
    }

    public void processMessage(Context context, OpCommandMessage message) {
    }

    public void processMessage(Context context, OpDataMessage message) {
    }
}
