/*
 * Starts the authorization screen and runs the passport requests around it. Both launch methods
 * build an AuthorizationCall, store it in the LoginSession singleton and also put it in the
 * intent. dispatchAuthorization later reads that stored call when the activity result arrives, so
 * a launch must come first. fetchAgentInfo stores the agent info it receives in the same session,
 * and submitScan takes its device id from there, sending an empty one if none was stored. Action
 * values 0 and 2 are the ones treated as authorization.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.login.AuthorizationCall;

public class AuthorizationHelper {
    /**
     * Pass the pending authorization call's data to the callback when the result is OK.
     */
    public static void dispatchAuthorization(int resultCode, ResponseCallback callback) {
        // A result other than RESULT_OK, a missing stored call or any other action leaves the
        // callback uncalled; the action test matches isAuthorizationAction.
        if (resultCode == Activity.RESULT_OK) {
            AuthorizationCall call = LoginSession.getInstance().getAuthorizationCall();
            if (call != null && (call.action == 2 || call.action == 0)) {
                callback.onSuccess(call.callback);
            }
        }
    }

    /**
     * Launch authorization UI.
     */
    public static void launchAuthorization(Context context, int actionType, String deviceId, String deviceDesc) {
        // startActivityForResult needs an Activity, so any other context returns silently without
        // storing a call.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        AuthorizationCall call = new AuthorizationCall();
        call.action = actionType;
        call.deviceId = deviceId;
        call.deviceDesc = deviceDesc;
        // Stored before the activity starts so dispatchAuthorization can find it when the result
        // comes back.
        LoginSession.getInstance().setAuthorizationCall(call);

        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.iqiyi.feeds.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", call);
        // The result returns to this activity's onActivityResult under the fixed request code
        // 20180816.
        activity.startActivityForResult(intent, 20180816);
    }

    /**
     * Launch authorization UI.
     */
    public static void launchAuthorizationWithCode(Context context, String actionType, String callback, int requestCode, String secret) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Non-numeric or empty text becomes 0; for example, "abc" gives action 0.
        int actionTypeValue = parseAction(actionType);
        AuthorizationCall call = new AuthorizationCall();
        call.action = actionTypeValue;
        call.callback = callback;
        call.secret = secret;
        LoginSession.getInstance().setAuthorizationCall(call);

        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.iqiyi.feeds.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", call);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Check authorization
     */
    public static void fetchAgentInfo(String authCode, ResponseCallback callback) {
        PassportFacade.requestAuthStatus(authCode, new HttpCallback<AgentInfoParser.AgentInfo>() {
            @Override
            public void onSuccess(AgentInfoParser.AgentInfo response) {
                // A00000 stores the agent info and reports onSuccess(null), and P00908 reports
                // onSuccess with the server message. Anything else, including a null response,
                // goes to onFailure, which calls onResult(null) whatever message it was given.
                if (response != null && "A00000".equals(response.code)) {
                    LoginSession.getInstance().setAgentInfo(response);
                    callback.onSuccess(null);
                } else if (response != null && "P00908".equals(response.code)) {
                    callback.onSuccess(response.msg);
                } else {
                    onFailure(response != null ? response.msg : null);
                }
            }

            @Override
            public void onFailure(Object response) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Check authorization action.
     */
    public static boolean isAuthorizationAction(String actionStr) {
        // For example, "2" and "0" give true and "1" gives false, while null or "x" parse to 0 and
        // give true.
        int action = parseAction(actionStr);
        return (action == 2 || action == 0);
    }

    private static int parseAction(String actionStr) {
        // 0 stays the result when the text is empty or not an integer; the parse error is only
        // logged.
        int actionValue = 0;
        if (!TextUtils.isEmpty(actionStr)) {
            try {
                actionValue = Integer.parseInt(actionStr);
            } catch (Exception ex) {
                PassportLog.logFormatted("ScanOpt", "getAuthorizationCallAction:%s", ex.getMessage());
            }
        }
        return actionValue;
    }

    /**
     * Submit the scanned token with the stored agent's device id.
     */
    public static void submitScan(String authToken, ResponseCallback callback) {
        String deviceId;
        // With no agent info from fetchAgentInfo, the request goes out with an empty device id.
        if (LoginSession.getInstance().getAgentInfo() != null) {
            deviceId = LoginSession.getInstance().getAgentInfo().deviceId;
        } else {
            deviceId = "";
        }
        PassportFacade.requestSmsCodeWithToken(authToken, deviceId, new HttpCallback<Void>() {
            @Override
            public void onFailure(Object response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onSuccess(Void response) {
                // The pingback is sent on success only, before the callback, and even when the
                // callback is null.
                LoginPingback.sendPagePingback("accguard_scan_suc");
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Submit the token and report the result to the callback.
     */
    public static void submitAccountRequest(String authToken, ResponseCallback callback) {
        PassportFacade.checkBindState(authToken, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Object response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    public static void launchAuthorizationPage(Context context, int actionType, String title, String iconUrl) {
        // title is passed on as the stored call's deviceId and iconUrl as its deviceDesc.
        launchAuthorization(context, actionType, title, iconUrl);
    }
}
