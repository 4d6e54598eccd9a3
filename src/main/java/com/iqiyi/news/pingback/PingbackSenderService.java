/*
 * An IntentService that sends pingbacks built from a URL plus parameters given as a HashMap, a
 * Bundle or a string. The three static starters put the URL and one parameter extra under the same
 * action. onHandleIntent tries the map first, then the Bundle converted to a map, then the string,
 * and builds a PingBackData from whichever it finds. The sender is fetched lazily: the one held by
 * App.getActPingback() is preferred, and a new PingbackSender is created if that fails. Map values
 * are URL-encoded before the URL is assembled, while the string form goes to buildUrl as given.
 */
package com.iqiyi.news.pingback;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.news.PingbackSender;
import com.iqiyi.news.PingBackDataBuilder;
import com.iqiyi.news.PingbackConfig;
import com.quanera.pingback.PingBackData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import log.Log;

public class PingbackSenderService extends IntentService {

    static final String PARAM_URL = "com.iqiyi.news.pingback.extra.URL";
    static final String PARAM_PINGBACK_STR_PARAM = "com.iqiyi.news.pingback.extra.STR_PARAM";
    static final String PARAM_PINGBACK_MAP_PARAM = "com.iqiyi.news.pingback.extra.MAP_PARAM";
    static final String PARAM_PINGBACK_BUNDLE_PARAM = "com.iqiyi.news.pingback.extra.BUNDLE_PARAM";

    static final String ACTION_SEND_PINGBACK = "com.iqiyi.news.pingback.action.MAP_PARAM";

    /**
     * Cached sender, null until getPingbackNewsOne first runs.
     */
    PingbackSender mPingbackNewsOne;

    final String TAG = PingbackSenderService.class.getSimpleName();

    public PingbackSenderService() {
        super("PingbackSenderService");
    }

    public static void startActionSendPingback(Context context, String url, String strParam) {

        android.content.Intent intent = new android.content.Intent(context, PingbackSenderService.class);
        intent.setAction(ACTION_SEND_PINGBACK);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_PINGBACK_STR_PARAM, strParam);

        context.startService(intent);

    }

    public static void startActionSendPingback(Context context, String url, HashMap<String, String> mapParam) {
        android.content.Intent intent = new android.content.Intent(context, PingbackSenderService.class);
        intent.setAction(ACTION_SEND_PINGBACK);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_PINGBACK_MAP_PARAM, mapParam);
        context.startService(intent);
    }

    public static void startActionSendPingback(Context context, String url, android.os.Bundle bundleParam) {
        android.content.Intent intent = new android.content.Intent(context, PingbackSenderService.class);
        intent.setAction(ACTION_SEND_PINGBACK);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_PINGBACK_BUNDLE_PARAM, bundleParam);
        context.startService(intent);
    }

    /**
     * Each key is copied with getString, so a non-String value in the Bundle becomes null in the
     * map.
     */
    HashMap<String, String> bundleToMap(Bundle bundleParam) {
        HashMap<String, String> mapParam;
        //Bundle 转 HashMap
        mapParam = new HashMap<>();
        for (String key : bundleParam.keySet()) {
            mapParam.put(key, bundleParam.getString(key));
        }

        return mapParam;
    }

    /**
     * Returns null for an empty URL. With an empty params string, the bare URL is kept and marked
     * as without params. Otherwise the buildUrl result is used and marked as with params.
     */
    protected PingBackData createPingBackData(String url, String params) {
        if (TextUtils.isEmpty(url)) return null;
        PingBackDataBuilder builder = new PingBackDataBuilder();
        builder.setTime(System.currentTimeMillis());
        String finalUrl = PingbackSender.buildUrl(url, params);
        if (TextUtils.isEmpty(params)) {
            builder.setUrl(url).markWithoutParams();
        } else {
            builder.setUrl(finalUrl).markWithParams();
        }
        return builder.build();
    }


    /**
     * Any Exception or Error from the App lookup is swallowed. Both that case and a null result
     * lead to a locally created sender, which is then cached for later intents.
     */
    PingbackSender getPingbackNewsOne() {
        if (mPingbackNewsOne == null) {
            try {
                mPingbackNewsOne = App.getActPingback().getPingbackSender();
            } catch (Exception | Error e) {

            }
            if (mPingbackNewsOne == null) {
                mPingbackNewsOne = PingbackSender.create(new PingbackConfig(), 1);
            }
        }
        return mPingbackNewsOne;
    }

    void handleActionSendPingback(String url, String params) {

        // An empty params string still passes this check; createPingBackData then keeps the bare
        // URL.
        if (!TextUtils.isEmpty(url) && params != null) {
            Log.d(TAG, "currentThread " + Thread.currentThread());
            PingBackData data = createPingBackData(url, params);

            getPingbackNewsOne().send(data);

        }
    }

    void handleActionSendPingback(String url, HashMap<String, String> params) {

        if (!TextUtils.isEmpty(url) && params != null) {
            PingBackDataBuilder builder = new PingBackDataBuilder();
            // urlencodeParams rewrites the values of the caller's map in place before
            // buildUrlFromMap joins them; for example, "a b" becomes "a+b".
            String finalUrl = PingbackSender.buildUrlFromMap(url, urlencodeParams(params));
            Log.d(TAG, "handleSendPingback:" + finalUrl);
            // Unlike the string path, this builder sets no with/without-params mark.
            PingBackData data = builder.setTime(System.currentTimeMillis()).setUrl(finalUrl).build();
            getPingbackNewsOne().send(data);
            Log.d(TAG, "thread " + Thread.currentThread());
        }
    }


    @Override
    protected void onHandleIntent(android.content.Intent intent) {
        try {
            if (intent != null) {
                final String action = intent.getAction();
                if (ACTION_SEND_PINGBACK.equals(action)) {
                    final String pingbackUrl = intent.getStringExtra(PARAM_URL);
                    try {
                        // The map extra wins over the bundle when both are present. An extra of
                        // another type throws ClassCastException, which the inner catch logs.
                        HashMap<String, String> mapParam = (HashMap<String, String>) intent.getSerializableExtra(PARAM_PINGBACK_MAP_PARAM);
                        android.os.Bundle bundleParam = intent.getBundleExtra(PARAM_PINGBACK_BUNDLE_PARAM);
                        if (mapParam != null) {
                            handleActionSendPingback(pingbackUrl, mapParam);
                        } else if (bundleParam != null) {
                            mapParam = bundleToMap(bundleParam);
                            handleActionSendPingback(pingbackUrl, mapParam);
                        } else {
                            // Reached only when neither the map nor the bundle extra is present. A
                            // null string makes handleActionSendPingback do nothing.
                            final String pingbackParams = intent.getStringExtra(PARAM_PINGBACK_STR_PARAM);
                            handleActionSendPingback(pingbackUrl, pingbackParams);
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "pingback参数获取出错:" + e.getMessage());

                    }

                }
            }
        } catch (Exception e) {
            // Together with the inner catch, these handlers keep any Exception or Error from
            // escaping onHandleIntent.
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

    }

    /**
     * 对参数进行URLEncoder编码
     */
    protected Map<String, String> urlencodeParams(Map<String, String> originParams) {
        // A null map is returned as null. Each value passes through String.valueOf, so a null
        // value is encoded as the text "null". For the HashMap passed in here, replacing an
        // existing key's value leaves the key set being iterated unchanged.
        if (originParams != null) {
            for (String key : originParams.keySet()) {
                String value = String.valueOf(originParams.get(key));
                try {
                    originParams.put(key, URLEncoder.encode(value, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return originParams;
    }
}
