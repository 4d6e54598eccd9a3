/*
 * Builds the signed request for logging in with a phone number and an SDK-issued token, then reads
 * the server's reply. On success, the reply's cookie, user fields and guidance texts are stored in
 * the LoginSession singleton. Any other code is only returned, for the caller to act on. If the
 * session holds a verify token, it is sent along with the login URL.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

public class MobileTokenLoginParser extends BaseJsonParser {
    
    /**
     * Build mobile token login URL
     * @param areaCode Area code (e.g., "86")
     * @param phone Phone number
     * @param token Token from SDK
     * @return Signed URL string
     */
    public String buildMobileLoginUrl(String areaCode, String phone, String token) {
        // areaCode, phone, token and the session verify token are all URL-encoded.
        StringBuilder urlBuilder = new StringBuilder("https://passport.example/apis/phone/mobile_thirdparty_token_login.action");
        urlBuilder.append("?");
        // requestType, serviceId and new_device_login have the same fixed values in every URL
        // built here.
        urlBuilder.append("requestType=").append(18).append("&");
        urlBuilder.append("area_code=").append(PassportSdkUtils.urlEncode(areaCode)).append("&");
        urlBuilder.append("cellphoneNumber=").append(PassportSdkUtils.urlEncode(phone)).append("&");
        urlBuilder.append("authCode=").append(PassportSdkUtils.urlEncode(token)).append("&");
        urlBuilder.append("serviceId=").append(1).append("&");
        urlBuilder.append("new_device_login=").append(1);
        // The token parameter is added only when the session reports a verify token; otherwise the
        // query carries just the six parameters above.
        if (LoginSession.getInstance().hasVerifyToken()) {
            urlBuilder.append("&");
            urlBuilder.append("token=").append(PassportSdkUtils.urlEncode(LoginSession.getInstance().getVerifyToken()));
        }

        // The full query, including the optional token, is handed to RequestSigner, and its result
        // is what gets returned.
        return RequestSigner.signUrl(urlBuilder.toString());
    }
    
    /**
     * Parse login result and return error code
     * @param json JSONObject to parse
     * @return Error code (A00000 for success)
     */
    public String parseLoginResult(JSONObject json) {
        // A null reply gives null rather than a code, so callers must handle null as well as error
        // codes.
        if (json == null) {
            return null;
        }

        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();

        String code = getStringOrEmpty(json, "code");
        JSONObject dataObj = getJsonObject(json, "data");

        // imgtype is read before the code check, but this object reaches the session only on
        // success, so for any other code it is dropped.
        loginResponse.imgtype = getInt(dataObj, "imgtype");

        if ("A00000".equals(code)) {
            JSONObject jsonObject4 = getJsonObject(dataObj, "cookie_qencry");
            JSONObject jsonObject5 = getJsonObject(dataObj, "userinfo");
            JSONObject jsonObject6 = getJsonObject(dataObj, "guidResult");

            // On success, the user id, nickname and phone come from data.userinfo, and the cookie
            // comes from data.cookie_qencry.value.
            loginResponse.setUserId(getStringOrEmpty(jsonObject5, "uid"));
            loginResponse.cookie_qencry = getStringOrEmpty(jsonObject4, "value");
            loginResponse.uname = getStringOrEmpty(jsonObject5, "nickname");
            loginResponse.phone = getStringOrEmpty(jsonObject5, "phoneno");

            // guidResult is optional; when it is absent, the four guidance fields keep their
            // defaults.
            if (jsonObject6 != null) {
                loginResponse.privilege_content = (getStringOrEmpty(jsonObject6, "privilege_content"));
                loginResponse.choose_content = (getStringOrEmpty(jsonObject6, "choose_content"));
                loginResponse.accept_notice = (getStringOrEmpty(jsonObject6, "accept_notice"));
                loginResponse.bind_type = (getStringOrEmpty(jsonObject6, "bind_type"));
            }
            LoginSession.getInstance().setLoginResponse(loginResponse);
        }
        return code;
    }
    
    @Override
    public Object parse(JSONObject json) {
        return parseLoginResult(json);
    }
}
