/*
 * Requests the tab configuration from the network API and passes each response to
 * RxEventSubscriber's result handling.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.RxTabInfo;

public class TabInfoLoader {
    public static void fetchTabInfo() {
        // Subscription and delivery both use the io scheduler, so onNext and setResult run off the
        // main thread.
        ApiFactory.create(RxTabInfo.class).getTabInfo()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new RxEventSubscriber(){

                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                    }

                    @Override
                    public void onNext(Object response) {
                        setResult((ApiResponse) response);
                    }
                });
    }
}
