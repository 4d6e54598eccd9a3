/*
 * Declares the account-closing endpoints as annotated request methods. Each @Url names the
 * endpoint, each @Param names the form field its argument fills, and every method returns a
 * PassportHttpRequest<JSONObject> that a caller configures and executes, as DeviceRequests does
 * for DeviceApi through PassportFacade.getModule. Detect and confirm take only the auth cookie.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public interface CloseAccountApi {
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/closeaccount/detect_result.action")
    PassportHttpRequest<JSONObject> getCloseAccountDetectResult(
            @Param("authcookie") String authCookie
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/closeaccount/close_account_apply.action")
    PassportHttpRequest<JSONObject> applyCloseAccount(
            @Param("authcookie") String authCookie,
            @Param("serviceID") String serviceID,
            @Param("requestType") int requestType,
            @Param("token") String token
    );

    /**
     * Cancel and progress send no auth cookie; the apply_id and username identify the application,
     * alongside serviceID, requestType and token.
     */
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/closeaccount/cancel_close_account.action")
    PassportHttpRequest<JSONObject> cancelCloseAccount(
            @Param("apply_id") String apply_id,
            @Param("username") String username,
            @Param("serviceID") String serviceID,
            @Param("requestType") int requestType,
            @Param("token") String token
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/closeaccount/confirm_close_account.action")
    PassportHttpRequest<JSONObject> confirmCloseAccount(
            @Param("authcookie") String authCookie
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/closeaccount/progress_status.action")
    PassportHttpRequest<JSONObject> getCloseAccountProgress(
            @Param("apply_id") String apply_id,
            @Param("username") String username,
            @Param("serviceID") String serviceID,
            @Param("requestType") int requestType,
            @Param("token") String token
    );

}
