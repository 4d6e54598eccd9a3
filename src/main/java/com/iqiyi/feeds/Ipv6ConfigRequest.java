/*
 * Fetches the IPv6 configuration over the network and hands its string payload to a
 * ConfigCallback. The request carries only the common params built by addCommonParams. onNext
 * passes each emitted ApiResponse to setResult, which logs the body and unwraps a StringEvent for
 * onSuccess. Stream errors reach onFailure wrapped in a new Exception.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.datasource.network.reqapi.Ipv6ConfigApi;

import java.util.HashMap;

import org.greenrobot.eventbus.BaseEvent;

/**
 * IPV6配置的异步请求类
 *
 */

public class Ipv6ConfigRequest extends Ipv6ConfigFetcher {
    final String tag = Ipv6ConfigRequest.class.getSimpleName();

    public Ipv6ConfigRequest(Context context) {
        super(context);
    }

    @Override
    public void fetch(String type, final ConfigCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);
        ApiFactory.create(Ipv6ConfigApi.class).getConfig(params).subscribe(new RxEventSubscriber() {

            @Override
            public void setResult(ApiResponse result) {
                super.setResult(result);
                if (callback != null) {
                    // Any cast or null failure, including one thrown inside onSuccess, is
                    // logged and then reported to onFailure.
                    try {
                        LevelLogger.logObject(Ipv6ConfigRequest.this.tag, "IPV6 config result: " + FastJsonUtils.toJson(result.getResponse().body()));
                        callback.onSuccess(((StringEvent) result.getResponse().body()).data);
                        LevelLogger.logObject(Ipv6ConfigRequest.this.tag, "IPV6 config " + ((StringEvent) result.getResponse().body()).data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void postEvent(BaseEvent event) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    // The original throwable becomes the cause of the reported exception.
                    callback.onFailure(new Exception(e));
                }
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to ApiResponse; any other type throws
                // ClassCastException here, before setResult runs.
                setResult((ApiResponse) o);
            }
        });
    }
}
