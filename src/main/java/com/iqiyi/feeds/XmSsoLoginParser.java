/*
 * Builds the signed Xiaomi single-sign-on URL from an open id and an access token, and reads the
 * passport reply. The returned object holds only code and message. The LoginSession singleton
 * receives either a success record or the verification values for a follow-up step.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

public class XmSsoLoginParser extends BaseJsonParser {
    
    /**
     * Parse JSON response and return LoginResponse
     * @param json JSONObject to parse
     * @return LoginResponse object
     */
    public UserInfo.LoginResponse parseLoginResponse(JSONObject json) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        
        // A null reply gives an empty response, with code and msg unset.
        if (json == null) {
            return loginResponse;
        }
        
        // A missing code or msg stays null here rather than empty.
        String code = getStringOrDefault(json, "code", null);
        String msg = getStringOrDefault(json, "msg", null);
        loginResponse.code = code;
        loginResponse.msg = msg;
        JSONObject jsonObject2 = getJsonObject(json, "data");
        
        // A null code is switched on as "", which matches no case, so the session is left
        // unchanged and the caller sees a null code.
        switch (code == null ? "" : code) {
            case "A00000":
                {
                    // The success record carries only the cookie from data.authcookie; this reply
                    // provides no user id, name or phone.
                    String cookie_qencry = getStringOrDefault(jsonObject2, "authcookie", null);
                    UserInfo.LoginResponse login_response = new UserInfo.LoginResponse();
                    login_response.cookie_qencry = cookie_qencry;
                    LoginSession.getInstance().setLoginResponse(login_response);
                }
                break;
            // Stores the verify token with the flag true, the phone through setUuid and the area
            // code through setDeviceId; each is empty when absent.
            case "P00801":
                if (jsonObject2 != null){
                    LoginSession.getInstance().setVerifyToken(getStringOrDefault(jsonObject2, "token", ""), true);
                    LoginSession.getInstance().setUuid(getStringOrDefault(jsonObject2, "phone", ""));
                    LoginSession.getInstance().setDeviceId(getStringOrDefault(jsonObject2, "area_code", ""));
                }
                break;
            case "P00803":
                if (jsonObject2 != null){
                    LoginSession.getInstance().setVerifyToken(getStringOrDefault(jsonObject2, "token", ""), true);
                    LoginSession.getInstance().setEmail(getStringOrDefault(jsonObject2, "email", ""));
                }
                break;
            // P00807 and P01118 both store the token key, through setDeviceName and setPageUrl.
            case "P00807":
                if (jsonObject2 != null){
                    LoginSession.getInstance().setDeviceName(getStringOrDefault(jsonObject2, "token", ""));
                }
                break;
            case "P01118":
                if (jsonObject2 != null){
                    LoginSession.getInstance().setPageUrl(getStringOrDefault(jsonObject2, "token", ""));
                }
                break;
        }
        return loginResponse;
    }
    
    /**
     * Build Xiaomi SSO login URL
     * @param uid Open ID
     * @param atoken Access token
     * @return Signed URL string
     */
    public String buildXmSsoUrl(String uid, String atoken) {
        StringBuffer sb = new StringBuffer("https://passport.example/apis/thirdparty/xm_sso.action?");
        
        // openid and access_token are URL-encoded, while verifyPhone and is_reg_confirm are fixed
        // at 1. The query is signed exactly as built.
        sb.append("openid").append("=").append(PassportSdkUtils.urlEncode(uid)).append("&");
        sb.append("access_token").append("=").append(PassportSdkUtils.urlEncode(atoken)).append("&");
        sb.append("verifyPhone").append("=").append("1").append("&");
        sb.append("is_reg_confirm").append("=").append("1").append("&");
        
        return RequestSigner.signUrl(sb.toString());
    }
    
    @Override
    public Object parse(JSONObject json) {
        return parseLoginResponse(json);
    }
}
