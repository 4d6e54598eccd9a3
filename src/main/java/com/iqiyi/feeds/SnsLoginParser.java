/*
 * Parses a social-login reply given as raw JSON text. The returned object carries just the reply
 * code and message. On success, a separate user record built from data is stored in the
 * LoginSession singleton; the P00801, P00803, P00807 and P01118 codes store verification values
 * there for the next step instead.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsLoginParser extends BaseJsonParser {
    public UserInfo.LoginResponse parseLoginJson(String jsonData) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        // Null text gives an empty response with no code set.
        if (jsonData == null) {
            return loginResponse;
        }
        try {
            // Created up front, but stored in the session only on success; for other codes it is
            // dropped.
            UserInfo.LoginResponse loginResponse2 = new UserInfo.LoginResponse();

            JSONObject jsonObject1 = new JSONObject(jsonData);

            String code = getStringOrEmpty(jsonObject1,"code");
            String msg = getStringOrEmpty(jsonObject1,"msg");

            loginResponse.code = code;
            loginResponse.msg = msg;

            JSONObject jsonObject2 = getJsonObject(jsonObject1,"data");

            switch (code) {
                case "A00000":
                    // In this reply the cookie sits one level deeper, in data.cookie_qencry.value,
                    // and the user fields come from data.userinfo.
                    JSONObject jsonObject4 = getJsonObject(jsonObject2,"cookie_qencry");
                    JSONObject jsonObject5 = getJsonObject(jsonObject2,"userinfo");
                    JSONObject jsonObject6 = getJsonObject(jsonObject2,"guidResult");

                    loginResponse2.setUserId(getStringOrEmpty(jsonObject5,"uid"));
                    loginResponse2.cookie_qencry = getStringOrEmpty(jsonObject4,"value");
                    loginResponse2.uname = getStringOrEmpty(jsonObject5,"nickname");
                    loginResponse2.phone = getStringOrEmpty(jsonObject5,"phoneno");

                    // guidResult is optional; without it, the four guidance fields keep their
                    // defaults.
                    if (jsonObject6 != null) {
                        loginResponse2.privilege_content = getStringOrEmpty(jsonObject6,"privilege_content");
                        loginResponse2.choose_content = getStringOrEmpty(jsonObject6,"choose_content");
                        loginResponse2.accept_notice = getStringOrEmpty(jsonObject6,"accept_notice");
                        loginResponse2.bind_type = getStringOrEmpty(jsonObject6,"bind_type");
                    }
                    LoginSession.getInstance().setLoginResponse(loginResponse2);
                    break;
                // Along with the verify token, the phone is stored through setUuid and the area
                // code through setDeviceId; each defaults to an empty string.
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
                // P00807 and P01118 both read the token key, stored through setDeviceName and
                // setPageUrl.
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
        } catch (JSONException e) {
            // Malformed JSON is logged, and the response is returned with whatever code and
            // message were read before the failure. Neither is set if the text itself would not
            // parse.
            PassportLog.log("SNSLoginParser---->", e.getMessage());
        }
        return loginResponse;
    }

    public UserInfo.LoginResponse parseUnsupported(JSONObject json) {
        return null;
    }

    @Override
    public Object parse(JSONObject json) {
        return parseUnsupported(json);
    }
}
