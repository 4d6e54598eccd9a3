package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The VIP users answer: code "A00000" and a "data" array with one entry per VIP kind the request
 * named ("vipType" 1 the main VIP, 7 tennis, 13 fun, 14 sport). Each kind becomes one Vip of the
 * response; a kind the answer lacks keeps code "A00301". Any other answer gives null.
 */
public class UserInfoParser extends BaseJsonParser<UserInfo.LoginResponse> {
    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        if (json == null || !"A00000".equals(getStringOrEmpty(json, "code"))) {
            return null;
        }
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.vip = fill(new UserInfo.Vip(), null);
        response.tennisVip = (UserInfo.TennisVip) fill(new UserInfo.TennisVip(), null);
        response.funVip = (UserInfo.FunVip) fill(new UserInfo.FunVip(), null);
        response.sportVip = (UserInfo.SportVip) fill(new UserInfo.SportVip(), null);
        JSONArray array = getJsonArray(json, "data");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = getJsonObjectAt(array, i);
            if (item == null) {
                continue;
            }
            switch (getStringOrEmpty(item, "vipType")) {
                case "1":
                    fill(response.vip, item);
                    break;
                case "7":
                    fill(response.tennisVip, item);
                    break;
                case "13":
                    fill(response.funVip, item);
                    break;
                case "14":
                    fill(response.sportVip, item);
                    break;
                default:
                    break;
            }
        }
        return response;
    }

    private UserInfo.Vip fill(UserInfo.Vip vip, JSONObject item) {
        if (item == null) {
            vip.code = "A00301";
            return vip;
        }
        vip.code = "A00000";
        vip.level = getStringOrEmpty(item, "level");
        vip.status = getStringOrEmpty(item, "status");
        vip.type = getStringOrEmpty(item, "type");
        vip.v_type = getStringOrEmpty(item, "vipType");
        vip.pay_type = getStringOrEmpty(item, "payType");
        vip.name = getStringOrEmpty(item, "name");
        vip.deadline = getStringOrEmpty(item, "deadline");
        vip.surplus = getStringOrEmpty(item, "surplus");
        vip.autoRenew = getStringOrEmpty(item, "autoRenew");
        return vip;
    }
}
