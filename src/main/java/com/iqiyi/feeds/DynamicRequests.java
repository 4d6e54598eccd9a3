package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.datasource.network.reqapi.DynamicApi;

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
        ApiFactory.rxService(DynamicApi.class).getModules(names2);
    }

    public static void fetchDynamic() {
        ApiFactory.rxService(DynamicApi.class).getDynamic();
    }

}
