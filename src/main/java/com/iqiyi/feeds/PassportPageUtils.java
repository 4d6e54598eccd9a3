/*
 * Static helpers for the account and login screens: they color the protocol text, build captcha,
 * slide-verify and user-center URLs and open them in H5WebViewActivity or the phone account page,
 * and answer gating questions from stored switches, the session and device state. Most state is
 * read through PassportFacade, LoginSession, LoginSpStore, DeviceStore and DeviceSwitches; the
 * class holds none beyond a log tag. Pages started for a result go through the fragment when one
 * is given, so the result returns to it, and otherwise through the activity. Many short methods
 * near the end are alias names forwarding to the longer ones.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.UMCTelephonyManagement;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

public class PassportPageUtils {
    /**
     * Prefix passed to each PassportLog call in this class.
     */
    private static final String TAG = "ActivityUtils2--> ";

    /**
     * 设置默认协议文字
     *
     * @param act act对象
     * @param v   textview
     */
    public static void setProtocolText(Activity act, TextView v) {
        String protocol = act.getString(R.string.psdk_default_protocol);
        String color = PassportFacade.getDataModule().getThemeColor();
        // The data module's theme color wins when it is non-empty; otherwise the current theme's
        // protocol color is used. Either string must be one Color.parseColor accepts, such as
        // #RRGGBB, or that call throws IllegalArgumentException.
        PassportSdkUtils.setTextWithColor(v, protocol, Color.parseColor(TextUtils.isEmpty(color) ? ThemeManager.getInstance().getTheme().protocolTextColor : color));
    }

    public static String getProtocolText(Activity act) {
        // The SIM slot stored in the session picks the string: 2 picks the cucc variant, 3 the
        // ctcc variant, and any other value, such as 0 or 1, falls back to the cmcc variant.
        int simslot = LoginSession.getInstance().getSimSlot();
        String protocol;

        if (simslot == 2)
            protocol = act.getString(R.string.psdk_default_protocol_witi_cucc);
        else if (simslot == 3)
            protocol = act.getString(R.string.psdk_default_protocol_witi_ctcc);
        else
            protocol = act.getString(R.string.psdk_default_protocol_witi_cmcc);
        return protocol;
    }

    public static void setProtocolTextWithOperator(Activity act, TextView v) {
        String protocol = getProtocolText(act);
        String color = PassportFacade.getDataModule().getThemeColor();
        // Same color rule as setProtocolText; only the text differs, chosen by the session's SIM
        // slot.
        PassportSdkUtils.setTextWithColor(v, protocol, Color.parseColor(TextUtils.isEmpty(color) ? ThemeManager.getInstance().getTheme().protocolTextColor : color));
    }

    /**
     * 安全校验通步结束 跳入输入验证码页面
     */
    public static void startCaptchaPage(final android.app.Activity activity, final Fragment mFragment, int requestCode) {
        String url;
        int h5Type;
        // uid and uname stay empty strings unless the passport module reports a logged-in user, so
        // a logged-out call still builds a URL with empty uid= and username= values.
        String uid = "";
        String uname = "";

        UserInfo.LoginResponse loginResponse = PassportFacade.getUserInfo().getLoginResponse();
        // The reply to message 100 is cast and unboxed to the login flag.
        boolean isLogin = (boolean) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(100));
        if (isLogin) {
            uid = loginResponse.getUserId();
            // Only the user name is URL-encoded; String.valueOf turns a null name into the text
            // null before encoding.
            uname = URLEncoder.encode(String.valueOf(loginResponse.uname));
        }
        // The api value, fingerprint token, device id and auth cookie are read from module
        // messages and the passport config and concatenated into the query as they are.
        String api = (String) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(309));

        FingerPrintExBean overallEx = new FingerPrintExBean(101);
        overallEx.context = PassportFacade.getAppContext();
        String deviceToken = (String) ModuleCommunicationManager.getInstance().getFingerprintModule().getMessage(overallEx);

        String device_id = PassportFacade.getPassportConfig().getDeviceId();

        String auth_cookie = (String) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(308));

        // Both bounds are exclusive: requestCode 1600 gives .../captcha?nobar=1&uid=... with
        // H5TYPE 2, while 1500 or 1900 give .../captcha?uid=... with H5TYPE 1. The nobar URL
        // already carries a query, so its parameters start with & instead of ?.
        if (requestCode > 1500 && requestCode < 1900) {
            String paramString = "&uid=" + uid + "&username=" + uname
                    + "&api=" + api + "&dfp=" + deviceToken
                    + "&device_id=" + device_id + "&qc5=" + auth_cookie;
            url = "https://www.videosite.example/login/mobile/captcha?nobar=1" + paramString;
            h5Type = 2;
        } else {
            String paramString = "?uid=" + uid + "&username=" + uname
                    + "&api=" + api + "&dfp=" + deviceToken
                    + "&device_id=" + device_id + "&qc5=" + auth_cookie;
            url = "https://www.videosite.example/login/mobile/captcha" + paramString;
            h5Type = 1;
        }
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("H5TYPE", h5Type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_verify));
        // With a fragment the result comes back to that fragment's onActivityResult under
        // requestCode; otherwise it goes to the activity's.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 安全检测验证，跳入H5
     */
    public static void startSlideVerifyPage(final android.app.Activity activity, final Fragment mFragment, final int requestCode, final String token, final int requestType) {
        int h5Type;
        String url;
        // Activities implementing LoginActivityMarker get H5TYPE 2 and the nobar=1 URL; any other
        // host gets H5TYPE 3 and the plain URL. The token is appended to either as given.
        if (activity instanceof LoginActivityMarker) {
            h5Type = 2;
            url = "https://security.videosite.example/static/verifycenter/page/native-slide.html?nobar=1&token=" + token;
        } else {
            h5Type = 3;
            url = "https://security.videosite.example/static/verifycenter/page/native-slide.html?token=" + token;
        }
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("H5TYPE", h5Type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_secure_detect));
        // requestType rides along as the inspect_request_type extra; as in startCaptchaPage, the
        // result returns to the fragment when one is given, else to the activity.
        intent.putExtra("inspect_request_type", requestType);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转手机账号页面
     */
    public static void startPhoneAccountActivity(Context context, int actionId) {
        // Shorthand with no bundle, toastLoginFailed false and loginType -1.
        startPhoneAccountActivity(context, actionId, false, -1);
    }

    public static void startPhoneAccountActivity(Context context, int actionId, Bundle bundle) {
        // Same defaults as the two-argument form, but forwards the given bundle.
        startPhoneAccountActivity(context, actionId, bundle, false, -1);
    }

    /**
     * 跳转手机账号页面
     *
     * @param toastLoginFailed 是否弹自动登录失败的提示
     */
    public static void startPhoneAccountActivity(Context context, int actionId, Bundle bundle, boolean toastLoginFailed, int loginType) {
        Intent intent;
        intent = new Intent();
        intent.setClass(context, PhoneAccountActivity.class);
        // The four arguments become the actionid, loginType, toastLoginFailed and key_bundle
        // extras read by PhoneAccountActivity.
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", toastLoginFailed);
        intent.putExtra("key_bundle", bundle);
        // NEW_TASK lets the start work from a non-activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPhoneAccountActivity(Context context, int actionId, boolean toastLoginFailed, int loginType) {
        // Forwards with a null bundle.
        startPhoneAccountActivity(context, actionId, null, toastLoginFailed, loginType);
    }

    public static void startVerificationPhoneActivity(int which, String msg) {
        // Starts from the application context, so the NEW_TASK flag below is required; the target
        // is named by a class string inside this app's package instead of a class reference.
        Context context = PassportFacade.getAppContext();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(),
                "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which", which);
        intent.putExtra("msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Publisher ids 22, 28, 2, 5, 4, 30, 1 and 32 each get their own title, 15 returns the
     * once-login string, and any other id, such as 0 or 99, falls back to the same title as 1.
     */
    public static int getSnsTitleResId(int publisherId) {
        int titleResId;
        if (publisherId == 22) {
            titleResId = R.string.psdk_sns_title_huawei;
        } else if (publisherId == 28) {
            titleResId = R.string.psdk_sns_title_facebook;
        } else if (publisherId == 2) {
            titleResId = R.string.psdk_sns_title_weibo;
        } else if (publisherId == 5) {
            titleResId = R.string.psdk_sns_title_zfb;
        } else if (publisherId == 4) {
            titleResId = R.string.psdk_sns_title_qq;
        } else if (publisherId == 30) {
            titleResId = R.string.psdk_sns_title_xiaomi;
        } else if (publisherId == 1) {
            titleResId = R.string.psdk_sns_title_baidu;
        } else if (publisherId == 32) {
            titleResId = R.string.psdk_sns_title_google;
        } else if (publisherId == 15) {
            titleResId = R.string.psdk_once_login;
        } else {
            titleResId = R.string.psdk_sns_title_baidu;
        }
        return titleResId;
    }


    public static void openModifyPhone(Context context) {
        // The verify-phone URL is not opened directly but passed as the redirect target of
        // buildUserUrl, with the modify-phone string as page title.
        String url = buildUserUrl("https://m.videosite.example/m5/security/verifyPhone.html?isHideNav=1&f=CHANGEPHONE");
        H5WebViewActivity.startWithTitle(context, url, context.getString(R.string.psdk_modify_phone_num_title));
    }

    /**
     * 拼装url
     */
    private static String buildUserUrl(String redirectUrl) {
        StringBuilder buff = new StringBuilder("https://m.videosite.example/user.html?from=videosite");
        String token = (String) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(102));
        // A non-empty token from message 102 gives
        // user.html?from=videosite&overwrite=1&authcookie=<token>&redirect_url=...; a null or
        // empty token is replaced by &logout=1, giving
        // user.html?from=videosite&logout=1&redirect_url=....
        if (!TextUtils.isEmpty(token)) {
            buff.append("&overwrite=1").append("&authcookie=");
        } else {
            token = "&logout=1";
        }
        // Percent-encoding keeps the redirect URL's own ? and & inside the redirect_url value
        // instead of splitting the outer query.
        buff.append(token).append("&redirect_url=").append(URLEncoder.encode(redirectUrl));
        return buff.toString();
    }

    /**
     * @return 输入手机号浮层是否开启
     */
    public static boolean isMobileLoginAvailable(Context context) {
        //只在大陆进行手机登录和其他判断
        boolean isMainLand = PassportFacade.getNetworkModule().isMainlandIP()
                && !PassportFacade.getNetworkModule().isTaiwanMode();

        // The checks run in a fixed order and stop at the first failure, each failure sending a
        // type 4 stat pingback with its own code (A3, A1, A4, A10 then A5, A13, A12) before
        // returning false; only when all pass does the operator check below decide the result.
        PassportLog.logFormatted(TAG, "isMainland is ", isMainLand);

        if (!isMainLand) {
            LoginPingback.sendStatPingback("4", "A3");
            return false;
        }

        //没有分享插件
        boolean isWeiboSdkSuccess = PassportFacade.getNetworkModule().sdkLogin().isSharePluginInstalled();
        PassportLog.logFormatted(TAG, "isSharePluginInstalled ", isWeiboSdkSuccess);
        if (!isWeiboSdkSuccess) {
            LoginPingback.sendStatPingback("4", "A1");
            return false;
        }

        //浮层开关是否开启
        boolean mobilLoginDefaultOpen = LoginSpStore.isMobileLoginOpenDefault(context);
        PassportLog.logFormatted(TAG, "isMobileLoginOpen is ", mobilLoginDefaultOpen);
        if (!mobilLoginDefaultOpen) {
            LoginPingback.sendStatPingback("4", "A4");
            return false;
        }

        //网络数据开关是否开启
        boolean isNeedJudgeDataOn = true;
        // The network type is checked only when the stored mobile-login-data switch is on; then
        // any type other than 1 or 3 fails, sending A10 and then A5. With the switch off this step
        // always passes.
        if (LoginSpStore.isMobileLoginData(context)) {    //用户开启了判断条件
            int network = UMCTelephonyManagement.getNetworkType(context);
            if (network != 1 && network != 3) {
                LoginPingback.sendStatPingback("4", "A10");
                isNeedJudgeDataOn = false;
            }
        }

        PassportLog.logFormatted(TAG, "isNeedJudgeDataOn is ", isNeedJudgeDataOn);

        if (!isNeedJudgeDataOn) {
            LoginPingback.sendStatPingback("4", "A5");
            return false;
        }

        //系统版本限制
        boolean apiLevel = true;
        // Fails only when the stored limit is exactly 1 and the device runs below Lollipop (API
        // 21).
        if (LoginSpStore.getApiLevelLimit(context) == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LoginPingback.sendStatPingback("4", "A13");
            apiLevel = false;
        }
        PassportLog.logFormatted(TAG, "apiLevel is ", apiLevel);
        if (!apiLevel) {
            return false;
        }

        //OPPO 6.0及以上机型限制
        boolean isOPPOSix = true;
        // Fails only when the stored OPPO limit is on, Build.BRAND is exactly OPPO, compared
        // case-sensitively, and the device runs Marshmallow (API 23) or later.
        if (LoginSpStore.isOppoLimitOpen(context) && "OPPO".equals(Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LoginPingback.sendStatPingback("4", "A12");
            isOPPOSix = false;
        }
        PassportLog.logFormatted(TAG, "isOPPOSix is ", isOPPOSix);
        if (!isOPPOSix) {
            return false;
        }

        //各运营商登录开关
        boolean isCMCCLoginOpen = LoginSpStore.isCMCCLoginOpen(context);
        boolean isCUCCLoginOpen = LoginSpStore.isCUCCLoginOpen(context);
        boolean isCTCCLoginOpen = LoginSpStore.isCTCCLoginOpen(context);
        PassportLog.logFormatted(TAG, "isCMCCLoginOpen is ", isCMCCLoginOpen, " isCUCCLoginOpen is ",
                isCUCCLoginOpen, " isCTCCLoginOpen is ", isCTCCLoginOpen);

        boolean isMobileOperator = false;
        boolean isUnicomOperator = false;
        boolean isTelecomOperator = false;
        // Without READ_PHONE_STATE the operator is never read, all three flags stay false and the
        // method returns false; with it, the operator type is also stored in LoginSession as a
        // side effect.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            int operator = UMCTelephonyManagement.getOperatorType(context);
            LoginSession.getInstance().setOperatorType(operator);
            // The operator type selects one flag, which takes that operator's stored switch; a
            // closed switch also sends a pingback whose type is the operator number and whose code
            // is A4. Any other type, such as 0, leaves all flags false.
            switch (operator) {
                case 1:
                    PassportLog.logFormatted(TAG, "get operator from imsi.(mobile)");
                    if (!isCMCCLoginOpen) {
                        LoginPingback.sendStatPingback("1", "A4");
                    }
                    isMobileOperator = isCMCCLoginOpen;
                    break;
                case 2:
                    PassportLog.logFormatted(TAG, "get operator from imsi.(unicom)");
                    if (!isCUCCLoginOpen) {
                        LoginPingback.sendStatPingback("2", "A4");
                    }
                    isUnicomOperator = isCUCCLoginOpen;
                    break;
                case 3:
                    PassportLog.logFormatted(TAG, "get operator from imsi.(telecom)");
                    if (!isCTCCLoginOpen) {
                        LoginPingback.sendStatPingback("3", "A4");
                    }
                    isTelecomOperator = isCTCCLoginOpen;
                    break;
                default:
                    break;
            }
        }
        PassportLog.logFormatted(TAG, "isMobileOperator is ", isMobileOperator, " isUnicomOperator is ",
                isUnicomOperator, " isTelecomOperator is ", isTelecomOperator);
        // Only one switch case runs, so at most one flag is true; for example operator 2 with the
        // CUCC switch on returns true whatever the other two switches say.
        return isMobileOperator || isUnicomOperator || isTelecomOperator;
    }


    public static boolean isSimReady() {
        // True only when the stored default login switch equals 1.
        return LoginSpStore.getDefaultLoginSwitch(PassportFacade.getAppContext()) == 1;
    }


    public static boolean isAccountBound() {
        // Retry counts 7, 17 and 30 force false before the bind type is read; otherwise bind_type
        // 1 or 2 means bound and any other value, null included, means not.
        if (LoginSession.getInstance().getRetryCount() == 7) {
            return false;
        }
        if (LoginSession.getInstance().getRetryCount() == 17) {
            return false;
        }
        if (LoginSession.getInstance().getRetryCount() == 30) {
            return false;
        }
        String bindType = PassportFacade.getUserInfo().getLoginResponse().bind_type;
        if ("1".equals(bindType) || "2".equals(bindType)) {
            return true;
        }
        return false;
    }

    public static boolean isFacebookInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed;
        // Either of two package names counts. The first lookup sets installed to true or false;
        // the second only ever sets it to true, so with just the second package present the flag
        // is still true. Devices at or below ICE_CREAM_SANDWICH always get false.
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            PassportLog.logFormatted(TAG, e.getMessage());
            installed = false;
        }
        try {
            packageManager.getPackageInfo("com.facebook.wakizashi", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            PassportLog.logFormatted(TAG, e.getMessage());
        }
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && installed;
    }

    public static void hideSoftInput(Activity activity) {
        // Does nothing when the activity is null or nothing has focus, since the window token
        // comes from the focused view.
        if (activity != null && null != activity.getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

    public static void showSoftInput(View v, Activity activity) {
        // Focus is requested first so that v can become the activity's current focus, which is the
        // view handed to the keyboard; with a null activity or no focused view the keyboard is not
        // shown.
        v.requestFocus();
        if (activity != null && null != activity.getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        }
    }

    public static void openInSystemBrowser(String url) {
        // Started from the application context, hence NEW_TASK; any exception, such as
        // ActivityNotFoundException when no app handles the URI, is caught and only logged, so a
        // bad URL fails quietly.
        try {
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PassportFacade.getAppContext().startActivity(browserIntent);
        } catch (Exception e) {
            PassportLog.logFormatted(TAG, "jump2SysWebview:%s", e.getMessage());
        }

    }

    public static void sendTransitionAction() {
        Bundle b = new Bundle();
        b.putString("action", "transition");
        PassportFacade.getNetworkModule().clientAction(b);
    }

    public static void clearLoginCallbacks() {
        // Sets the refresh token, token, secret and session id in LoginFlowManager and the
        // LoginSession session to null.
        LoginFlowManager.getInstance().setRefreshToken(null);
        LoginFlowManager.getInstance().setToken(null);
        LoginFlowManager.getInstance().setSecret(null);
        LoginFlowManager.getInstance().setSessionId(null);
        LoginSession.getInstance().setSession(null);
    }

    public static boolean isFeatureDisabled(Context context) {
        // Always false; the context is not read.
        return false;
    }

    public static void loginWithWeixin(Activity activity) {
        // The app id is registered with the WeChat API before any check. If WeChat is missing, or
        // its supported API level is below the SDK's Build.SDK_INT, a toast is shown and no
        // request is sent; otherwise a SendAuth request with scope snsapi_userinfo and state
        // videosite goes out.
        String appId = PassportFacade.getNetworkModule().sdkLogin().getWeixinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        //微信APP是否已安装
        if (!api.isWXAppInstalled()) {
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_weixin_dialog_msg_no_weixin_app);
        }
        //判断微信版本是否支持登录
        else if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "videosite";
            api.sendReq(req);
        } else {
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_weixin_dialog_msg_weixin_not_support);
        }
    }

    /**
     * 微信登录并关闭当前页面
     */
    public static void loginWithWeixinAndFinish(Activity activity) {
        // Same flow as loginWithWeixin, except that the activity finishes in every branch,
        // including after a not-installed or not-supported toast.
        String appId = PassportFacade.getNetworkModule().sdkLogin().getWeixinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        //微信APP是否已安装
        if (!api.isWXAppInstalled()) {
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_weixin_dialog_msg_no_weixin_app);
        }
        //判断微信版本是否支持登录
        else if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "videosite";
            api.sendReq(req);
        } else {
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_weixin_dialog_msg_weixin_not_support);
        }
        activity.finish();
    }

    public static boolean isSnsLoginEnabled() {
        // These three checks each require isOperatorLoginEnabled first, so an empty operator key
        // turns all of them off whatever the data module's own switch says.
        return isOperatorLoginEnabled() && PassportFacade.getDataModule().isSnsEnabled();
    }

    public static boolean isSocialLoginEnabled() {
        return isOperatorLoginEnabled() && PassportFacade.getDataModule().isSocialEnabled();
    }

    public static boolean isThirdPartyLoginEnabled() {
        return isOperatorLoginEnabled() && PassportFacade.getDataModule().isThirdPartyEnabled();
    }

    public static boolean isSocialLoginDeviceReady() {
        // Needs stored device info whose status is 1 and the social login gate; null device info
        // returns false before any gate is checked.
        MdeviceInfo info = DeviceStore.getInstance().getMdeviceInfo();
        if (info == null) {
            return false;
        }
        return isSocialLoginEnabled() && DeviceStore.getInstance().getMdeviceInfo().status == 1;
    }

    public static boolean isThirdPartyLoginDeviceReady() {
        // Same rule as isSocialLoginDeviceReady, gated on third-party login instead.
        MdeviceInfo info = DeviceStore.getInstance().getMdeviceInfo();
        if (info == null) {
            return false;
        }
        return isThirdPartyLoginEnabled() && DeviceStore.getInstance().getMdeviceInfo().status == 1;
    }

    public static boolean isLoginSwitchOn() {
        return PassportFacade.getDataModule().isLoginSwitchOn();
    }

    /**
     * 表示运营商登录可用
     */
    public static boolean isOperatorLoginEnabled() {
        // Requires both a non-empty operator key in the passport config and the data module's
        // operator-login switch.
        return !TextUtils.isEmpty(PassportFacade.getPassportConfig().getOperatorKey())
                && PassportFacade.getDataModule().isOperatorLoginOpen();
    }

    public static void showLogoutDialog(Context context, final ResponseCallback callback) {
        // Only a FragmentActivity can host the dialog; any other context shows nothing and the
        // callback is never called.
        if (context instanceof FragmentActivity) {
            FragmentActivity ctx = (FragmentActivity) context;
            LogoutDialogFragment mLogoutDialogFragment = new LogoutDialogFragment();
            mLogoutDialogFragment.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is reached only through the confirm listener, with a null
                    // result.
                    callback.onSuccess(null);
                }
            });

            mLogoutDialogFragment.show(ctx.getSupportFragmentManager(), "logoutdialogfragment");
        }
    }
    // The account pages reach these by the names below.
    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Opens the account page with action id 1 and the default options; toRegister,
     * toChangeAccount, toVerifyAccount and toBindPhone differ only in action id (10, 38, 16 and
     * 3).
     */
    public static void toLogin(Context context) {
        startPhoneAccountActivity(context, 1);
    }

    /** New numbers register through the SMS login. */
    public static void toRegister(Context context) {
        startPhoneAccountActivity(context, 10);
    }

    /** The account page that signs the user out, to sign in with another account. */
    public static void toChangeAccount(Context context) {
        startPhoneAccountActivity(context, 38);
    }

    public static void toVerifyAccount(Context context) {
        startPhoneAccountActivity(context, 16);
    }

    public static void toBindPhone(Context context) {
        startPhoneAccountActivity(context, 3);
    }

    public static void openLoginPage(Context context, int actionId, boolean toastLoginFailed, int loginType) {
        // Forwards to the overload that passes a null bundle.
        startPhoneAccountActivity(context, actionId, toastLoginFailed, loginType);
    }

    public static void initProtocolText(Activity activity, TextView view) {
        setProtocolText(activity, view);
    }

    public static boolean isUserLoggedIn() {
        return PassportFacade.isLoggedIn();
    }

    public static boolean needBindPhone() {
        // True only for a logged-in user whose phone UserStateUtils reports as unbound.
        return PassportFacade.isLoggedIn() && UserStateUtils.isPhoneUnbound();
    }

    public static void refreshUserInfo() {
        String cookie = UserStateUtils.getCookieQencry();
        // Skipped when the stored cookie is null or empty. The listener ignores success, failure
        // and cancel, so the outcome of the async call is discarded here.
        if (!TextUtils.isEmpty(cookie)) {
            PassportFacade.verifyAuthCookieAsync(cookie, new PassportResultListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String code, String msg) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    // Which account features the server switches leave on.
    public static boolean showManageDevice() {
        // showManageDevice and isMdeviceLoginEnabled read the same switch, as does each show/allow
        // pair below, so the two names of a pair always agree.
        return DeviceSwitches.isMasterDeviceOpen();
    }

    public static boolean isMdeviceLoginEnabled() {
        return DeviceSwitches.isMasterDeviceOpen();
    }

    public static boolean isMdeviceSocialLoginEnabled() {
        // Also needs isSnsLoginEnabled, which in turn needs operator login enabled.
        return DeviceSwitches.isMasterDeviceOpen() && isSnsLoginEnabled();
    }

    public static boolean showModifyPhone() {
        return DeviceSwitches.isEditPhoneOpen();
    }

    public static boolean allowModifyPhone() {
        return DeviceSwitches.isEditPhoneOpen();
    }

    public static boolean showModifyPassword() {
        return DeviceSwitches.isAccountProtectOpen();
    }

    public static boolean allowModifyPassword() {
        return DeviceSwitches.isAccountProtectOpen();
    }

    public static boolean isModifyPwdApplyEnabled() {
        return DeviceSwitches.isAppealSysOpen();
    }

    public static boolean isPhoneLoginEnabled() {
        // Phone login counts as enabled unless the store marks it unsupported.
        return !LoginSpStore.isMobileLoginUnsupported();
    }

    public static boolean isPhoneLoginEnabledForProtect() {
        // Needs both phone login and the account-protect switch.
        return isPhoneLoginEnabled() && DeviceSwitches.isAccountProtectOpen();
    }

    // Called by these names from the login pages and the passport module.
    public static void showVerificationPhone(int which, String msg) {
        startVerificationPhoneActivity(which, msg);
    }

    /** The captcha page after a login the server wants verified; the result comes back as requestCode. */
    public static void startVerifyPage(Activity activity, Fragment fragment, int requestCode) {
        startCaptchaPage(activity, fragment, requestCode);
    }

    /** A login tap opens no page: its caller goes on to the tap's pingback and the login request. */
    public static void onLoginClicked() {
    }

    public static void startSecurityVerify(Activity activity, Fragment fragment, int requestCode, String token, int scene) {
        // scene is passed on as requestType and so ends up in the inspect_request_type extra.
        startSlideVerifyPage(activity, fragment, requestCode, token, scene);
    }

    /** Hides the keyboard of an activity host, then reports done. */
    public static void hideSoftInput(Context context, ResponseCallback callback) {
        // A non-activity context is skipped, but the callback is still called with null, so
        // callers hear back either way.
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
