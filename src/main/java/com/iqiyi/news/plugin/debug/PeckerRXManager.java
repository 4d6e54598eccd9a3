/*
 * Requests a single feed by id l through the FeedApi Retrofit interface on the io scheduler. It
 * runs SingleFeedClickAction on each result and then reports it through a callback keyed by i.
 */
package com.iqiyi.news.plugin.debug;

import com.iqiyi.news.PluginRequestCallback;
import com.iqiyi.news.network.api.FeedApi;
import com.iqiyi.news.plugin.bridge.NewsPluginBridge;

import rx.schedulers.Schedulers;

public class PeckerRXManager
{

    public static void searchFeedById(int i, long l)
    {
        NewsPluginBridge.sendRequest(i, new PluginRequestCallback(i, null), NewsPluginBridge.createRetrofitApi(NewsPluginBridge.toutiaohost(), FeedApi.class).getSingleFeed(l, NewsPluginBridge.getCommonParams()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new SingleFeedClickAction()));
    }
}
