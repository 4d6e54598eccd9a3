/*
 * Builds the player's user info from the passport state. A logged-out user gets null. A logged-in
 * user gets id and cookie, plus JSON user type and VIP state strings when VIP types are present.
 * The VIP checks pass straight through to PassportUtil.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videoplayer.pumaplayer.utils.BitStream;

public class PlayerUserInfoProvider {

    public static MctoPlayerUserInfo buildUserInfo() {
        if (PassportUtil.isLogin()) {
            MctoPlayerUserInfo mctoPlayerUserInfo = new MctoPlayerUserInfo();
            mctoPlayerUserInfo.passport_id = PassportUtil.getUserId();
            mctoPlayerUserInfo.passport_cookie = PassportUtil.getAuthcookie();
            // The comma list becomes a JSON array of ints; for example, "1,4" gives
            // {"user_type":[1,4]}. When the list is empty, both JSON fields are left unset.
            String vipTypes = PassportUtil.getAllVipTypes();
            if (!TextUtils.isEmpty(vipTypes)) {
                JSONArray user_type = new JSONArray();
                String[] arr = vipTypes.split(",");
                for (String s : arr) {
                    user_type.put(DeviceIdStringUtils.parseInt(s, 0));
                }
                JSONObject user_type_obj = new JSONObject();
                JSONObject extend_info_obj = new JSONObject();
                // Both puts share one try, so a failure on the first leaves both fields unset, and
                // the info is still returned.
                try {
                    user_type_obj.put("user_type", user_type);
                    extend_info_obj.put("user_v_state", isVip() ? 1 : 0);
                    mctoPlayerUserInfo.user_type = user_type_obj.toString();
                    mctoPlayerUserInfo.extend_info = extend_info_obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return mctoPlayerUserInfo;
        } else {
            return null;
        }
    }

    /** The player's user info, as buildUserInfo makes it. */
    public static MctoPlayerUserInfo getUserInfo() {
        // A new object is built on each call; nothing is cached.
        return buildUserInfo();
    }

    public static boolean isGoldVip() {
        return PassportUtil.isHuangjinVip();
    }

    public static boolean isVip() {
        return isGoldVip() || PassportUtil.isBaijinVip();
    }

    public static int getBitStream590() {
        return BitStream.BS_590.getValue();
    }
}
