/*
 * Requests the item list from MineApi and subscribes an anonymous RxEventSubscriber tagged with
 * the given value.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.MineApi;

public class MineItemLoader {
    public static void loadMineItemList(int value){
        ApiFactory.create(MineApi.class).getItemList().subscribe(new RxEventSubscriber<ApiResponse<MineAreaEvent>>(value) {
        });
    }
}
