// Stand-in for the IM SDK's OpenAuthApi (com.iqiyi.hcim.http.OpenAuthApi), the interface of OpenAuthService.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;

public interface OpenAuthApi {
    String BASE_URL = "https://im-open-api.example/apis/@path(domain)/";

    HttpResult<String> token(String uid, long duration, String appid, String appkey);
}
