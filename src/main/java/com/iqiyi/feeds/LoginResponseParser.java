/*
 * Builds one UserInfo.LoginResponse from a JSON answer in a single top-down pass: the top-level
 * code and msg, then the data object, then its nested userinfo and qiyi_vip_info objects. Each
 * value is read through a BaseJsonParser helper with the default given at that line. An absent
 * object ends its part of the pass instead of failing it.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

/**
 * Reads a passport login answer into a LoginResponse: code and msg, the auth cookie and the
 * account fields from data.userinfo, the VIP state from data.qiyi_vip_info, and the verify token a
 * new device or an unbound phone gets. The mode tells which request the answer belongs to (0 login
 * and cookie renewal, 1 a stored answer, 2 a request that logs in); all are read alike.
 */
public class LoginResponseParser extends BaseJsonParser<UserInfo.LoginResponse> {
    /**
     * Only getMode reads this value back.
     */
    private final int mode;

    public LoginResponseParser(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        return parseLoginResponse(json);
    }

    /**
     * Null input yields null. Any non-null object yields a response, even one without data.
     */
    public UserInfo.LoginResponse parseLoginResponse(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.code = getStringOrEmpty(json, "code");
        response.msg = getStringOrEmpty(json, "msg");
        JSONObject data = getJsonObject(json, "data");
        // Without data, the response carries only code and msg, so a caller gets the server's
        // message but no cookie or account.
        if (data == null) {
            return response;
        }
        response.cookie_qencry = getStringOrEmpty(data, "authcookie");
        response.token = getStringOrEmpty(data, "token");
        response.access_token = getStringOrEmpty(data, "access_token");
        // Absent numeric and flag fields come out as the given 0 and false rather than failing the
        // parse.
        response.insecure_account = getIntOrDefault(data, "insecure_account", 0);
        response.isNeedCode = getIntOrDefault(data, "isNeedCode", 0);
        // phone and area_code at this level fill the newdevice_ fields. The same keys inside
        // userinfo fill the plain phone and area_code, so the two pairs can differ.
        response.newdevice_phone = getStringOrEmpty(data, "phone");
        response.newdevice_area_code = getStringOrEmpty(data, "area_code");
        response.master_device = getStringOrEmpty(data, "master_device");
        response.need_up_msg = getBooleanOrDefault(data, "need_up_msg", false);
        response.recommend_qrcode = getBooleanOrDefault(data, "recommend_qrcode", false);
        JSONObject user = getJsonObject(data, "userinfo");
        if (user != null) {
            // The uid is the one account value set through a method rather than a field.
            response.setUserId(getStringOrEmpty(user, "uid"));
            response.uname = getStringOrEmpty(user, "uname");
            response.phone = getStringOrEmpty(user, "phone");
            response.area_code = getStringOrEmpty(user, "area_code");
            response.email = getStringOrEmpty(user, "email");
            response.icon = getStringOrEmpty(user, "icon");
            // accountType alone is given an explicit default, "0".
            response.accountType = getStringOrDefault(user, "accountType", "0");
            response.activated = getStringOrEmpty(user, "activated");
            response.gender = getStringOrEmpty(user, "gender");
            response.birthday = getStringOrEmpty(user, "birthday");
            response.self_intro = getStringOrEmpty(user, "self_intro");
            response.province = getStringOrEmpty(user, "province");
            response.city = getStringOrEmpty(user, "city");
        }
        // This object is read from data, not from userinfo. Without it, response.vip stays as the
        // new LoginResponse left it.
        JSONObject vipInfo = getJsonObject(data, "qiyi_vip_info");
        if (vipInfo != null) {
            UserInfo.Vip vip = new UserInfo.Vip();
            vip.code = getStringOrEmpty(vipInfo, "code");
            vip.level = getStringOrEmpty(vipInfo, "level");
            vip.status = getStringOrEmpty(vipInfo, "status");
            vip.type = getStringOrEmpty(vipInfo, "type");
            // The wire keys vipType and payType land in v_type and pay_type, so the Java names
            // differ from the JSON keys here.
            vip.v_type = getStringOrEmpty(vipInfo, "vipType");
            vip.pay_type = getStringOrEmpty(vipInfo, "payType");
            vip.name = getStringOrEmpty(vipInfo, "name");
            vip.deadline = getStringOrEmpty(vipInfo, "deadline");
            vip.surplus = getStringOrEmpty(vipInfo, "surplus");
            vip.autoRenew = getStringOrEmpty(vipInfo, "autoRenew");
            response.vip = vip;
        }
        return response;
    }
}
