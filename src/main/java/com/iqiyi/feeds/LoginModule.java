/*
 * Declares the passport endpoints as annotated abstract methods, so the annotations and parameter
 * list of each method are the whole description of one request. Each URL is the shared base plus
 * an action path, and every method carries the same @HttpMethod value. The type argument of the
 * returned PassportHttpRequest says what the parsed answer must be: ResponseData for account info,
 * a Region list for regions, UserInfo.LoginResponse for user info, password login and the phone
 * bind, rebind, change and unbind calls, and a raw JSONObject for the rest. Arguments are bound by
 * position. Many neighbouring parameters are both Strings, so a swapped pair still compiles and is
 * sent under the wrong wire names.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * The passport's account endpoints (login, cookies, user info, phone codes and bindings, FIDO).
 * Each call builds a request through ApiProxy; the callers set the parser and callback and hand it
 * to the HTTP executor. The strings in the parameter annotations are the wire names.
 */
public interface LoginModule {
    String BASE = "https://passport.example/apis/";

    /**
     * flag4 is an int here, a boolean in getAuthCookie2 and a String in several bind and login
     * calls. The same wire name takes a different Java type per endpoint, so pass what each
     * signature asks for.
     */
    @HttpMethod(1)
    @Url(BASE + "auth_login.action")
    PassportHttpRequest<JSONObject> authLogin(
            @Param("account") String account,
            @Param("auth_code") String authCode,
            @Param("extra") String extra,
            @Param("type") int type,
            @Param("flag4") int flag4,
            @Param("device_name") String deviceName,
            @Param("device_type") String deviceType,
            @Param("qyid") String qyid
    );

    /**
     * This is the only endpoint whose answer is typed ResponseData, the same type the
     * LoginListeners result callbacks receive, rather than a JSONObject or LoginResponse.
     */
    @HttpMethod(1)
    @Url(BASE + "get_account_info.action")
    PassportHttpRequest<ResponseData> getAccountInfo(
            @Param("authcookie") String authcookie,
            @Param("qyid") String qyid
    );

    /**
     * The answer is typed UserInfo.LoginResponse, the type LoginResponseParser returns. flag1 and
     * flag4 are ints, while client_info and flag7 are Strings.
     */
    @HttpMethod(1)
    @Url(BASE + "get_user_info.action")
    PassportHttpRequest<UserInfo.LoginResponse> getUserInfo(
            @Param("authcookie") String authcookie,
            @Param("flag1") int flag1,
            @Param("device_type") String deviceType,
            @Param("device_name") String deviceName,
            @Param("flag4") int flag4,
            @Param("fields") String fields,
            @Param("client_info") String client_info,
            @Param("flag7") String flag7
    );

    /**
     * This call sends the cookie under authcookie, while getAuthCookie2, renewAuthCookie and the
     * status calls send theirs under cookie. Each Java parameter name follows its wire name, so
     * check which one an endpoint takes.
     */
    @HttpMethod(1)
    @Url(BASE + "get_auth_cookie.action")
    PassportHttpRequest<JSONObject> getAuthCookie(
            @Param("authcookie") String authcookie,
            @Param("mode") String mode,
            @Param("qyid") String qyid
    );

    /**
     * flag4 is the only boolean parameter in this interface.
     */
    @HttpMethod(1)
    @Url(BASE + "get_auth_cookie2.action")
    PassportHttpRequest<JSONObject> getAuthCookie2(
            @Param("cookie") String cookie,
            @Param("qyid") String qyid,
            @Param("ua") String ua,
            @Param("session_key") String sessionKey,
            @Param("flag4") boolean flag4
    );

    /**
     * This call takes only the cookie and qyid. keepAlive has the same two wire names and types,
     * so a call meant for one compiles just as well as a call to the other.
     */
    @HttpMethod(1)
    @Url(BASE + "renew_auth_cookie.action")
    PassportHttpRequest<JSONObject> renewAuthCookie(
            @Param("cookie") String cookie,
            @Param("qyid") String qyid
    );

    /**
     * All eight parameters are Strings, so the compiler cannot catch a misordered call.
     */
    @HttpMethod(1)
    @Url(BASE + "request_auth_cookie.action")
    PassportHttpRequest<JSONObject> requestAuthCookie(
            @Param("authcookie") String authcookie,
            @Param("domain") String domain,
            @Param("check_url") String checkUrl,
            @Param("app_identify") String appIdentify,
            @Param("encrypted_identify") String encryptedIdentify,
            @Param("flag5") String flag5,
            @Param("flag6") String flag6,
            @Param("qyid") String qyid
    );

    /**
     * area_code comes before phone here, as in newBindPhoneCodeRequest and newBindPhoneRequest,
     * but after it in newPhoneBindRequest and newBindPhoneCodeWithPwdRequest. flag3 is the only
     * int.
     */
    @HttpMethod(1)
    @Url(BASE + "login_by_password.action")
    PassportHttpRequest<UserInfo.LoginResponse> loginByPassword(
            @Param("area_code") String areaCode,
            @Param("phone") String phone,
            @Param("password") String password,
            @Param("vcode") String vcode,
            @Param("flag3") int flag3,
            @Param("fields") String fields,
            @Param("dfp") String dfp
    );

    /**
     * There are two Strings, cookie and then check_type. Nothing in the signature limits the
     * values check_type can take.
     */
    @HttpMethod(1)
    @Url(BASE + "check_account_status.action")
    PassportHttpRequest<JSONObject> checkAccountStatus(
            @Param("cookie") String cookie,
            @Param("check_type") String check_type
    );

    /**
     * Only the cookie is sent, with no qyid, unlike the renewal and keep-alive calls.
     */
    @HttpMethod(1)
    @Url(BASE + "logout.action")
    PassportHttpRequest<JSONObject> logout(
            @Param("cookie") String cookie
    );

    @HttpMethod(1)
    @Url(BASE + "get_verification_status.action")
    PassportHttpRequest<JSONObject> getVerificationStatus(
            @Param("cookie") String cookie
    );

    /**
     * This has the same cookie and qyid pair as renewAuthCookie and differs only in the action
     * path.
     */
    @HttpMethod(1)
    @Url(BASE + "keep_alive.action")
    PassportHttpRequest<JSONObject> keepAlive(
            @Param("cookie") String cookie,
            @Param("qyid") String qyid
    );

    /**
     * All four arguments are Strings, and no qyid is sent, unlike the other auth-cookie calls.
     */
    @HttpMethod(1)
    @Url(BASE + "auth_cookie.action")
    PassportHttpRequest<JSONObject> newAuthCookieRequest(
            @Param("user_name_encryped") String userNameEncryped,
            @Param("secure_token") String secureToken,
            @Param("password_encrypted") String passwordEncrypted,
            @Param("package_name") String packageName
    );

    /**
     * biz_type and flag5 are ints placed between Strings, so an int in a String slot fails to
     * compile. Two of the six Strings swapped still compile.
     */
    @HttpMethod(1)
    @Url(BASE + "verification.action")
    PassportHttpRequest<JSONObject> newVerificationRequest(
            @Param("uuid_encrypted") String uuidEncrypted,
            @Param("area_code") String areaCode,
            @Param("token") String token,
            @Param("device_name_encrypted") String deviceNameEncrypted,
            @Param("biz_type") int bizType,
            @Param("flag5") int flag5,
            @Param("session_id") String sessionId,
            @Param("api_version") String api_version
    );

    /**
     * flag4 is a String here. later_auth is a String on every call that sends it.
     */
    @HttpMethod(1)
    @Url(BASE + "bind_new_phone.action")
    PassportHttpRequest<JSONObject> newBindNewPhoneRequest(
            @Param("authcookie") String authcookie,
            @Param("sms_code") String smsCode,
            @Param("area_code") String areaCode,
            @Param("phone") String phone,
            @Param("flag4") String flag4,
            @Param("token") String token,
            @Param("later_auth") String laterAuth,
            @Param("package_name") String packageName
    );

    /**
     * scene is an int here, as in newVerifyFidoRequest, newFidoLoginRequest and
     * newUpdateLoginStateRequest.
     */
    @HttpMethod(1)
    @Url(BASE + "fido_register.action")
    PassportHttpRequest<JSONObject> newFidoRegisterRequest(
            @Param("secret") String secret,
            @Param("scene") int scene
    );

    /**
     * biz_type and verifying_src are both ints, so passing them in each other's place compiles and
     * sends them under swapped names.
     */
    @HttpMethod(1)
    @Url(BASE + "check_verify_code.action")
    PassportHttpRequest<JSONObject> newCheckVerifyCodeRequest(
            @Param("secret") String secret,
            @Param("biz_type") int bizType,
            @Param("verify_code") String verifyCode,
            @Param("verifying_src") int verifyingSrc
    );

    /**
     * All eleven parameters are Strings, so the compiler cannot catch a misplaced one.
     * biz_type_value is a String, while the biz_type of other calls is an int.
     */
    @HttpMethod(1)
    @Url(BASE + "send_phone_code.action")
    PassportHttpRequest<JSONObject> newSendPhoneCodeRequest(
            @Param("biz_type_value") String bizTypeValue,
            @Param("cellphone_encrypted") String cellphoneEncrypted,
            @Param("area_code") String areaCode,
            @Param("img") String img,
            @Param("session_id") String sessionId,
            @Param("agent_type") String agentType,
            @Param("flag6") String flag6,
            @Param("user_name_encryped") String userNameEncryped,
            @Param("enable_vip_code") String enableVipCode,
            @Param("img2") String img2,
            @Param("verify_token") String verifyToken
    );

    /**
     * This is the only call whose answer is a List, so whatever parser is set on it must produce
     * List<Region> rather than a single object.
     */
    @HttpMethod(1)
    @Url(BASE + "regions.action")
    PassportHttpRequest<List<Region>> newRegionsRequest(
            @Param("flag0") int flag0
    );

    /**
     * This call sends the authcookie with the FIDO response, unlike newFidoLoginRequest, which has
     * no cookie parameter. scene and key_from are ints.
     */
    @HttpMethod(1)
    @Url(BASE + "verify_fido.action")
    PassportHttpRequest<JSONObject> newVerifyFidoRequest(
            @Param("authcookie") String authcookie,
            @Param("fido_uaf_response") String fidoUafResponse,
            @Param("scene") int scene,
            @Param("key_from") int keyFrom
    );

    /**
     * flag4 is an int, but flag5 is a String, and both sit between Strings.
     */
    @HttpMethod(1)
    @Url(BASE + "request_login_with_token.action")
    PassportHttpRequest<JSONObject> newRequestLoginWithTokenRequest(
            @Param("secret") String secret,
            @Param("device_name") String deviceName,
            @Param("verify_flag") String verifyFlag,
            @Param("choose_tag") String chooseTag,
            @Param("flag4") int flag4,
            @Param("flag5") String flag5
    );

    /**
     * data and uaf_response are adjacent Strings, so passing them swapped compiles.
     */
    @HttpMethod(1)
    @Url(BASE + "fido_login.action")
    PassportHttpRequest<JSONObject> newFidoLoginRequest(
            @Param("data") String data,
            @Param("uaf_response") String uafResponse,
            @Param("scene") int scene
    );

    /**
     * The response goes under uaf_response, as in newFidoLoginRequest, but the user is named by
     * uid. auth_type is the only int.
     */
    @HttpMethod(1)
    @Url(BASE + "fido_auth.action")
    PassportHttpRequest<JSONObject> newFidoAuthRequest(
            @Param("uaf_response") String uafResponse,
            @Param("uid") String uid,
            @Param("auth_type") int authType,
            @Param("authcode") String authcode
    );

    /**
     * There are four Strings. This is the only endpoint with a salt parameter.
     */
    @HttpMethod(1)
    @Url(BASE + "cookie.action")
    PassportHttpRequest<JSONObject> newCookieRequest(
            @Param("user_name_encryped") String userNameEncryped,
            @Param("token") String token,
            @Param("cookie") String cookie,
            @Param("salt") String salt
    );

    /**
     * The phone goes out under cellphone here, but under phone or phone_number elsewhere, so read
     * the wire name off each signature.
     */
    @HttpMethod(1)
    @Url(BASE + "verify_sms_code.action")
    PassportHttpRequest<JSONObject> newVerifySmsCodeRequest(
            @Param("cellphone") String cellphone,
            @Param("auth_code") String authCode,
            @Param("area_code") String areaCode,
            @Param("request_type") String requestType,
            @Param("user_name_encryped") String userNameEncryped,
            @Param("flag5") String flag5,
            @Param("later_auth") String laterAuth
    );

    /**
     * There are ten Strings, flags included. flag0 is a String here but an int in
     * newRegionsRequest and newCookieByCredentialsRequest.
     */
    @HttpMethod(1)
    @Url(BASE + "mobile_login.action")
    PassportHttpRequest<JSONObject> newMobileLoginRequest(
            @Param("flag0") String flag0,
            @Param("phone_number") String phoneNumber,
            @Param("token") String token,
            @Param("sms_code") String smsCode,
            @Param("flag4") String flag4,
            @Param("flag5") String flag5,
            @Param("later_auth") String laterAuth,
            @Param("fields") String fields,
            @Param("ua") String ua,
            @Param("flag9") String flag9
    );

    /**
     * This has the same nine-slot layout as the rebind, change and unbind calls, with ints in the
     * second and eighth places. Its third, fifth and sixth slots are phone, otp and token, where
     * rebind and change send cellphone, sms_code and otp.
     */
    @HttpMethod(1)
    @Url(BASE + "phone_bind.action")
    PassportHttpRequest<UserInfo.LoginResponse> newPhoneBindRequest(
            @Param("device_name") String deviceName,
            @Param("flag1") int flag1,
            @Param("phone") String phone,
            @Param("area_code") String areaCode,
            @Param("otp") String otp,
            @Param("token") String token,
            @Param("session_id") String sessionId,
            @Param("flag7") int flag7,
            @Param("secret") String secret
    );

    /**
     * This call sends region_code where the other phone calls send area_code. captcha_type and
     * flag8 are its two ints.
     */
    @HttpMethod(1)
    @Url(BASE + "register_by_phone.action")
    PassportHttpRequest<JSONObject> newRegisterByPhoneRequest(
            @Param("phone") String phone,
            @Param("region_code") String regionCode,
            @Param("authcookie") String authcookie,
            @Param("password") String password,
            @Param("captcha") String captcha,
            @Param("image_captcha") String imageCaptcha,
            @Param("session_id") String sessionId,
            @Param("captcha_type") int captchaType,
            @Param("flag8") int flag8,
            @Param("api_version") String api_version
    );

    /**
     * There are six Strings and no cookie or qyid, and the user is named by uid rather than by
     * phone.
     */
    @HttpMethod(1)
    @Url(BASE + "password_login.action")
    PassportHttpRequest<JSONObject> newPasswordLoginRequest(
            @Param("choose_tag") String chooseTag,
            @Param("password_encrypted") String passwordEncrypted,
            @Param("uid") String uid,
            @Param("client_name") String clientName,
            @Param("language_code") String languageCode,
            @Param("package_name") String packageName
    );

    /**
     * This call shares otp, token, package_name, accept_notice and later_auth with
     * newBindPhoneCodeWithPwdRequest, but in other positions. Copying a call between the two means
     * moving each argument, not only adding the extra ones.
     */
    @HttpMethod(1)
    @Url(BASE + "bind_phone_code.action")
    PassportHttpRequest<JSONObject> newBindPhoneCodeRequest(
            @Param("area_code") String areaCode,
            @Param("phone") String phone,
            @Param("authcookie") String authcookie,
            @Param("token") String token,
            @Param("flag4") String flag4,
            @Param("otp") String otp,
            @Param("package_name") String packageName,
            @Param("accept_notice") String acceptNotice,
            @Param("biz_id") String bizId,
            @Param("later_auth") String laterAuth
    );

    /**
     * Compared with newBindPhoneCodeRequest, this call adds password and type and sends flag5 in
     * place of flag4 and biz_id. phone precedes area_code here.
     */
    @HttpMethod(1)
    @Url(BASE + "bind_phone_code_with_pwd.action")
    PassportHttpRequest<JSONObject> newBindPhoneCodeWithPwdRequest(
            @Param("password") String password,
            @Param("phone") String phone,
            @Param("area_code") String areaCode,
            @Param("authcookie") String authcookie,
            @Param("token") String token,
            @Param("flag5") String flag5,
            @Param("otp") String otp,
            @Param("package_name") String packageName,
            @Param("accept_notice") String acceptNotice,
            @Param("type") String type,
            @Param("later_auth") String laterAuth
    );

    /**
     * Two area codes, area_code_encrypted and user_area_code, go out side by side. notify and
     * flag8 are the only ints.
     */
    @HttpMethod(1)
    @Url(BASE + "phone_credential.action")
    PassportHttpRequest<JSONObject> newPhoneCredentialRequest(
            @Param("cellphone") String cellphone,
            @Param("secret") String secret,
            @Param("api_version") String api_version,
            @Param("device_name") String deviceName,
            @Param("area_code_encrypted") String areaCodeEncrypted,
            @Param("user_area_code") String userAreaCode,
            @Param("user_phone_encrypted") String userPhoneEncrypted,
            @Param("notify") int notify,
            @Param("flag8") int flag8,
            @Param("session_id") String sessionId,
            @Param("package_name") String packageName
    );

    /**
     * This is the same data and scene pair as newFidoLoginRequest, without uaf_response.
     */
    @HttpMethod(1)
    @Url(BASE + "update_login_state.action")
    PassportHttpRequest<JSONObject> newUpdateLoginStateRequest(
            @Param("data") String data,
            @Param("scene") int scene
    );

    /**
     * timestamp is a String, so the caller produces its text form. biz_type is the only int.
     */
    @HttpMethod(1)
    @Url(BASE + "refresh_token.action")
    PassportHttpRequest<JSONObject> newRefreshTokenRequest(
            @Param("token") String token,
            @Param("authcookie") String authcookie,
            @Param("sim_operator") String simOperator,
            @Param("session_id") String sessionId,
            @Param("biz_type") int bizType,
            @Param("app_id") String appId,
            @Param("scope") String scope,
            @Param("package_name") String packageName,
            @Param("timestamp") String timestamp,
            @Param("api_version") String api_version
    );

    /**
     * There is no cookie or user field: the request carries only flag0, the api version and two
     * server ids.
     */
    @HttpMethod(1)
    @Url(BASE + "cookie_by_credentials.action")
    PassportHttpRequest<JSONObject> newCookieByCredentialsRequest(
            @Param("flag0") int flag0,
            @Param("api_version") String api_version,
            @Param("server_params_id") String serverParamsId,
            @Param("server_client_id") String serverClientId
    );

    /**
     * user_ticket is sent only by this endpoint. secret, area_code, phone and otp also appear on
     * other bind calls.
     */
    @HttpMethod(1)
    @Url(BASE + "bind_phone.action")
    PassportHttpRequest<JSONObject> newBindPhoneRequest(
            @Param("secret") String secret,
            @Param("area_code") String areaCode,
            @Param("phone") String phone,
            @Param("otp") String otp,
            @Param("user_ticket") String userTicket
    );

    /**
     * The names and types match newChangePhoneRequest slot for slot, and only the action path
     * differs.
     */
    @HttpMethod(1)
    @Url(BASE + "rebind_phone.action")
    PassportHttpRequest<UserInfo.LoginResponse> newRebindPhoneRequest(
            @Param("device_name") String deviceName,
            @Param("flag1") int flag1,
            @Param("cellphone") String cellphone,
            @Param("area_code") String areaCode,
            @Param("sms_code") String smsCode,
            @Param("otp") String otp,
            @Param("session_id") String sessionId,
            @Param("flag7") int flag7,
            @Param("secret") String secret
    );

    /**
     * A caller switching between this and newRebindPhoneRequest changes only the method name. An
     * edit to one parameter list must be mirrored in the other to keep the pair alike.
     */
    @HttpMethod(1)
    @Url(BASE + "change_phone.action")
    PassportHttpRequest<UserInfo.LoginResponse> newChangePhoneRequest(
            @Param("device_name") String deviceName,
            @Param("flag1") int flag1,
            @Param("cellphone") String cellphone,
            @Param("area_code") String areaCode,
            @Param("sms_code") String smsCode,
            @Param("otp") String otp,
            @Param("session_id") String sessionId,
            @Param("flag7") int flag7,
            @Param("secret") String secret
    );

    /**
     * This follows the rebind layout, except that the sixth slot sends instruction instead of otp.
     */
    @HttpMethod(1)
    @Url(BASE + "unbind_phone.action")
    PassportHttpRequest<UserInfo.LoginResponse> newUnbindPhoneRequest(
            @Param("device_name") String deviceName,
            @Param("flag1") int flag1,
            @Param("cellphone") String cellphone,
            @Param("area_code") String areaCode,
            @Param("sms_code") String smsCode,
            @Param("instruction") String instruction,
            @Param("session_id") String sessionId,
            @Param("flag7") int flag7,
            @Param("secret") String secret
    );

    /**
     * The code goes out as otp_encrypted, and flag5 and flag6 are ints, whereas the bind-code
     * calls send otp and String flags.
     */
    @HttpMethod(1)
    @Url(BASE + "verify_phone_binding.action")
    PassportHttpRequest<JSONObject> newVerifyPhoneBindingRequest(
            @Param("uuid") String uuid,
            @Param("source") String source,
            @Param("biz_source") String bizSource,
            @Param("biz_token") String bizToken,
            @Param("otp_encrypted") String otpEncrypted,
            @Param("flag5") int flag5,
            @Param("flag6") int flag6,
            @Param("request_id") String requestId,
            @Param("secret") String secret
    );

    /**
     * Both arguments are Strings, so authcookie and token swapped still compile.
     */
    @HttpMethod(1)
    @Url(BASE + "fetch_cookie_data.action")
    PassportHttpRequest<JSONObject> newFetchCookieDataRequest(
            @Param("authcookie") String authcookie,
            @Param("token") String token
    );

    /**
     * The only argument is a challenge String; no cookie is sent.
     */
    @HttpMethod(1)
    @Url(BASE + "fingerprint_support.action")
    PassportHttpRequest<JSONObject> newFingerprintSupportRequest(
            @Param("challenge") String challenge
    );

    /**
     * flag1 is a String here, though it is an int in getUserInfo and the phone bind calls.
     */
    @HttpMethod(1)
    @Url(BASE + "query_profile.action")
    PassportHttpRequest<JSONObject> queryProfile(
            @Param("authcookie") String authcookie,
            @Param("flag1") String flag1,
            @Param("app_id") String appId,
            @Param("uid") String uid
    );
}
