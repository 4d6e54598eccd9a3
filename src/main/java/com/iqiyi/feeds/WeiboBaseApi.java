package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

/**
 * WeiboBaseApi is a tool-class implements base functions in Weiboapi.
 *
 */
public abstract class WeiboBaseApi {

    static final String TAG = "com.iqiyi.feeds.bzk";

    protected Context context;

    protected String appKey;

    protected WeiboToken token;

    public WeiboBaseApi(Context context, String appKey, WeiboToken token) {
        this.context = context;
        this.appKey = appKey;
        this.token = token;
    }

    /**
     * @param url      the url of microblog API
     * @param params   a map that used for building HttpRequest parameter
     * @param httpMethod  the HTTP method, such as GET
     * @param listener the callback
     */
    protected void sendRequest(String url, RequestParams params, String httpMethod,
                               WeiboRequestListener listener) {
        // Any missing argument, a null token included, only logs and returns. The listener is
        // never called in that case.
        if (this.token == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null) {
            LevelLogger.error(TAG, "Argument error!");
            return;
        }

        // Adds the stored access token to the caller's params object, then sends asynchronously.
        params.put("access_token", this.token.getAccessToken());

        new AsyncWeiboRunner(this.context).requestAsync(url, params, httpMethod, listener);
    }
}
