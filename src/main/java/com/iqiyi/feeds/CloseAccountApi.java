package com.iqiyi.feeds;

import org.json.JSONObject;

/**
 * Account-closing endpoints. The wire name is "serviceID" with a capital D, unlike "serviceId" in
 * DeviceApi, and must be kept exactly.
 */
public interface CloseAccountApi {
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/closeaccount/detect_result.action")
    HttpRequest2<JSONObject> getCloseAccountDetectResult(
            @ced(a = "authcookie") String authCookie
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/closeaccount/close_account_apply.action")
    HttpRequest2<JSONObject> applyCloseAccount(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "serviceID") String serviceID,
            @ced(a = "requestType") int requestType,
            @ced(a = "token") String token
    );

    /**
     * This and getCloseAccountProgress identify the request by apply_id and username instead of an
     * authcookie.
     */
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/closeaccount/cancel_close_account.action")
    HttpRequest2<JSONObject> cancelCloseAccount(
            @ced(a = "apply_id") String apply_id,
            @ced(a = "username") String username,
            @ced(a = "serviceID") String serviceID,
            @ced(a = "requestType") int requestType,
            @ced(a = "token") String token
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/closeaccount/confirm_close_account.action")
    HttpRequest2<JSONObject> confirmCloseAccount(
            @ced(a = "authcookie") String authCookie
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/closeaccount/progress_status.action")
    HttpRequest2<JSONObject> getCloseAccountProgress(
            @ced(a = "apply_id") String apply_id,
            @ced(a = "username") String username,
            @ced(a = "serviceID") String serviceID,
            @ced(a = "requestType") int requestType,
            @ced(a = "token") String token
    );

}
