/*
 * Sends user-action reports to the ActionApi service through ApiFactory.rxService. The two shorter
 * overloads fill in an empty rcVarId and loginRequired false, and they and the varargs
 * reportActions all funnel into the five-argument reportAction. That method adds the device model,
 * turns the map into JSON and attaches the auth cookie. reportFirstInstall keeps a marker in
 * SharedPreferences so that once a value is saved its report is not sent again.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iqiyi.datasource.network.reqapi.ActionApi;
import com.iqiyi.libraries.utils.DeviceUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.HashMap;
import java.util.Map;

public class ActionReporter {

    public static void reportAction(int action,
                                    String rcVarId, String block,
                                    Map<String, String> map) {
        reportAction(action, rcVarId, false, block, map);
    }
    public static void reportAction(int action,
                                    String block,
                                    Map<String, String> map) {
        reportAction(action, "", false, block, map);
    }

    /**
     * When loginRequired is true and no user is logged in, nothing is sent. A null map is replaced
     * by a new one, but a map the caller passes in gets the deviceModel entry written into it, so
     * the caller sees that key afterwards.
     */
    public static void reportAction(int action,
                                    String rcVarId, boolean loginRequired, String block,
                                    Map<String, String> map) {

        if (!loginRequired || PassportUtil.isLogin()) {
            if (map == null) map = new HashMap<>();
            map.put("deviceModel", DeviceUtils.getModel());
            String json2 = map.size() > 0 ? FastJsonUtils.toJson(map) : "";
            ApiFactory.rxService(ActionApi.class)
                    .onAction(action, rcVarId, PassportUtil.getAuthcookie(),
                            block, json2);
        }
    }

    /**
     * After the report goes out, the current pingback U value is saved under
     * ACTION_REPORT_FIRST_INSTALL, so any later call finds a non-empty saved value and returns
     * before reporting.
     */
    public static void reportFirstInstall(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("ACTION_REPORT", Context.MODE_PRIVATE);
        String savedU = sp.getString("ACTION_REPORT_FIRST_INSTALL", null);
        if (!TextUtils.isEmpty(savedU) ||
                TextUtils.equals(savedU, PingbackHelper.getInstance().getU())) {
            return;
        }

        reportAction(6, "", false, "", null);
        sp.edit().putString("ACTION_REPORT_FIRST_INSTALL", PingbackHelper.getInstance()
                .getU()).apply();
    }

    /**
     * Joins the names with ";" and sends them as the rcVarId of action 15, e.g. ("a", "b", "c")
     * gives "a;b;c". A null or empty array yields "" and a lone null element yields "null"; both
     * are dropped at the check below.
     */
    public static void reportActions(String... actions) {
        StringBuilder sb = new StringBuilder();
        if (actions != null && actions.length > 0) {
            for (int i = 0; i < actions.length; i++) {
                sb.append(actions[i]);
                if (i < actions.length - 1)
                    sb.append(";");
            }
        }
        String bs = sb.toString();
        if (!TextUtils.isEmpty(bs) && !"null".equals(bs)) {
            reportAction(15, bs, "", null);
        }

    }

}
