/*
 * Creates the long-video-list API through ApiFactory and subscribes an RxEventSubscriber tagged
 * with code to the header request. startPage forwards the category with 3 to
 * UserGrowthLoader.queryBanners2.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.LongVideoListApi;

public class LongVideoListLoader {
    public static void loadLongVideoHeader(int code) {
        ApiFactory.create(LongVideoListApi.class).getLongVideoListHeader().subscribe(new RxEventSubscriber(code));
    }

    public static void startPage(int category) {
        UserGrowthLoader.queryBanners2(category, 3);
    }

}
