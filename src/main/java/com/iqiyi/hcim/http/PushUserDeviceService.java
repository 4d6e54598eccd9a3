/*
 * Wraps the remote push user-device endpoints in a lazily built singleton. Add, delete, get,
 * update and updatePushCount each put the caller's cookie under "token" and build a path from the
 * caller's domain. Each sends the request through one shared HttpRequester and wraps the JSON
 * reply in an HttpResult whose data is parsed as a PushUserDevice. The requester is built from the
 * HCSDK config on the first getInstance call, so the SDK must be configured by then, and later
 * config changes never reach it.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.feeds.HttpRequester;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.PushUserDevice;

import org.json.JSONObject;

public class PushUserDeviceService implements PushUserDeviceApi {
    /**
     * Created once with the URL template, the business host, the client version and the service
     * name; every endpoint call goes through this one instance.
     */
    private final HttpRequester mRequester;

    private PushUserDeviceService() {
        HCConfig config = HCSDK.getInstance().getConfig();

        String version = config.getClientVersion();
        mRequester = new HttpRequester(
                "https://@host()/api/public/userdevice/@path(domain)/",
                getHost(config.getBusiness()), version, config.getServiceName());
    }

    /**
     * Picks the host from the configured business: ITALK gets a fixed host, PAOPAO, CMC and
     * TOUTIAO share the open-API host from EnvironmentHelper, and any other business yields null.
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

    public static PushUserDeviceApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this holder only when getInstance first reads it, so the service is
     * constructed once and only on demand.
     */
    static class InstanceHolder {
        private final static PushUserDeviceApi instance = new PushUserDeviceService();
    }

    /**
     * Posts the device as a JSON body to the bare domain path, then parses the reply's data string
     * back into a PushUserDevice.
     */
    @Override
    public HttpResult add(String cookie, String domain,
            PushUserDevice device) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        String json = device.toJson();
        JSONObject response = mRequester.postJson(domain, params, json);
        return HttpResult.fill(response, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(HttpRequester.toJsonObject(data));
            }
        });
    }

    @Override
    public HttpResult delete(String cookie, String domain,
            String device) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // For domain "im" and device "d1" this gives "im/d1/delete", sent as a plain post with
        // only the token.
        String path = String.format("%s/%s/delete", domain, device);
        JSONObject response = mRequester.post(path, params);
        return HttpResult.fill(response, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(HttpRequester.toJsonObject(data));
            }
        });
    }

    @Override
    public HttpResult<PushUserDevice> get(String cookie, String domain) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        JSONObject response = mRequester.get(domain, params);
        return HttpResult.fill(response, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(HttpRequester.toJsonObject(data));
            }
        });
    }

    @Override
    public HttpResult update(String cookie, String domain,
            String device, PushUserDevice userDevice) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // Update addresses the device directly, e.g. "im/d1", and sends its new state as a JSON
        // body.
        String path = String.format("%s/%s", domain, device);
        String json = userDevice.toJson();
        JSONObject response = mRequester.postJson(path, params, json);
        return HttpResult.fill(response, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(HttpRequester.toJsonObject(data));
            }
        });
    }

    @Override
    public HttpResult updatePushCount(String cookie, String domain,
            String device, int pushCount) {
        Bundle params = new Bundle();
        params.putString("token", cookie);
        // The count travels as a string parameter, e.g. 3 becomes "3", posted to a path such as
        // "im/d1/pushCount".
        params.putString("pushCount", String.valueOf(pushCount));
        String path = String.format("%s/%s/pushCount", domain, device);
        JSONObject response = mRequester.post(path, params);
        return HttpResult.fill(response, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(HttpRequester.toJsonObject(data));
            }
        });
    }

}
