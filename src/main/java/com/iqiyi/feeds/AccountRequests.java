/*
 * Static helpers that send passport HTTP requests. Each one builds a parser object that supplies
 * the URL, and often the parameters. It wraps them in a PassportHttpRequest, hands that to
 * PassportFacade.getPassportStorage().execute, and returns the URL it used. Results go back
 * through the callback attached to the request. The two login senders wrap the caller's
 * SnsLoginCallback, and when the response code is "P01119" they resend once with canRetry false,
 * so one call makes at most two requests. fetchUserProfile turns the profile JSON into a two-entry
 * map.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountRequests {

    /**
     * The index is handed to SnsUnbindParser, which builds the URL and also parses the reply. The
     * returned string is the same URL that was queued for execution.
     */
    public static String sendIndexedRequest(int index, final HttpCallback<String> callback) {
        SnsUnbindParser parser = new SnsUnbindParser(index);
        String url = parser.buildUnbindUrl();
        PassportHttpRequest<String> request = PassportHttpRequest.create(String.class).setUrl(url)
                .setParser(parser).setForceRefresh().setCallback(callback);
        PassportFacade.getPassportStorage().execute(request);
        return url;
    }

    /**
     * Unlike the other senders, this one sets a connect timeout of 1 on the request. The
     * JSONObject result goes straight to the caller's callback.
     */
    public static String sendJsonRequest(final HttpCallback<JSONObject> callback) {
        PassAuthInfoRequest parser = new PassAuthInfoRequest();
        String url = parser.getUrl();
        PassportHttpRequest<JSONObject> request = PassportHttpRequest.create(JSONObject.class)
                .setUrl(url).setParser(parser)
                .setConnectTimeout(1)
                .setForceRefresh().setCallback(callback);
        PassportFacade.getPassportStorage().execute(request);
        return url;
    }

    /**
     * Public entry point. It always starts with canRetry true, so a "P01119" reply can trigger
     * exactly one resend.
     */
    public static String sendAuthRequest(final String code, final SnsLoginCallback callback) {
        return sendAuthRequest(code, callback, true);
    }

    /**
     * The retry flag is captured by the anonymous callback. The recursive call passes false, so a
     * second "P01119" reply is handed to handleLoginCode instead of looping.
     */
    private static String sendAuthRequest(final String code, final SnsLoginCallback callback, final boolean canRetry) {
        WeixinLoginParser parser = new WeixinLoginParser();
        String url = parser.getWeixinCallbackUrl();
        PassportHttpRequest<UserInfo.LoginResponse> request = PassportHttpRequest.create(UserInfo.LoginResponse.class)
                .setUrl(url)
                .setMethod(1)
                .setParams(parser.buildWeixinParams(code))
                .setParser(parser)
                .setConnectTimeout(1).setForceRefresh()
                .setCallback(new HttpCallback<UserInfo.LoginResponse>() {
                    @Override
                    public void onSuccess(UserInfo.LoginResponse data) {
                        onLoginResponse(data);
                    }

                    @Override
                    public void onFailure(Object data) {
                        // A failed request is reported at once through the caller's onFailure. No
                        // retry is attempted on this path.
                        callback.onFailure();
                    }

                    void onLoginResponse(UserInfo.LoginResponse data) {
                        // Example: the first reply has code "P01119", so the same code and
                        // callback are resent with canRetry false. If the second reply also has
                        // "P01119", it reaches handleLoginCode with its code and msg.
                        if (canRetry && "P01119".equals(data.code)) {
                            sendAuthRequest(code, callback, false);
                        } else {
                            ThirdpartyLoginHelper.handleLoginCode(data.code, data.msg, callback);
                        }
                    }
                });
        PassportFacade.getPassportStorage().execute(request);
        return url;
    }

    public static String sendPairAuthRequest(final String uname, final String pwd,
                                             final SnsLoginCallback callback) {
        return sendPairAuthRequest(uname, pwd, callback, true);
    }

    private static String sendPairAuthRequest(final String uname, final String pwd,
                                              final SnsLoginCallback callback, final boolean canRetry) {
        XmSsoLoginParser parser = new XmSsoLoginParser();
        String url = parser.buildXmSsoUrl(uname, pwd);
        PassportHttpRequest<UserInfo.LoginResponse> request = PassportHttpRequest.create(UserInfo.LoginResponse.class)
                .setUrl(url).setParser(parser).setForceRefresh()
                .setCallback(new HttpCallback<UserInfo.LoginResponse>() {

                    void onLoginResponse(UserInfo.LoginResponse data) {
                        if (canRetry && "P01119".equals(data.code)) {
                            sendPairAuthRequest(uname, pwd, callback, false);
                        } else {
                            ThirdpartyLoginHelper.handleLoginCode(data.code, data.msg, callback);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo.LoginResponse data) {
                        onLoginResponse(data);
                    }

                    @Override
                    public void onFailure(Object data) {
                        callback.onFailure();
                    }
                });
        PassportFacade.getPassportStorage().execute(request);
        return url;
    }

    /**
     * The profile query takes the stored cookie, the literal "1", the configured app id and uid.
     * The caller's callback is then swapped onto the returned request before it is executed.
     */
    public static void fetchUserProfile(String uid, final HttpCallback<HashMap<String, String>> callback) {
        PassportHttpRequest<JSONObject> data = PassportFacade.getLoginModule().queryProfile(UserStateUtils.getCookieQencry(), "1", PassportFacade.getPassportConfig().getAppId(), uid);
        data.setCallback(new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object jsonObject) {
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                handleProfile(jsonObject);
            }

            // Success needs three things: a non-null root, code "A00000" and a "data" object. The
            // map then always holds both "icon" and "nickname" keys, because optString fills in a
            // missing field.
            public void handleProfile(JSONObject root) {
                if (root != null) {
                    String code = root.optString("code");
                    if ("A00000".equals(code)) {
                        JSONObject profile = root.optJSONObject("data");
                        if (profile != null) {
                            String icon = profile.optString("icon");
                            String nickname = profile.optString("nickname");
                            HashMap<String, String> output = new HashMap<String, String>();
                            output.put("icon", icon);
                            output.put("nickname", nickname);
                            callback.onSuccess(output);
                            return;
                        }
                    }
                }
                // Every path that does not return above ends here. Calling onFailure(null) reports
                // failure to the caller just as a transport error would.
                onFailure(null);
            }
        });
        PassportFacade.getPassportStorage().execute(data);
    }

}
