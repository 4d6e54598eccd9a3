package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * UI processes: the pingback SDK (page and click trackers, action queue).
 */
public class PingbackInitializer extends AppModule {

    /**
     * Called each time the app comes to the foreground: the launcher icon state is checked again.
     */
    public static void reportDynamicIconState() {
        DynamicIconInitializer.fetchDynamicIcon();
    }

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isUIProcess(info)) {
            PingbackSdk.init(app.getApplication(), PingbackSdk.SdkBuilder.create().build());
        }
    }
}
