package com.iqiyi.feeds;

import android.content.Context;
import android.util.SparseArray;

/**
 * Weibo users API.
 */
public class WeiboUserApi extends WeiboBaseApi {

    /**
     * Keys 0 to 2 hold user endpoints; getUserInfo uses only key 0.
     */
    static final SparseArray<String> urlMap = new SparseArray<String>();
    static {
        urlMap.put(0, "https://api.weibo.com/2/users/show.json");
        urlMap.put(1, "https://api.weibo.com/2/users/domain_show.json");
        urlMap.put(2, "https://api.weibo.com/2/users/counts.json");
    }

    public WeiboUserApi(Context context, String appKey, WeiboToken token) {
        super(context, appKey, token);
    }

    /**
     * <p>
     * 根据用户ID获取用户信息
     * </p>
     * <p>
     * Request URL: https://api.weibo.com/2/users/show.json
     * </p>
     * <p>
     * HTTP Method: GET
     * </p>
     * <p>
     * Request Param:
     * </p>
     * <ul>
     * <li>access_token | Required: true </li>
     * <li>uid | Required: true | Description: 需要查询的用户ID</li>
     * </ul>
     * <p>
     * Response: use {@link WeiboUser} parse the JSON data.
     * </p>
     *
     * @param uid      需要查询的用户ID
     * @param listener 异步请求回调接口
     */
    public void getUserInfo(long uid, WeiboRequestListener listener) {
        // Params are built with the app key. sendRequest adds the access token and sends only when
        // the constructor received a non-null token.
        RequestParams params = new RequestParams(appKey);
        params.put("uid", uid);
        sendRequest(urlMap.get(0), params, "GET", listener);
    }
}
