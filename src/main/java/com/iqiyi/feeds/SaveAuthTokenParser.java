/*
 * Sends a third-party account's token to the passport service and interprets the reply.
 * buildSaveTokenParams assembles and signs the form fields for the endpoint given by
 * getSaveAuthTokenUrl. parseLoginResponse returns only the reply's code and message, and writes
 * the details into the LoginSession singleton. A success stores a full user record there; the
 * P00801, P00803, P00807 and P01118 codes store the verification data that a follow-up step needs.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SaveAuthTokenParser extends BaseJsonParser {
    
    /**
     * Parse JSON response and return LoginResponse
     */
    public UserInfo.LoginResponse parseLoginResponse(JSONObject json) {
        // The returned object carries only code and msg; the user details go to a separate object
        // held by the session.
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        
        String code = getStringOrEmpty(json, "code");
        String msg = getStringOrEmpty(json, "msg");
        
        loginResponse.code = code;
        loginResponse.msg = msg;
        
        JSONObject jsonObject2 = getJsonObject(json, "data");
        
        // Codes not listed here leave the session unchanged; the caller still sees them through
        // the returned code.
        switch (code) {
            case "A00000":
                JSONObject jsonObject4 = getJsonObject(jsonObject2, "userinfo");
                JSONObject jsonObject5 = getJsonObject(jsonObject2, "guid");
                
                UserInfo.LoginResponse loginResponse2 = new UserInfo.LoginResponse();
                loginResponse2.setUserId(getStringOrEmpty(jsonObject4, "uid"));
                // In this reply the cookie is read straight from data.authcookie, and the user
                // fields come from data.userinfo under the keys uname and phone.
                loginResponse2.cookie_qencry = getStringOrEmpty(jsonObject2, "authcookie");
                loginResponse2.uname = getStringOrEmpty(jsonObject4, "uname");
                loginResponse2.phone = getStringOrEmpty(jsonObject4, "phone");
                // The guid block is optional; without it, the guidance fields keep their defaults.
                if (jsonObject5 != null) {
                    loginResponse2.privilege_content = getStringOrEmpty(jsonObject5, "privilege_content");
                    loginResponse2.choose_content = getStringOrEmpty(jsonObject5, "choose_content");
                    loginResponse2.accept_notice = getStringOrEmpty(jsonObject5, "accept_notice");
                    loginResponse2.bind_type = getStringOrEmpty(jsonObject5, "bind_type");
                }
                LoginSession.getInstance().setLoginResponse(loginResponse2);
                break;
            // Stores the verify token with the flag true, keeps the phone number through setUuid
            // and the area code through setDeviceId. Each missing key becomes an empty string.
            case "P00801":
                if (jsonObject2 != null) {
                    LoginSession.getInstance().setVerifyToken(getStringOrDefault(jsonObject2, "token", ""), true);
                    LoginSession.getInstance().setUuid(getStringOrDefault(jsonObject2, "phone", ""));
                    LoginSession.getInstance().setDeviceId(getStringOrDefault(jsonObject2, "area_code", ""));
                }
                break;
            // Stores the verify token together with the email from the reply.
            case "P00803":
                if (jsonObject2 != null) {
                    LoginSession.getInstance().setVerifyToken(getStringOrDefault(jsonObject2, "token", ""), true);
                    LoginSession.getInstance().setEmail(getStringOrDefault(jsonObject2, "email", ""));
                }
                break;
            // P00807 and P01118 both store the token key, through setDeviceName and setPageUrl
            // respectively.
            case "P00807":
                if (jsonObject2 != null) {
                    LoginSession.getInstance().setDeviceName(getStringOrDefault(jsonObject2, "token", ""));
                }
                break;
            case "P01118":
                if (jsonObject2 != null) {
                    LoginSession.getInstance().setPageUrl(getStringOrDefault(jsonObject2, "token", ""));
                }
                break;
        }
        return loginResponse;
    }

    
    @Override
    public Object parse(JSONObject json) {
        return parseLoginResponse(json);
    }
    
    public String getSaveAuthTokenUrl() {
        return "https://passport.example/apis/thirdparty/save_auth_token.action";
    }
    
    public Map<String, String> buildSaveTokenParams(
            int source,
            String openId,
            String uname,
            String authToken,
            String expire,
            String icon) {
        
        // A TreeMap keeps the keys in ascending order, so iterating over the fields gives the same
        // alphabetical order on every call.
        Map<String, String> params = new TreeMap<>();
        params.put("source", "" + source);
        params.put("ouid", openId);
        params.put("atoken", authToken);
        params.put("ouname", uname);
        params.put("expire", expire);
        params.put("verifyPhone", "1");
        params.put("is_reg_confirm", "1");
        
        params.put("union_app", PassportFacade.getClient().getUnionApp());
        
        // 可选参数
        if (!TextUtils.isEmpty(icon)) {
            params.put("icon", icon);
        }
        
        // 添加 envinfo 参数
        params.put("envinfo", PassportFacade.getClient().getEnvInfo());
        
        // Signing is done after every field is in place and is given this same map, which is then
        // returned.
        RequestSigner.signParams(params);
        
        return params;
    }
}
