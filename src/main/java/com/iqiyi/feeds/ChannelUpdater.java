/*
 * Fetches the user's channel list from the channel API, tagging the request with the device
 * manufacturer, and stores the display channels through ChannelManager when the response carries a
 * non-empty list. Both the request and the callbacks run on the background scheduler. Each emitted
 * item is cast to ApiResponse and passed to setResult, which walks the response chain and returns
 * early on any null link.
 */
package com.iqiyi.feeds;

import android.os.Build;

import com.iqiyi.feeds.channel.ChannelApi;
import com.iqiyi.feeds.channel.ChannelManager;

import java.util.HashMap;
import java.util.Map;

import venus.channel.ChannelEvent;
import venus.channel.ChannelListData;
import venus.channel.ChannelRequestBodyData;
import venus.channel.ChannelUpdateBean;

public class ChannelUpdater {
    public static void updateChannels(int requestType) {
        Map<String, String> map = new HashMap<>();
        map.put("manufacturer", Build.MANUFACTURER);
        ApiFactory.create(ChannelApi.class).userchannelUpdate(map, new ChannelRequestBodyData()).subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background()).subscribe(new RxEventSubscriber() {
                    @Override
                    public void setResult(ApiResponse apiResponse) {
                        super.setResult(apiResponse);
                        // Every link from response to body to its data is null-checked before the
                        // body is cast to ChannelEvent and its nested data is read.
                        if (apiResponse != null && apiResponse.getResponse() != null
                                && apiResponse.getResponse().body() != null && ((ChannelEvent) apiResponse.getResponse().body()).data != null) {
                            ChannelListData channel = ((ChannelEvent) apiResponse.getResponse().body()).data.data;
                            // A null channel list also leaves the saved channels untouched,
                            // because neither branch runs.
                            if (channel != null && (channel.displayChannels == null || channel.displayChannels.size() < 1)) {
                                // an empty channel list never replaces the saved one
                                return;
                            } else if (channel != null) {
                                ChannelManager.get().saveChannels(channel.displayChannels);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Emitted items must be ApiResponse; any other type fails the cast here
                        // instead of reaching setResult.
                        setResult((ApiResponse) o);
                    }
                });
    }
}
