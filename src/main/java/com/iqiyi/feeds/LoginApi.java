/*
 * Static entry points for the passport requests; most hand straight on to PassportFacade, and a
 * few adapt the result. checkAccountStatus and sendVerifySms wrap the caller's callback in an
 * anonymous one that forwards each outcome. verifyCenterInit and requestDeviceCode post straight
 * through PassportRequests, and requestDeviceCode turns the raw JSON answer into a VerifyInfo. No
 * method keeps state between calls.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserBindInfo;

/** The passport requests as the account pages and the module call them; each hands on to PassportFacade. */
public class LoginApi {
    public static void fetchDnsIp() {
        PassportFacade.fetchDnsIp();
    }

    public static void requestStrategy() {
        PassportFacade.requestStrategy();
    }

    public static void cancelScanAuth(String token) {
        PassportFacade.cancelQrAuth(token);
    }

    public static void requestUserBindInfo(HttpCallback<UserBindInfo> callback) {
        PassportFacade.requestUserBindInfo(callback);
    }

    public static void queryUserInfo(String contacts, HttpCallback<String> callback) {
        PassportFacade.queryUserInfo(contacts, callback);
    }

    public static void verifyStrangeLogin(PassportResultListener listener) {
        PassportFacade.verifyStrangeLogin(listener);
    }

    public static void requestSmsCode(String email, HttpCallback<Void> callback) {
        PassportFacade.requestSmsCode(email, callback);
    }

    public static void requestLoginResult(String token, String secret, PassportResultListener listener) {
        PassportFacade.requestLoginResult(token, secret, listener);
    }

    /** Whether the phone has an account, told through handleResult; no answer reaches onFailure. */
    public static void checkAccountStatus(String areaCode, String phone, final VerifyCallback callback) {
        // The adapter only renames the success method; the Boolean and any error object reach the
        // caller as they arrive.
        PassportFacade.checkAccountStatus(areaCode, phone, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean registered) {
                callback.handleResult(registered);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }

    public static void verifyCenterInit(String phone, String areaCode, HttpCallback<VerifyResult> callback) {
        // The answer is parsed into the fresh VerifyResult given to toConfig. The arguments after
        // it are key-value pairs: the phone under cellphoneNumber and the area code under
        // area_code.
        PassportRequests.post("verify/center_init.action", PassportRequests.toConfig(callback, new VerifyResult()),
                "cellphoneNumber", phone, "area_code", areaCode);
    }

    /** Starts a device check for the phone; the answer says how the user must verify. */
    public static void requestDeviceCode(String maskedPhone, String phone, String areaCode, int sessionType,
                                         final HttpCallback<VerifyInfo> callback) {
        // Key-value pairs follow the callback, and sessionType is sent as decimal text, so 3
        // becomes "3". Only the success path builds a VerifyInfo; a failure passes its error
        // object through unchanged.
        PassportRequests.post("secure/device_code.action", new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                callback.onSuccess(new VerifyInfo(json));
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        }, "masked_phone", maskedPhone, "cellphoneNumber", phone, "area_code", areaCode, "requestType", String.valueOf(sessionType));
    }

    /** Same meanings as PassportFacade.sendVerifySms: onCancel sent, onSuccess limit reached, onError refused, onComplete no answer. */
    public static void sendVerifySms(String phone, String token, String secret, String areaCode, final SmsCallback callback) {
        // Each of the four listener methods calls the SmsCallback method of the same name, so the
        // meanings above carry over unchanged.
        PassportFacade.sendVerifySms(phone, token, secret, areaCode, new InterflowListener() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
