/*
 * Default fetcher for the config. It appends package name, app version, OS release and device
 * model as query parameters, sends an asynchronous HTTP request for a String body, and forwards
 * the outcome to the ConfigCallback.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Ipv6ConfigFetcher implements ConfigFetcher{
    Context context = null;
    public Ipv6ConfigFetcher(Context context){
        this.context = context;
    }

    /**
     * Joins entries as key=value&, drops the trailing &, then attaches the result with ? or &, as
     * the URL needs. Example: url /cfg with {a=1, b=2} gives /cfg?a=1&b=2, and /cfg?x=1 gives
     * /cfg?x=1&a=1&b=2, with HashMap order deciding parameter order. Values are not encoded here,
     * a null value becomes the text null, and empty params or an empty url return url unchanged.
     */
    public String buildUrl(String url, Map<String, String> map) {
        String params = "";
        if (map != null) {
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    params = params + key + "=" + map.get(key) + "&";
                }
            }
        }
        int index = params.lastIndexOf("&");
        if (index >= 0 && index + 1 == params.length()) {
            params = params.substring(0, index);
        }
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    url = url + "&";
                }
            } else {
                url = url + "?";
            }
            url = url + params;
        }
        return url;
    }

    @Override
    public void fetch(String url, final ConfigCallback callback) {

        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(buildUrl(url, params))
                .setResponseClass(String.class)
                .build();

        // A null callback is tolerated; the result is then dropped.
        request.enqueue(new HttpRequestCallback<String>() {
            @Override
            public void onError(Exception e) {
                if(callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(String s) {
                if(callback != null) {
                    callback.onSuccess(s);
                }
            }
        });
    }

    /**
     * Only the OS release and model are URL-encoded; the package name and version go in as they
     * are.
     */
    public void addCommonParams(Map<String, String> map) {
        if (map != null) {
            map.put("pkg", context.getPackageName());
            map.put("app_v", VersionNameUtils.getAppVersion(context));
            map.put("dev_os", URLEncoder.encode(Build.VERSION.RELEASE));
            map.put("dev_ua", URLEncoder.encode(Build.MODEL));
        }
    }
}
