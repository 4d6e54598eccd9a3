/*
 * Requests an open-platform token over HTTP. The constructor builds the endpoint root once, from
 * the inherited BASE_URL and the configured service name. token appends "token" to that root,
 * sends uid, duration, appid and appkey as a GET, and returns the reply string unchanged.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.http.HttpUtils;

/**
 * 开放平台认证服务
 */
public class OpenAuthService implements OpenAuthApi {

    private final String domainUrl;

    /**
     * Builds the shared instance on the first getInstance call; if the constructor throws, the
     * error comes out of that first call.
     */
    static class OpenAuthServiceHolder {
        private static final OpenAuthService instance = new OpenAuthService();
    }

    public static OpenAuthService getInstance() {
        return OpenAuthServiceHolder.instance;
    }

    public OpenAuthService() {
        String service;
        // Any failure while reading the service name, such as a null config or a null name, is
        // rethrown as an IllegalArgumentException carrying the original message.
        try {
            service = HCSDK.INSTANCE.getConfig().getServiceName().toLowerCase();
        } catch (Exception e) {
            throw new IllegalArgumentException("Error initializing: " + e.getMessage());
        }
        domainUrl = BASE_URL.replace("@path(domain)", service);

    }
    /**
     * 生成token
     *
     * @param uid       用户Id
     * @param duration  过期时长
     * @param appid     appid
     * @param appkey    appkey
     */
    @Override
    public HttpResult<String> token(String uid, long duration, String appid, String appkey) {
        Bundle bundle = new Bundle();

        bundle.putString("uid", uid);
        // duration is sent as its decimal text; for example, 3600 becomes "3600".
        bundle.putString("duration", String.valueOf(duration));
        bundle.putString("appid", appid);
        bundle.putString("appkey", appkey);

        return HttpResult.fill(HttpUtils.performGetRequest(domainUrl + "token", bundle), new ResponseParser<String>() {
            // The parser returns the response text as is and extracts no field.
            @Override
            public String parse(String res) {
                return res;
            }
        });
    }

}
