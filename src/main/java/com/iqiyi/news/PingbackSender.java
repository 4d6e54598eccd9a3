package com.iqiyi.news;

import android.text.TextUtils;

import com.iqiyi.feeds.PingBackBase;
import com.iqiyi.feeds.PingBackSender;
import com.iqiyi.feeds.PingBackSink;
import com.iqiyi.qiyipingback.base.PingBackData;

import java.util.Map;

import org.json.JSONArray;

/**
 * The older code's pingback sender: each pingback is a whole URL (url?params), kept and sent as a
 * GET by a pingback sink (PingBackSender) of the live code.
 */
public class PingbackSender {
    final PingBackSink sink;

    public PingbackSender(PingBackSink sink) {
        this.sink = sink;
    }

    /** A sender of its own, over the config's client, sending batchSize pingbacks at a time. */
    public static PingbackSender create(PingbackConfig config, int batchSize) {
        PingBackSender sender = PingBackSender.newInstance(config, batchSize);
        sender.setParamProvider(new PingBackBase.ParamProvider() {
            @Override
            public String buildUrl(int issendNOW, String url) {
                return url;
            }

            @Override
            public JSONArray buildBody(JSONArray jsonArray) {
                return jsonArray;
            }
        });
        return new PingbackSender(sender);
    }

    /** url?params, or url&params when the url has a query already; the url alone for no params. */
    public static String buildUrl(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /** The url with the map's entries as key=value query params (values as given). */
    public static String buildUrlFromMap(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(param.getKey()).append('=').append(param.getValue());
        }
        return buildUrl(url, query.toString());
    }

    public void send(com.quanera.pingback.PingBackData data) {
        if (data == null || TextUtils.isEmpty(data.getEventName())) {
            return;
        }
        Long time = data.getTime();
        sink.add2(new PingBackData.Builder().setName(data.getEventName())
                .setTimestamp(time == null ? 0L : time).setKind(1).build());
    }
}
