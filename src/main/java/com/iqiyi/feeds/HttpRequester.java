package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.http.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;

/**
 * REST helper of the IM push settings: fills "@host()" and "@path(domain)" of a URL template and
 * adds the client version and the service domain to every request.
 */
public class HttpRequester {
    private final String urlTemplate;
    private final String host;
    private final String version;
    private final String domain;

    public HttpRequester(String urlTemplate, String host, String version, String domain) {
        this.urlTemplate = urlTemplate;
        this.host = host;
        this.version = version;
        this.domain = domain;
    }

    private String url(String path, Bundle params) {
        params.putString("version", version);
        params.putString("domain", domain);
        return urlTemplate.replace("@host()", TextUtils.isEmpty(host) ? "" : host)
                .replace("@path(domain)", path == null ? "" : path);
    }

    public JSONObject get(String path, Bundle params) {
        return HttpUtils.performGetRequest(url(path, params), params);
    }

    public JSONObject post(String path, Bundle params) {
        return HttpUtils.performPostRequest(url(path, params), params);
    }

    public JSONObject postJson(String path, Bundle params, String json) {
        return toJsonObject(HttpUtils.doPostJsonRequest(url(path, params), params, json));
    }

    /** The ids as a JSON array; numeric ids are sent as numbers unless asText is set. */
    public String encodeIds(Collection<String> ids, boolean asText) {
        JSONArray array = new JSONArray();
        for (String id : ids) {
            if (!asText && id != null && id.matches("\\d+")) {
                array.put(Long.parseLong(id));
            } else {
                array.put(id);
            }
        }
        return array.toString();
    }

    /** null for empty or malformed text. */
    public static JSONObject toJsonObject(String text) {
        try {
            return TextUtils.isEmpty(text) ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
