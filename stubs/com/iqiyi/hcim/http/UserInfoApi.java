// Stand-in for the IM SDK's UserInfoApi (com.iqiyi.hcim.http.UserInfoApi), the interface of UserInfoService.
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.BaseUser;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;

public interface UserInfoApi {
    String BASE_URL = "https://im-api.example/api/public/userinfo/";

    HttpResult<BaseUser> get(String userToken, String uid, int atype, String hcVersion, String domain);
    HttpResult update(String userToken, String uid, int atype, String hcVersion, String domain, BaseUser baseUser);
}
