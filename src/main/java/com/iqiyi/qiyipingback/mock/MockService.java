/*
 * An IntentService that turns a process-wide mock flag on or off in response to test actions and
 * relays other test commands as EventBus events. The flag lives in a static field mirrored to the
 * "mock_service" shared preferences under IQIYI_NEWS_MOCK. init loads it when the service is
 * created, setMock writes both copies, and isMock reads only the static field. So isMock shows the
 * stored value only once init or setMock has run in this process. Intents are handled one at a
 * time on the service's worker thread.
 */
package com.iqiyi.qiyipingback.mock;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.ClearEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.MockOnEvent;
import com.iqiyi.feeds.PingbackLog;
import com.iqiyi.feeds.ReinstallPluginsEvent;

public class MockService extends IntentService {

    private final String tag = MockService.class.getSimpleName();

    private static boolean mockEnabled = false;



    /**
     * Returns null for a null context. init and setMock call methods on the result directly, so
     * either one throws NullPointerException when given a null context.
     */
    public static SharedPreferences getSp(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("mock_service", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        mockEnabled = getSp(context).getBoolean("IQIYI_NEWS_MOCK", false);
    }


    public static final boolean isMock() {
        return mockEnabled;
    }

    public static void setMock(Context context, boolean mock) {
        mockEnabled = mock;
        // The static field is updated before the asynchronous apply() write, so isMock sees the
        // new value at once.
        getSp(context).edit().putBoolean("IQIYI_NEWS_MOCK", mockEnabled).apply();
    }

    public MockService() {
        super("MockService");
    }

    public MockService(String name) {
        super(name);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null; // 不可bind
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (PingbackLog.enabled) {
                PingbackLog.debug(tag, "action :" + action);
            }
            if ("com.iqiyi.feeds.test.action.ACTION_MOCK_ON".equals(action)) {
                setMock(this, true);
                // Only the mock-on action posts an event. Mock-off just stores the flag.
                EventBusUtils.post(new MockOnEvent());
                if (PingbackLog.enabled) {
                    PingbackLog.debug(tag, "mock is on");
                }
            } else if ("com.iqiyi.feeds.test.action.ACTION_MOCK_OFF".equals(action)) {
                setMock(this, false);
                if (PingbackLog.enabled) {
                    PingbackLog.debug(tag, "mock is off");
                }
            } else if ("com.iqiyi.feeds.test.action.ACTION_KILL".equals(action)) {
                // Ends the whole current process, so any intents still queued for this service are
                // not handled.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if ("com.iqiyi.feeds.test.action.ACTION_CLEAR".equals(action)) {
                EventBusUtils.post(new ClearEvent());
            } else if ("com.iqiyi.feeds.test.action.ACTION_REINSTALL_PLUGINS".equals(action)) {
                EventBusUtils.post(new ReinstallPluginsEvent());
            } else {
                if (PingbackLog.enabled) {
                    PingbackLog.error(tag, "unknown action " + action);
                }
            }
        }
    }
}
