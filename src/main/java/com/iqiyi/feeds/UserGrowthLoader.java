/*
 * Queries banners and popups through UserGrowthApi, each with a fresh map from defaultParams and a
 * plain RxEventSubscriber tagged with taskId.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.UserGrowthApi;

import java.util.HashMap;
import java.util.Map;

public class UserGrowthLoader {

    /**
     * Returns a new empty HashMap on each call, so no request's map carries entries into another.
     */
    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    public static void queryDefaultBanners(final int taskId) {
        // Delegates with a fixed from value of 2.
        queryBanners2(taskId, 2);
    }

    public static void queryBanners2(final int taskId, int from) {

        ApiFactory.create(UserGrowthApi.class).queryBanners(from, defaultParams())
                .subscribe(new RxEventSubscriber(taskId));
    }

    public static void queryScreenPopups2(final int taskId, int type, int fetchLimit) {

        ApiFactory.create(UserGrowthApi.class).queryScreenPopups(type, fetchLimit, defaultParams())
                .subscribe(new RxEventSubscriber(taskId));
    }

    public static void queryPopups2(final int taskId, String requestCount, String fetchType) {

        ApiFactory.create(UserGrowthApi.class).queryPopups(requestCount, fetchType, defaultParams())
                .subscribe(new RxEventSubscriber(taskId));
    }

}
