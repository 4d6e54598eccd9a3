package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.datasource.network.reqapi.DynamicApi;

import org.greenrobot.eventbus.BaseEvent;

public class DynamicRequests {
    static String tag = "RxDynamic";

    public static void fetchPenetrate() {
        fetchModules("feature", "penetrate");
    }

    /**
     * Sends all names in one call, comma-joined: ("feature", "penetrate") gives
     * "feature,penetrate".
     */
    public static void fetchModules(String... names) {
        String names2 = TextUtils.join(",", names);
        // sticky: the answer (the upgrade among it) waits for the main page, which comes after the start
        ApiFactory.create(DynamicApi.class).getModules(names2).subscribe(new RxEventSubscriber() {
            @Override
            public void postEvent(BaseEvent event) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
            }
        });
    }

    public static void fetchDynamic() {
        ApiFactory.rxService(DynamicApi.class).getDynamic();
    }

}
