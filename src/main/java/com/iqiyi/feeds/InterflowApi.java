/*
 * Each method builds a request from the InterflowServerApi module held by PassportFacade, attaches
 * a callback and hands it to the passport storage's execute. A reply counts as success only when
 * its JSON "code" equals "A00000"; other codes go to the caller's failure path. Transport failures
 * reach onFailure for the opt key but onCancel for the opt login and the sign check. fetchAuthList
 * has no caller callback: it only replaces the white list when the reply carries a non-empty data
 * array and ignores every failure.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cross-app login requests (InterflowServerApi): the white list of apps that may ask for a login, the
 * one-time opt key handed to such an app, the login by such a key, and the check of a game's
 * signature.
 */
public class InterflowApi {

    /**
     * Looked up on every call rather than kept in a field.
     */
    private static InterflowServerApi api() {
        return PassportFacade.getModule(InterflowServerApi.class);
    }

    public static void fetchAuthList() {
        PassportHttpRequest<JSONObject> request = api().authList(PassportFacade.getPassportConfig().getAgentType());
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                JSONArray list = json.optJSONArray("data");
                // A missing or empty list, or a non-success code, leaves the previous white list
                // in place.
                if ("A00000".equals(json.optString("code")) && list != null && list.length() != 0) {
                    AuthWhiteList.setWhiteList(list);
                }
            }

            @Override
            public void onFailure(Object error) {
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public static void requestOptKey(OptKeyCallback callback) {
        // Uses type 0 for callers that give none.
        requestOptKey(0, callback);
    }

    public static void requestOptKey(int type, final OptKeyCallback callback) {
        PassportHttpRequest<JSONObject> request = api().generateOpt(UserStateUtils.getCookieQencry(), type);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                JSONObject body = json.optJSONObject("data");
                // A missing data object yields an empty opt, which fails the check below, so the
                // callback gets onFailure even when the code is A00000.
                String opt = body == null ? "" : body.optString("opt");
                if ("A00000".equals(json.optString("code")) && !PassportSdkUtils.isEmpty(opt)) {
                    callback.onSuccess(opt);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure();
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /** Logs in with an opt key another app handed over; the user is saved like any login. */
    public static void fetchUserInfo(String opt, final PassportResultListener listener) {
        // Asks for the userinfo and qiyi_vip fields along with the login.
        PassportHttpRequest<JSONObject> request = api().optLogin(opt, "userinfo,qiyi_vip");
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo.LoginResponse response = new LoginResponseParser(0).parseLoginResponse((JSONObject) data);
                if ("A00000".equals(response.code)) {
                    // The response is handled as a login before the listener hears of it, so the
                    // user is stored by the time onSuccess runs.
                    LoginManager.getInstance().handleLoginResponse(response, false);
                    listener.onSuccess();
                } else {
                    listener.onFailure(response.code, response.msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                // A network failure reports onCancel, with no code or message.
                listener.onCancel();
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public static void verifyGameSign(String packageName, String sign, final PassportResultListener listener) {
        PassportHttpRequest<JSONObject> request = api().verifySign(packageName, sign);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                if ("A00000".equals(json.optString("code"))) {
                    listener.onSuccess();
                } else {
                    // Missing code or msg fields reach the listener as empty strings, since
                    // optString defaults to "".
                    listener.onFailure(json.optString("code"), json.optString("msg"));
                }
            }

            @Override
            public void onFailure(Object error) {
                listener.onCancel();
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }
}
