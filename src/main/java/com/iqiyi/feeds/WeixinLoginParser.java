/*
 * Handles Weixin login. buildWeixinParams turns an authorization code into signed form fields for
 * the endpoint given by getWeixinCallbackUrl, and parseLoginResponse reads the reply. That method
 * returns only code and message. On success, it builds a user record with VIP and guidance details
 * from the data object and stores it in the LoginSession singleton. The P00801, P00803, P00807 and
 * P01118 codes store verification values there instead, and other codes leave the session
 * unchanged.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class WeixinLoginParser extends BaseJsonParser {
    
    public UserInfo.LoginResponse parseLoginResponse(JSONObject jsonObject) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        // A null reply gives an empty response with no code set.
        if (jsonObject == null) {
            return loginResponse;
        }
        String code = getStringOrEmpty(jsonObject, "code");
        String msg = getStringOrEmpty(jsonObject, "msg");

        loginResponse.code = code;
        loginResponse.msg = msg;

        JSONObject jsonObjectData = getJsonObject(jsonObject, "data");

        switch (code) {
            case "A00000":
                UserInfo.Vip vip = null;
                UserInfo.LoginResponse login_response = new UserInfo.LoginResponse();
                // In this reply, user id, name, cookie, login state, icon and account type all sit
                // directly in data rather than in nested objects.
                login_response.setUserId(getStringOrEmpty(jsonObjectData, "uid"));
                login_response.uname = getStringOrEmpty(jsonObjectData, "uname");
                login_response.cookie_qencry = getStringOrEmpty(jsonObjectData, "cookie_qencry");
                login_response.loginState = getStringOrEmpty(jsonObjectData, "login_state");
                login_response.icon = getStringOrEmpty(jsonObjectData, "icon");
                login_response.accountType = getStringOrEmpty(jsonObjectData, "accountType");
                // email is set only when the key exists, so a reply without it leaves the field at
                // its default.
                if (jsonObjectData != null && jsonObjectData.has("email")){
                    login_response.email = getStringOrEmpty(jsonObjectData, "email");
                }
                // A Vip object is always created and attached. If qiyi_vip_info is missing, its
                // fields keep their defaults.
                vip = new UserInfo.Vip();

                // Failures while reading the VIP and guid blocks are logged but do not stop the
                // login. The record is still stored in the session with whatever fields were
                // filled before the failure, and vip stays unset if the failure comes before its
                // assignment.
                try {
                    JSONObject jsonObjectVip = getJsonObject(jsonObjectData, "qiyi_vip_info");
                    if (jsonObjectVip != null) {
                            vip.level = getStringOrEmpty(jsonObjectVip, "level");
                            vip.status = getStringOrEmpty(jsonObjectVip, "status");
                            vip.pay_type = getStringOrEmpty(jsonObjectVip, "pay_type");
                            // name, deadline, surplus, channel and autoRenew are read with
                            // getStringOrDefault and an explicit empty-string default.
                            vip.name = getStringOrDefault(jsonObjectVip, "name", "");
                            vip.v_type = getStringOrEmpty(jsonObjectVip, "v_type");
                            vip.type = getStringOrEmpty(jsonObjectVip, "type");
                            vip.deadline = getStringOrDefault(jsonObjectVip, "deadline", "");
                            vip.surplus = getStringOrDefault(jsonObjectVip, "surplus", "");
                            vip.channel = getStringOrDefault(jsonObjectVip, "channel", "");
                            vip.autoRenew = getStringOrDefault(jsonObjectVip, "autoRenew", "");
                    }
                    login_response.vip = vip;

                    // The guid block holds bind_type and the three guidance texts.
                    JSONObject jsonObjectGuid = getJsonObject(jsonObjectData, "guid");
                    login_response.bind_type = getStringOrEmpty(jsonObjectGuid, "bind_type");
                    login_response.privilege_content = getStringOrEmpty(jsonObjectGuid, "privilege_content");
                    login_response.accept_notice = getStringOrEmpty(jsonObjectGuid, "accept_notice");
                    login_response.choose_content = getStringOrEmpty(jsonObjectGuid, "choose_content");
                } catch (Exception e) {
                    PassportLog.logFormatted("IfaceWeixinLoginTask", "parse:%s", e.getMessage());
                }
                LoginSession.getInstance().setLoginResponse(login_response);
                break;
            // Stores the verify token with the flag true, the phone through setUuid and the area
            // code through setDeviceId; each defaults to an empty string.
            case "P00801":
                if (jsonObjectData != null){
                    LoginSession.getInstance().setVerifyToken(getStringOrDefault(jsonObjectData, "token", ""), true);
                    LoginSession.getInstance().setUuid(getStringOrDefault(jsonObjectData, "phone", ""));
                    LoginSession.getInstance().setDeviceId(getStringOrDefault(jsonObjectData, "area_code", ""));
                }
                break;
            case "P00803":
                if (jsonObjectData != null){
                    LoginSession.getInstance().setVerifyToken(getStringOrDefault(jsonObjectData, "token", ""), true);
                    LoginSession.getInstance().setEmail(getStringOrDefault(jsonObjectData, "email", ""));
                }
                break;
            // P00807 and P01118 both read the token key, stored through setDeviceName and
            // setPageUrl respectively.
            case "P00807":
                if (jsonObjectData != null){
                    LoginSession.getInstance().setDeviceName(getStringOrDefault(jsonObjectData, "token", ""));
                }
                break;
            case "P01118":
                if (jsonObjectData != null){
                    LoginSession.getInstance().setPageUrl(getStringOrDefault(jsonObjectData, "token", ""));
                }
                break;
        }
        return loginResponse;
    }

    
    public String getWeixinCallbackUrl() {
        return "https://passport.example/apis/thirdparty/weixin_callback.action";
    }
    
    /**
     * type, isapp, verifyPhone and is_reg_confirm are fixed. Only code changes per call, along
     * with the client's envinfo and union_app. The TreeMap keeps the keys sorted before the map is
     * handed to RequestSigner and returned.
     */
    public Map<String, String> buildWeixinParams(String code) {
        Map<String, String> params = new TreeMap<>();
        
        params.put("type", "29");
        params.put("isapp", "1");
        params.put("verifyPhone", "1");
        params.put("code", code);
        
        params.put("envinfo", PassportFacade.getClient().getEnvInfo());
        params.put("union_app", PassportFacade.getClient().getUnionApp());
        params.put("is_reg_confirm", "1");
        
        RequestSigner.signParams(params);
        return params;
    }
    
    @Override
    public Object parse(JSONObject json) {
        return parseLoginResponse(json);
    }
}
