/*
 * Wraps the remote push user-meta endpoints in a lazily built singleton. Each method puts the
 * cookie under "token" and derives a path from the caller's domain. It sends the request through
 * one shared HttpRequester and parses the reply's data into a PushUserMeta inside an HttpResult.
 * The constructor reads the HCSDK config once for the client version, business and service name,
 * so the SDK must be configured before the first getInstance call. The service name is kept as
 * DEFAULT_DOMAIN and used when serializing metadata, apart from the domain that selects the
 * request path.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.feeds.HttpRequester;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.PushUserMeta;

import org.json.JSONObject;

import java.util.Collection;

public class PushUserMetaService implements PushUserMetaApi {
    /**
     * This is the service name from the config, fixed at construction. It is handed to the
     * requester and to PushUserMeta.toJson in add and update.
     */
    private final String DEFAULT_DOMAIN;
    private final HttpRequester mRequester;

    private PushUserMetaService() {
        HCConfig config = HCSDK.getInstance().getConfig();

        String version = config.getClientVersion();
        DEFAULT_DOMAIN = config.getServiceName();
        mRequester = new HttpRequester("https://@host()/api/public/usermeta/@path(domain)/",
                getHost(config.getBusiness()), version, DEFAULT_DOMAIN);
    }

    /**
     * Uses the same business-to-host mapping as the device service: ITALK gets a fixed host,
     * PAOPAO, CMC and TOUTIAO get the open-API host, and any other business gets null.
     */
    private String getHost(String business) {
        Business b = Business.nameOf(business);
        switch (b) {
            case ITALK:
                return "italk-extend.if.chat-service.example";
            case PAOPAO:
            case CMC:
            case TOUTIAO:
                return EnvironmentHelper.getOpenApiHost();
            default:
                return null;
        }
    }

    public static PushUserMetaApi getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        private final static PushUserMetaApi instance = new PushUserMetaService();
    }

    @Override
    public HttpResult<PushUserMeta> add(String cookie, String domain, PushUserMeta version) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // The body is serialized with DEFAULT_DOMAIN, not the domain argument, which only picks
        // the path.
        String json = version.toJson(DEFAULT_DOMAIN);
        JSONObject response = mRequester.postJson(domain, params, json);
        return HttpResult.fill(response, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String dat) {
                return PushUserMeta.fill(HttpRequester.toJsonObject(dat));
            }
        });
    }

    @Override
    public HttpResult delete(String cookie, String domain) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // Removes the meta record for the whole domain, e.g. "im" becomes "im/delete"; no user or
        // device is named.
        String path = String.format("%s/delete", domain);
        JSONObject response = mRequester.post(path, params);
        return HttpResult.fill(response, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String dat) {
                return PushUserMeta.fill(HttpRequester.toJsonObject(dat));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> get(String cookie, String domain) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        JSONObject response = mRequester.get(domain, params);
        return HttpResult.fill(response, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String dat) {
                return PushUserMeta.fill(HttpRequester.toJsonObject(dat));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> mute(String cookie, String domain,
            Collection<String> users, Collection<String> groups) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // Each collection is added only when non-null, so passing both as null posts just the
        // token to "<domain>/mute". encodeIds turns each collection into one string parameter.
        if (users != null) {
            String arrays = mRequester.encodeIds(users, false);
            params.putString("muteusers", arrays);
        }
        if (groups != null) {
            String arrays = mRequester.encodeIds(groups, false);
            params.putString("mutegroups", arrays);
        }
        String path = String.format("%s/mute", domain);
        JSONObject response = mRequester.post(path, params);
        return HttpResult.fill(response, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String dat) {
                return PushUserMeta.fill(HttpRequester.toJsonObject(dat));
            }
        });
    }

    /**
     * Mirrors mute with the same muteusers and mutegroups keys, but encodes the ids with the flag
     * set to true and posts to "<domain>/mute/delete".
     */
    @Override
    public HttpResult<PushUserMeta> unmute(String cookie, String domain,
            Collection<String> users, Collection<String> groups) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        if (users != null) {
            String arrays = mRequester.encodeIds(users, true);
            params.putString("muteusers", arrays);
        }
        if (groups != null) {
            String arrays = mRequester.encodeIds(groups, true);
            params.putString("mutegroups", arrays);
        }
        String path = String.format("%s/mute/delete", domain);
        JSONObject response = mRequester.post(path, params);
        return HttpResult.fill(response, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String dat) {
                return PushUserMeta.fill(HttpRequester.toJsonObject(dat));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> update(String cookie, String domain, PushUserMeta pushUserVersion) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // Unlike add, which posts to the bare domain, update posts to "<domain>/update", again
        // serializing with DEFAULT_DOMAIN.
        String path = String.format("%s/update", domain);
        String json = pushUserVersion.toJson(DEFAULT_DOMAIN);
        JSONObject response = mRequester.postJson(path, params, json);
        return HttpResult.fill(response, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String dat) {
                return PushUserMeta.fill(HttpRequester.toJsonObject(dat));
            }
        });
    }

}
