/*
 * Hosts the phone-account flows in one activity that swaps fragment pages, each keyed by a UiId
 * ordinal that registerPageMappings pairs with a fragment class. onCreate may hand off to
 * InterflowActivity and finish early; otherwise it builds the title bar and content container and
 * passes the launch intent to onNewIntent. onNewIntent copies intent extras into fields and the
 * shared LoginSession singleton, and may queue a TimedUiTask to run after login. It then routes on
 * actionId through dispatchPageId when a user is logged in, or through dispatchActionId when not.
 * The phone-number prefetch races a timer, and two boolean fields decide which side may navigate.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.UserStateUtils;
import com.iqiyi.feeds.ThemeManager;
import com.iqiyi.feeds.HttpCallback;
import com.iqiyi.feeds.InterflowSdk;
import com.iqiyi.feeds.InterflowSession;
import com.iqiyi.feeds.ObjectCallback;
import com.iqiyi.feeds.LoginSession;
import com.iqiyi.feeds.TimedUiTask;
import com.iqiyi.feeds.DeviceRequests;
import com.iqiyi.feeds.DeviceStore;
import com.iqiyi.feeds.FingerLoginHelper;
import com.iqiyi.feeds.DisplayFormatter;
import com.iqiyi.feeds.PassportLog;
import com.iqiyi.feeds.LoginPingback;
import com.iqiyi.feeds.PassportSdkUtils;
import com.iqiyi.feeds.LoginConfig;
import com.iqiyi.feeds.MultiPageAccountActivity;
import com.iqiyi.feeds.EditPersonalInfoFragment;
import com.iqiyi.feeds.PhoneSafetyInspectionFragment;
import com.iqiyi.feeds.AuthorizationActivity;
import com.iqiyi.feeds.InterflowActivity;
import com.iqiyi.feeds.LoginByMobileFragment;
import com.iqiyi.feeds.LoginByPhoneFragment;
import com.iqiyi.feeds.LoginByQrFragment;
import com.iqiyi.feeds.ResmsLoginFragment;
import com.iqiyi.feeds.ResnsLoginFragment;
import com.iqiyi.feeds.SmsLoginFragment;
import com.iqiyi.feeds.OtherWayView;
import com.iqiyi.feeds.LoginHelper;
import com.iqiyi.feeds.PassportLogoutFragment;
import com.iqiyi.feeds.LoginProtectFragment;
import com.iqiyi.feeds.PhoneNumberFragment;
import com.iqiyi.feeds.PrimaryDeviceFragment;
import com.iqiyi.feeds.TrustDeviceFragment;
import com.iqiyi.feeds.AccountSettingsFragment;
import com.iqiyi.feeds.ModifyPwdApplyFragment;
import com.iqiyi.feeds.ModifyPwdEmailFragment;
import com.iqiyi.feeds.ModifyPwdEntranceFragment;
import com.iqiyi.feeds.ModifyPwdPhoneFragment;
import com.iqiyi.feeds.ModifyPwdSentFragment;
import com.iqiyi.feeds.VerifyEmailCodeFragment;
import com.iqiyi.feeds.BindPhoneFragment;
import com.iqiyi.feeds.BindPhoneNumberFragment;
import com.iqiyi.feeds.ChangePhoneNumberFragment;
import com.iqiyi.feeds.PhoneSetPasswordFragment;
import com.iqiyi.feeds.SnsBindWebFragment;
import com.iqiyi.feeds.SnsBindFragment;
import com.iqiyi.feeds.SnsBindListFragment;
import com.iqiyi.feeds.SnsLoginFragment;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.FinishCallbackTimer;
import com.iqiyi.feeds.PhoneEntryVerifyFragment;
import com.iqiyi.feeds.SetPasswordFragment;
import com.iqiyi.feeds.NewDeviceVerifyFragment;
import com.iqiyi.feeds.PhoneVerifyDeviceFragment;
import com.iqiyi.feeds.PhoneVerifyNumberFragment;
import com.iqiyi.feeds.PhoneVerifyQrFragment;
import com.iqiyi.feeds.PhoneVerifyCodeFragment;
import com.iqiyi.feeds.PhoneVerifyUpSmsFragment;
import com.iqiyi.feeds.LoadingView;
import com.iqiyi.feeds.ThemeHelper;
import com.iqiyi.feeds.ScreenTopBar;
import com.iqiyi.feeds.LoadingBarView;
import com.iqiyi.feeds.ResponseCallback;
import com.iqiyi.feeds.ModuleCommunication;
import com.iqiyi.feeds.ModuleCommunicationManager;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.model.UserInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page-switching calls used throughout, such as switchPage, switchPageWithOption, navigateTo and
 * showPage, are not defined here and come from MultiPageAccountActivity or its supertypes. This
 * class supplies the page table, the per-page titles and the routing of launch intents.
 */
public class PhoneAccountActivity extends MultiPageAccountActivity {

    /**
     * Only ordinal() values travel as page ids, so reordering or inserting constants changes every
     * id. That includes the id saved in onSaveInstanceState and restored into currentPageId, and
     * every title branch in updateTitleForPage.
     */
    public enum UiId {
        LOGIN_PHONE,
        LOGIN_SMS,
        LOGIN_MAIL,
        LOGIN_REPWD,
        LOGIN_RESMS,
        LOGIN_RESNS,
        LOGIN_QR_CODE,
        LOGIN_MOBILE,
        VERIFY_QR_CODE,
        VERIFY_SMS_CODE,
        VERIFY_SMS_CODE2,
        VERIFY_UP_SMS,
        VERIFY_DEVICE,
        VERIFY_DEVICE_H5,
        UNDERLOGIN,
        SNSBIND,
        SNSLOGIN,
        SNSBINDLIST,
        REGISTER,
        BIND_PHONE_NUMBER,
        PRIMARYDEVICE,
        PHONENUMBER,
        EDIT_PERSONAL_INFO,
        SETTING_PWD,
        BAIDU_LOGIN,
        BIND_PHONE_H5,
        CHANGE_PHONE,
        ACCOUNT_PROTECT,
        MODIFY_PWD_ENTRANCE,
        MODIFY_PWD_PHONE,
        MODIFY_PWD_EMAIL,
        MODIFY_PWD_SENT,
        VERIFY_EMAIL_CODE,
        MODIFY_PWD_APPLY,
        VERIFICATION_PHONE_ENTRANCE,
        VERIFICATION_PHONE_SETPWD,
        TRUST_DEVICE,
        VERIFY_PHONE_NUM,
        INSPECT_SAFE_PAGE,
        ACCOUNT_LOGOUT_PAGE
    }

    /**
     * Boolean intent extra; when true, onCreate skips the interflow hand-off even for a logged-out
     * user.
     */
    public static final String SKIP_INTERFLOW_KEY = "skipInterflow";

    /**
     * Root view for fragment pages; onCreate passes it to attachContentView.
     */
    ViewGroup mainContainer;

    /**
     * onActivityResult acts only on a RESULT_OK result that carries this code, which onNewIntent
     * uses to start AuthorizationActivity.
     */
    private static final int AUTH_REQUEST_CODE = 101;

    /**
     * Null until initTitleViews runs in onCreate. setTitleText and dispatchPageId use it without a
     * null check, so neither may run before setContentView and initTitleViews.
     */
    private ScreenTopBar titleLayout = null;

    private TextView rightText, centerTitle, leftBackImage;
    private ImageView rightImage;
    private LoadingView prLoadingView;
    private LoadingBarView loadingView;
    /**
     * Replaced on every onNewIntent; only actionIds 27 and 28 use it.
     */
    private OtherWayView activityRouter;

    /**
     * Read from the "actionid" extra, default 1. onNewIntent may overwrite it with 7 for a pending
     * post-login task, and applyBizSubId may overwrite it from reg_key. The final value goes to
     * LoginSession.setRetryCount and then to one of the two dispatch switches.
     */
    private int actionId = 1;
    /**
     * "loginType" extra, default -1; only showLoginFailToast uses it, to pick the SNS title shown
     * in the toast.
     */
    private int loginType = -1;
    /**
     * When true, handleLoginFallback shows the failure toast, opens the fallback page, and skips
     * its own page choice.
     */
    private boolean toastLoginFailed = false;
    /**
     * Set when the launch URI path is exactly /login; finish then checks whether this activity is
     * the only one in its task.
     */
    private boolean fromLoginUri;
    /**
     * "key_bundle" extra, possibly null; passed as-is to the verify-device, SMS-relogin,
     * SMS-verify and QR-verify pages.
     */
    private Bundle loginBundle;

    /**
     * Page ordinal restored from saved state, or -1 on a fresh start; the default branch of
     * dispatchPageId returns to it instead of opening UNDERLOGIN.
     */
    private int currentPageId = -1;

    /**
     * Set by the timer's onFinish; once true, both prefetch callbacks ignore any later result.
     */
    private boolean prefetchTimedOut = false;
    /**
     * Set by whichever prefetch callback is accepted first; once true, the timer's onFinish only
     * records the timeout and does not navigate.
     */
    private boolean prefetchDone = false;
    // the pending prefetch timer, cancelled in onDestroy
    private FinishCallbackTimer prefetchTimer;


    /**
     * Opens SNSLOGIN only when the "TRANSFERDATA" bundle holds an SNSType under "BUNDLEKEY". A
     * missing bundle, or any other value, opens no page.
     */
    private void handleSnsLoginIntent(Intent intent) {
        Bundle bunder = intent.getBundleExtra("TRANSFERDATA");
        if (bunder != null) {
            Serializable s = bunder.getSerializable("BUNDLEKEY");
            if (s instanceof SNSType) {
                SNSType type = (SNSType) s;
                switchPage(UiId.SNSLOGIN.ordinal(), type);
            }
        }
    }

    /**
     * Routes a logged-out launch by actionId. Values with no case, including the default 1 and the
     * 7 set for pending tasks, go to handleLoginFallback, and 40 opens no page at all. For
     * example, 23, 24, 30 and 41 all open LOGIN_PHONE with no data.
     */
    private void dispatchActionId(Intent intent, int actionId) {
        switch (actionId) {
            case 3:
                switchPageWithOption(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
                break;
            case 4:
                // The login action is stored in LoginSession before the third-party path starts.
                // The true argument sends an unavailable or failed prefetch to REGISTER instead of
                // the login fallback.
                LoginSession.getInstance().setLoginAction(3);
                handleThirdPartyLogin(true);
                break;
            case 6:
                navigateTo(UiId.BAIDU_LOGIN.ordinal());
                break;
            case 9:
                // Uses the intent's own "TRANSFERDATA" bundle when present and falls back to
                // loginBundle, which may itself be null.
                Bundle verifyBundle = intent.hasExtra("TRANSFERDATA") ? intent.getBundleExtra("TRANSFERDATA") : loginBundle;
                switchPage(UiId.VERIFY_DEVICE.ordinal(), verifyBundle);
                break;
            case 10:
                PassportLog.log("AccountBaseActivity", "SMS_LOGIN");
                navigateTo(UiId.LOGIN_SMS.ordinal());
                break;
            case 11://扫码登录
                // Cases 11, 12 and 13 open the same QR page and differ only in the login type
                // string stored in LoginSession before navigating.
                LoginSession.getInstance().setLoginType("qr_login");
                navigateTo(UiId.LOGIN_QR_CODE.ordinal());
                break;
            case 12:
                LoginSession.getInstance().setLoginType("accguard_unprodevlogin_QR");
                navigateTo(UiId.LOGIN_QR_CODE.ordinal());
                break;
            case 13:
                LoginSession.getInstance().setLoginType("accguard_loggedout_QR");
                navigateTo(UiId.LOGIN_QR_CODE.ordinal());
                break;
            case 15:
                // A new ModifyPwdCall is stored in DeviceStore before the entrance page opens;
                // case 15 in dispatchPageId does the same for logged-in users.
                DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
                navigateTo(UiId.MODIFY_PWD_ENTRANCE.ordinal());
                break;
            case 16:
                handleVerificationPhoneIntent(intent);
                break;
            case 23:
            case 24:
            case 30:
            case 41:
                switchPageWithData(UiId.LOGIN_PHONE.ordinal(), null);
                break;
            case 25:
                handleSnsLoginIntent(intent);
                break;
            case 26:
                jumpToUpSmsPage();
                break;
            case 27:
                // Hands off to an external login route and finishes at once, so action 27 leaves
                // no page here; case 28 does not call finish.
                activityRouter.loginWechat(this, false);
                finish();
                break;
            case 28:
                activityRouter.loginQqEntry(this);
                break;
            case 29:
                navigateTo(UiId.VERIFY_DEVICE_H5.ordinal());
                break;
            case 33:
                PassportLog.log("AccountBaseActivity", "LOGIN_MOBILE");
                navigateTo(UiId.LOGIN_MOBILE.ordinal());
                break;
            case 38:
                jumpToLogoutPage();
                break;
            case 40:
                break;
            case 44:
                // Opens QR verification without reload, passing loginBundle as its arguments.
                jumpToQrVerifyPage(false, false, loginBundle);
                break;
            default:
                handleLoginFallback();
                break;
        }
    }

    /**
     * Maps a biz_sub_id string to a new actionId; an unknown id leaves actionId as read from the
     * intent. Two ids depend on feature checks: "121" gives 19 or 20, and "126" gives 22 or 15.
     * Results such as 19, 20, 22, 31, 37 and 43 have cases only in dispatchPageId, so for a
     * logged-out user they fall to handleLoginFallback.
     */
    private void applyBizSubId(String param) {
        // param must be non-null because a string switch throws on null; parseRegKey calls this
        // only with a non-empty value.
        switch (param) {
            case "101":
                this.actionId = 24;
                break;
            case "115":
                this.actionId = 3;
                break;
            case "121":
                if (PassportPageUtils.isMdeviceLoginEnabled()) {
                    this.actionId = 19;
                } else {
                    this.actionId = 20;
                }
                break;
            case "126":
                if (PassportPageUtils.isModifyPwdApplyEnabled()) {
                    this.actionId = 22;
                } else {
                    this.actionId = 15;
                }
                break;
            case "125":
                this.actionId = 16;
                break;
            case "408":
                this.actionId = 0;
                break;
            case "129":
            case "409":
                this.actionId = 2;
                break;
            case "132":
                this.actionId = 43;
                break;
            case "133":
            case "145":
                this.actionId = 14;
                break;
            case "134":
                this.actionId = 31;
                break;
            case "158":
                this.actionId = 37;
                break;
            case "159":
                this.actionId = 38;
                break;
        }
    }

    /**
     * Clears the privacy flag and disables SMS login before opening the verification entrance. The
     * boolean extra named "AccountBaseActivity", when true, turns only the privacy flag back on.
     */
    private void handleVerificationPhoneIntent(Intent intent) {
        LoginSession.getInstance().setPrivacyChecked(false);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        boolean toSmsWrite = intent.getBooleanExtra("AccountBaseActivity", false);
        if (toSmsWrite) {
            LoginSession.getInstance().setPrivacyChecked(true);
        }
        navigateTo(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    /**
     * Sends a passport-module message to fetch the phone number and starts a timer; whichever side
     * finishes first navigates. If LoginSession already holds a valid prefetch, it goes straight
     * to resolveLoginTarget without showing a loader.
     */
    private void prefetchPhoneNumber(final boolean isThirdPartyMobileLogin) {
        if (LoginSession.getInstance().checkPrefetchValid()) {
            resolveLoginTarget();
            return;
        }
        // The loader appears only when a request is actually sent. Each navigating path hides it:
        // success, failure, or the timer when neither callback has been accepted.
        prLoadingView.setVisibility(View.VISIBLE);
        ModuleCommunication module = ModuleCommunicationManager.getInstance().getPassportModule();
        final PassportExBean bean = PassportExBean.obtain(311);
        bean.context = this;
        final long startTime = System.currentTimeMillis();
        // The timer starts before the message is sent, so its limit covers the whole request, and
        // onDestroy can cancel it through prefetchTimer.
        startPrefetchTimer(isThirdPartyMobileLogin);
        module.sendMessage(bean, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // Success is accepted only before the timeout and only for a String result. Any
                // other payload is ignored, so the timer later navigates as if nothing had
                // arrived.
                if (!prefetchTimedOut && obj instanceof String) {
                    prefetchDone = true;
                    PassportLog.logFormatted("AccountBaseActivity", "prefetch phone success time is %d", System.currentTimeMillis() - startTime);
                    prLoadingView.setVisibility(View.GONE);
                    resolveLoginTarget();
                }
            }

            @Override
            public void onResult(Object object) {
                // A failure reported before the timeout ends the race: third-party mobile login
                // goes to REGISTER, other callers to jumpToLoginFallbackPage.
                if (!prefetchTimedOut) {
                    prefetchDone = true;
                    PassportLog.logFormatted("AccountBaseActivity", "prefetch phone fail time is %d", System.currentTimeMillis() - startTime);
                    prLoadingView.setVisibility(View.GONE);
                    if (isThirdPartyMobileLogin) {
                        navigateTo(UiId.REGISTER.ordinal());
                    } else {
                        jumpToLoginFallbackPage();
                    }
                }
            }
        });
    }

    /**
     * Parses the "reg_key" extra as JSON and applies biz_params.biz_sub_id to actionId. An empty
     * extra, malformed JSON, a missing biz_params object or an empty biz_sub_id each leave
     * actionId unchanged. For example, {"biz_params":{"biz_sub_id":"115"}} sets actionId to 3.
     */
    private void parseRegKey(Intent intent) {
        String regKey = PassportSdkUtils.getStringExtra(intent, "reg_key");
        if (TextUtils.isEmpty(regKey)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(regKey);
        } catch (JSONException e) {
            PassportLog.logFormatted("AccountBaseActivity", "new JSONObject(reg_key):%s", e.getMessage());
        }
        // After a parse error the message is logged and jsonObject stays null, so a malformed
        // value is handled like an absent one.
        if (jsonObject == null) {
            return;
        }
        JSONObject bizParamsObj = jsonObject.optJSONObject("biz_params");
        if (bizParamsObj == null) {
            return;
        }
        String bizSubId = bizParamsObj.optString("biz_sub_id");
        if (!TextUtils.isEmpty(bizSubId)) {
            applyBizSubId(bizSubId);
        }
    }

    /**
     * Only the finish callback of this timer, built with 3000L and 1000L, is used. On timeout,
     * third-party mobile login goes to LOGIN_SMS, unlike the failure callback, which sends it to
     * REGISTER.
     */
    private void startPrefetchTimer(final boolean isThirdPartyMobileLogin) {
        FinishCallbackTimer timer = new FinishCallbackTimer(3000L, 1000L);
        timer.setFinishListener(new FinishCallbackTimer.FinishListener() {
            @Override
            public void onFinish() {
                // Set first and unconditionally, so a prefetch callback that arrives afterwards is
                // ignored even when this branch does not navigate.
                prefetchTimedOut = true;
                if (!prefetchDone) {
                    LoginPingback.sendPagePingback("quick_getphoneex");
                    prLoadingView.setVisibility(View.GONE);
                    PassportLog.log("AccountBaseActivity", "prefetch phone is over 2s");
                    if (isThirdPartyMobileLogin) {
                        navigateTo(UiId.LOGIN_SMS.ordinal());
                    } else {
                        jumpToLoginFallbackPage();
                    }
                }
            }
        });
        timer.start();
        // Kept in a field so onDestroy can cancel it.
        prefetchTimer = timer;
    }

    /**
     * Routes a launch when a user is already logged in. actionId 1, the default, only shows an
     * already-logged-in toast and finishes. Unlisted values return to the restored currentPageId,
     * or open UNDERLOGIN on a fresh start. For example, 20 opens PHONENUMBER with the user's area
     * code, phone and page_action_vcode 4, while 18 sends the same data with 5.
     */
    private void dispatchPageId(int pageId) {
        switch (pageId) {
            case 1:
                PassportFacade.getUiHandler().showToast(this, getString(R.string.psdk_phone_my_account_has_login));
                finish();
                break;
            case 2:
                // The title bar is hidden only when currentPageId was restored from saved state.
                if (currentPageId != -1) {
                    titleLayout.setVisibility(View.GONE);
                }
                // The actionId itself, always 2 here, is passed as the page's data argument.
                switchPage(UiId.EDIT_PERSONAL_INFO.ordinal(), actionId);
                break;
            case 3:
                navigateTo(UiId.BIND_PHONE_NUMBER.ordinal());
                break;
            case 8:
                navigateTo(UiId.BIND_PHONE_H5.ordinal());
                break;
            case 14:
                // ACCOUNT_PROTECT here and TRUST_DEVICE in case 31 both receive isNeedRefreshData
                // set to true.
                Bundle accountProtect = new Bundle();
                accountProtect.putBoolean("isNeedRefreshData", true);
                switchPage(UiId.ACCOUNT_PROTECT.ordinal(), accountProtect);
                break;
            case 15:
                DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
                navigateTo(UiId.MODIFY_PWD_ENTRANCE.ordinal());
                break;
            case 16:
                LoginSession.getInstance().setPrivacyChecked(false);
                LoginSession.getInstance().setSmsLoginAllowed(false);
                navigateTo(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                break;
            case 18:
                Bundle upSmsBundle = new Bundle();
                upSmsBundle.putString("areaCode", UserStateUtils.getAreaCode());
                upSmsBundle.putString("phoneNumber", UserStateUtils.getPhone());
                upSmsBundle.putInt("page_action_vcode", 5);
                switchPage(UiId.PHONENUMBER.ordinal(), upSmsBundle);
                break;
            case 19:
                // Reached from biz_sub_id "121" when mdevice login is enabled; otherwise
                // applyBizSubId gives 20, which opens PHONENUMBER instead.
                Bundle mdeviceVerifyPhoneBundle = new Bundle();
                mdeviceVerifyPhoneBundle.putBoolean("isMdeviceChangePhone", true);
                switchPage(UiId.CHANGE_PHONE.ordinal(), mdeviceVerifyPhoneBundle);
                break;
            case 20:
                Bundle phoneNumberBundle = new Bundle();
                phoneNumberBundle.putString("areaCode", UserStateUtils.getAreaCode());
                phoneNumberBundle.putString("phoneNumber", UserStateUtils.getPhone());
                phoneNumberBundle.putInt("page_action_vcode", 4);
                switchPage(UiId.PHONENUMBER.ordinal(), phoneNumberBundle);
                break;
            case 22:
                // One-key login is flagged in LoginSession before the apply page opens.
                LoginSession.getInstance().setOneKeyLogin(true);
                navigateTo(UiId.MODIFY_PWD_APPLY.ordinal());
                break;
            case 31:
                Bundle mdeviceGrantBundle = new Bundle();
                mdeviceGrantBundle.putBoolean("isNeedRefreshData", true);
                switchPage(UiId.TRUST_DEVICE.ordinal(), mdeviceGrantBundle);
                break;
            case 36:
                // loginBundle may be null here, in which case the SMS-verify page gets no
                // arguments.
                switchPage(UiId.VERIFY_SMS_CODE.ordinal(), loginBundle);
                break;
            case 37:
                jumpToLogoutConfirmPage();
                break;
            case 38:
                jumpToLogoutPage();
                break;
            case 41:
                switchPageWithData(UiId.LOGIN_PHONE.ordinal(), null);
                break;
            case 43:
                fetchMdeviceInfoEntry();
                break;
            default:
                // EDIT_PERSONAL_INFO keeps the title bar hidden after a restore, in the same way
                // as case 2.
                if (currentPageId != -1) {
                    navigateTo(currentPageId);
                    if (currentPageId == UiId.EDIT_PERSONAL_INFO.ordinal()) {
                        titleLayout.setVisibility(View.GONE);
                    }
                } else {
                    navigateTo(UiId.UNDERLOGIN.ordinal());
                }
                break;
        }
    }

    /**
     * Default page choice for a logged-out launch. With toastLoginFailed set, showLoginFailToast
     * has already opened the fallback page, so nothing more runs. Otherwise the last login UI
     * decides: QR if it was "LoginByQRCodeUI", else the SNS relogin page if LoginConfig allows it,
     * else the third-party path with mobile login false.
     */
    private void handleLoginFallback() {
        showLoginFailToast();
        if (!toastLoginFailed) {
            if ("LoginByQRCodeUI".equals(LoginConfig.getLastLoginUi())) {
                navigateTo(UiId.LOGIN_QR_CODE.ordinal());
            } else if (LoginConfig.canReloginBySns()) {
                navigateTo(UiId.LOGIN_RESNS.ordinal());
            } else {
                handleThirdPartyLogin(false);
            }
        }
    }

    /**
     * Reads phoneNumber, areaCode and page_action_upsms from getIntent(), not from the intent
     * passed to dispatchActionId. page_action_upsms defaults to 4 and is forwarded under the key
     * page_action_vcode.
     */
    private void jumpToUpSmsPage() {
        Bundle upSmsBundle = new Bundle();
        String phoneNumber = PassportSdkUtils.getStringExtra(getIntent(), "phoneNumber");
        String areaCode = PassportSdkUtils.getStringExtra(getIntent(), "areaCode");
        int pageActionUpsms = PassportSdkUtils.getIntExtra(getIntent(), "page_action_upsms", 4);
        upSmsBundle.putString("phoneNumber", phoneNumber);
        upSmsBundle.putString("areaCode", areaCode);
        upSmsBundle.putInt("page_action_vcode", pageActionUpsms);
        switchPage(UiId.VERIFY_UP_SMS.ordinal(), upSmsBundle);
    }

    private void fetchMdeviceInfoEntry() {
        fetchMdeviceInfo();
    }

    /**
     * Both logout entries open the same page and differ only in is_open_logout: false here for
     * actionId 38, true in jumpToLogoutConfirmPage for 37.
     */
    private void jumpToLogoutPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_open_logout", false);
        switchPage(UiId.ACCOUNT_LOGOUT_PAGE.ordinal(), bundle);
    }

    private void jumpToLogoutConfirmPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_open_logout", true);
        switchPage(UiId.ACCOUNT_LOGOUT_PAGE.ordinal(), bundle);
    }

    /**
     * Chooses a phone-based login page. If the stored phone or area code is empty,
     * jumpToLoginByPhonePage decides. Otherwise the SMS relogin page opens when the last login UI
     * was "LoginBySMSUI" or the finger-login string, which must match exactly with its trailing
     * colon and space; any other value opens LOGIN_SMS.
     */
    private void jumpToLoginFallbackPage() {
        // getUserInfo is dereferenced directly; both phone and area code must be non-empty to
        // reach the relogin branch.
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (PassportSdkUtils.isEmpty(userInfo.getUserPhoneNum()) || PassportSdkUtils.isEmpty(userInfo.getAreaCode())) {
            jumpToLoginByPhonePage();
        } else {
            String loginType = LoginConfig.getLastLoginUi();
            if ("LoginBySMSUI".equals(loginType) || "PassportFingerLoginActivity: ".equals(loginType)) {
                switchPage(UiId.LOGIN_RESMS.ordinal(), loginBundle);
            } else {
                navigateTo(UiId.LOGIN_SMS.ordinal());
            }
        }
    }

    /**
     * Without a ready SIM the phone page opens; with a ready SIM the SMS login page opens.
     */
    private void jumpToLoginByPhonePage() {
        if (!PassportPageUtils.isSimReady()) {
            navigateTo(UiId.LOGIN_PHONE.ordinal());
        } else {
            navigateTo(UiId.LOGIN_SMS.ordinal());
        }
    }

    /**
     * Acts only when toastLoginFailed is set: it toasts the SNS failure, using the title for
     * loginType, and then opens the fallback page.
     */
    private void showLoginFailToast() {
        if (toastLoginFailed) {
            PassportFacade.getUiHandler().showToast(this, getString(R.string.psdk_sns_login_fail, getString(PassportPageUtils.getSnsTitleResId(loginType))));
            jumpToLoginFallbackPage();
        }
    }

    /**
     * Picks between one-tap mobile login and the fallback after a prefetch. A blank stored phone
     * opens LOGIN_MOBILE, as does a formatted phone equal to the LoginSession auth token or a
     * stored phone containing "@". Any other phone sends an A7 stat pingback with the SIM slot and
     * falls back.
     */
    private void resolveLoginTarget() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        String userPhoneNum = userInfo.getUserPhoneNum();
        if (PassportSdkUtils.isBlank(userPhoneNum)) {
            switchPage(UiId.LOGIN_MOBILE.ordinal(), null);
        } else {
            String userPhone = DisplayFormatter.formatPhone(userInfo.getAreaCode(), userPhoneNum);
            String authToken = LoginSession.getInstance().getAuthToken();
            if (userPhone.equals(authToken) || (!TextUtils.isEmpty(userPhoneNum) && userPhoneNum.contains("@"))) {
                switchPage(UiId.LOGIN_MOBILE.ordinal(), null);
            } else {
                if (!userPhone.equals(authToken)) {
                    LoginPingback.sendStatPingback(String.valueOf(LoginSession.getInstance().getSimSlot()), "A7");
                }
                jumpToLoginFallbackPage();
            }
        }
    }

    /**
     * Caches the title bar's child views, wires the back button and colours the loading bar from
     * the theme. It must run after setContentView, because every lookup uses findViewById. Back
     * hides the soft keyboard before dispatchBack.
     */
    private void initTitleViews() {
        titleLayout = (ScreenTopBar) findViewById(R.id.phoneTitleLayout);
        rightText = titleLayout.getRightTv();
        rightImage = titleLayout.getRightImageView();
        centerTitle = titleLayout.getCenterTv();
        leftBackImage = titleLayout.getLeftBackImgView();
        leftBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPageUtils.hideSoftInput(PhoneAccountActivity.this);
                dispatchBack();
            }
        });

        prLoadingView = (LoadingView) findViewById(R.id.pr_on_loading);

        LoadingBarView loadingView = (LoadingBarView) findViewById(R.id.loading_view);
        // The colour comes from the current theme's loadingColor string, parsed by
        // PassportSdkUtils.
        int loadingColor = PassportSdkUtils.parseColor(ThemeManager.getInstance().getTheme().loadingColor);
        loadingView.setLoadingColor(loadingColor);
    }

    /**
     * Passes each UiId ordinal with a fragment class to showPage; every one of the 40 constants
     * appears once, so a new constant needs a line here. Several ids share a class: LOGIN_PHONE,
     * LOGIN_MAIL and LOGIN_REPWD use LoginByPhoneFragment, and LOGIN_SMS and REGISTER both use
     * SmsLoginFragment.
     */
    private void registerPageMappings() {
        showPage(UiId.LOGIN_PHONE.ordinal(), LoginByPhoneFragment.class);
        showPage(UiId.LOGIN_MAIL.ordinal(), LoginByPhoneFragment.class);
        showPage(UiId.LOGIN_SMS.ordinal(), SmsLoginFragment.class);
        showPage(UiId.LOGIN_REPWD.ordinal(), LoginByPhoneFragment.class);
        showPage(UiId.LOGIN_RESMS.ordinal(), ResmsLoginFragment.class);
        showPage(UiId.LOGIN_RESNS.ordinal(), ResnsLoginFragment.class);
        showPage(UiId.LOGIN_QR_CODE.ordinal(), LoginByQrFragment.class);
        showPage(UiId.LOGIN_MOBILE.ordinal(), LoginByMobileFragment.class);
        showPage(UiId.VERIFY_QR_CODE.ordinal(), PhoneVerifyQrFragment.class);
        showPage(UiId.UNDERLOGIN.ordinal(), AccountSettingsFragment.class);
        showPage(UiId.SNSBIND.ordinal(), SnsBindFragment.class);
        showPage(UiId.SNSLOGIN.ordinal(), SnsLoginFragment.class);
        showPage(UiId.SNSBINDLIST.ordinal(), SnsBindListFragment.class);
        showPage(UiId.REGISTER.ordinal(), SmsLoginFragment.class);
        showPage(UiId.BIND_PHONE_NUMBER.ordinal(), BindPhoneNumberFragment.class);
        showPage(UiId.VERIFY_DEVICE.ordinal(), PhoneVerifyDeviceFragment.class);
        showPage(UiId.PRIMARYDEVICE.ordinal(), PrimaryDeviceFragment.class);
        showPage(UiId.PHONENUMBER.ordinal(), PhoneNumberFragment.class);
        showPage(UiId.EDIT_PERSONAL_INFO.ordinal(), EditPersonalInfoFragment.class);
        showPage(UiId.VERIFY_SMS_CODE.ordinal(), PhoneVerifyCodeFragment.class);
        showPage(UiId.VERIFY_SMS_CODE2.ordinal(), PhoneVerifyCodeFragment.class);
        showPage(UiId.SETTING_PWD.ordinal(), PhoneSetPasswordFragment.class);
        showPage(UiId.BAIDU_LOGIN.ordinal(), SnsBindWebFragment.class);
        showPage(UiId.VERIFY_DEVICE_H5.ordinal(), NewDeviceVerifyFragment.class);
        showPage(UiId.BIND_PHONE_H5.ordinal(), BindPhoneFragment.class);
        showPage(UiId.VERIFY_UP_SMS.ordinal(), PhoneVerifyUpSmsFragment.class);
        showPage(UiId.CHANGE_PHONE.ordinal(), ChangePhoneNumberFragment.class);
        showPage(UiId.ACCOUNT_PROTECT.ordinal(), LoginProtectFragment.class);
        showPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), ModifyPwdEntranceFragment.class);
        showPage(UiId.MODIFY_PWD_APPLY.ordinal(), ModifyPwdApplyFragment.class);
        showPage(UiId.MODIFY_PWD_EMAIL.ordinal(), ModifyPwdEmailFragment.class);
        showPage(UiId.MODIFY_PWD_PHONE.ordinal(), ModifyPwdPhoneFragment.class);
        showPage(UiId.MODIFY_PWD_SENT.ordinal(), ModifyPwdSentFragment.class);
        showPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), PhoneEntryVerifyFragment.class);
        showPage(UiId.VERIFICATION_PHONE_SETPWD.ordinal(), SetPasswordFragment.class);
        showPage(UiId.TRUST_DEVICE.ordinal(), TrustDeviceFragment.class);
        showPage(UiId.VERIFY_PHONE_NUM.ordinal(), PhoneVerifyNumberFragment.class);
        showPage(UiId.VERIFY_EMAIL_CODE.ordinal(), VerifyEmailCodeFragment.class);
        showPage(UiId.INSPECT_SAFE_PAGE.ordinal(), PhoneSafetyInspectionFragment.class);
        showPage(UiId.ACCOUNT_LOGOUT_PAGE.ordinal(), PassportLogoutFragment.class);
    }

    /**
     * Reached through jumpToPageId with 6001; opens VERIFY_DEVICE with isSetPrimaryDevice set to
     * false.
     */
    private void jumpToPrimaryDeviceSetting() {
        Bundle primaryDeviceSettingBundle = new Bundle();
        primaryDeviceSettingBundle.putBoolean("isSetPrimaryDevice", false);
        switchPage(UiId.VERIFY_DEVICE.ordinal(), primaryDeviceSettingBundle);
    }

    // Clears the framework's static TextLine cache so it does not keep references to this activity
    private void clearTextLineCache() {
        Field cacheField = null;
        try {
            // Reflective access to a hidden framework field. Any lookup or read failure is logged,
            // and the method returns without clearing anything.
            cacheField = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            cacheField.setAccessible(true);
        } catch (Exception e) {
            PassportLog.log("AccountBaseActivity", e.getMessage());
        }

        if (cacheField == null) return;

        Object cachedObj = null;
        try {
            cachedObj = cacheField.get(null);
        } catch (Exception e) {
            PassportLog.logFormatted("AccountBaseActivity", "textLineCached.get:%s", e.getMessage());
        }

        if (cachedObj == null) return;

        // Each slot of the cached array is set to null; the array object itself stays in place.
        int length = Array.getLength(cachedObj);
        for (int i = 0; i < length; i++) {
            Array.set(cachedObj, i, null);
        }
    }

    /**
     * Shows a loading bar and requests device info. On success it stores the info in DeviceStore
     * and opens the primary-device page. A null result goes to onFailure, which toasts a network
     * error and finishes the activity. The page opener and the toast take the activity from a
     * WeakReference.
     */
    private void fetchMdeviceInfo() {
        final WeakReference weakReference = new WeakReference<>(this);
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        DeviceRequests.requestMdeviceInfo(new HttpCallback() {
            public void onMdeviceInfo(MdeviceInfo mdeviceInfo) {
                if (mdeviceInfo == null) {
                    // A null success payload is treated exactly like a request failure.
                    onFailure(null);
                    return;
                }
                DeviceStore.getInstance().setMdeviceInfo(mdeviceInfo);
                dismissLoadingBar();
                // The page gets the info read back from DeviceStore just after storing it, not the
                // callback parameter.
                PrimaryDeviceFragment.openPrimaryDevicePage((MultiPageAccountActivity) weakReference.get(), DeviceStore.getInstance().getMdeviceInfo());
            }

            @Override
            public void onFailure(Object o) {
                dismissLoadingBar();
                PassportFacade.getUiHandler().showToast((Context) weakReference.get(), R.string.psdk_tips_network_fail_and_try);
                finish();
            }

            @Override
            public void onSuccess(Object o) {
                onMdeviceInfo((MdeviceInfo) o);
            }
        });
    }

    @Override
    public int getMode() {
        return 2;
    }

    /**
     * Every page first gets the right-hand text and image hidden and unclickable, so a page that
     * needs them must enable them after this runs. The SNS, web-bind, device-verify H5 and
     * bind-phone H5 pages pass 0, which hides the whole title bar. Ids not listed leave the title
     * text untouched and only call the base method.
     */
    @Override
    public void updateTitleForPage(int id) {
        int titleResId;
        rightText.setVisibility(View.GONE);
        rightText.setClickable(false);
        rightImage.setVisibility(View.GONE);
        rightImage.setClickable(false);
        if (id == UiId.LOGIN_PHONE.ordinal() || id == UiId.LOGIN_MAIL.ordinal()) {
            titleResId = R.string.psdk_phonelogintitle;
        } else if (id == UiId.LOGIN_SMS.ordinal() || id == UiId.REGISTER.ordinal()) {
            titleResId = R.string.psdk_login_or_register;
        } else if (id == UiId.LOGIN_RESMS.ordinal()) {
            titleResId = R.string.psdk_phone_my_account_login_sms;
        } else if (id == UiId.LOGIN_RESNS.ordinal()) {
            titleResId = R.string.psdk_title_my_account_relogin;
        } else if (id == UiId.LOGIN_QR_CODE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_scan_login;
        } else if (id == UiId.LOGIN_MOBILE.ordinal() || id == UiId.LOGIN_REPWD.ordinal()) {
            titleResId = R.string.psdk_title_my_account_mobile_login;
        } else if (id == UiId.VERIFY_QR_CODE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_device_grant;
        } else if (id == UiId.UNDERLOGIN.ordinal()) {
            titleResId = R.string.psdk_phone_my_setting_account_management;
        } else if (id == UiId.SNSBIND.ordinal() || id == UiId.SNSLOGIN.ordinal() || id == UiId.BAIDU_LOGIN.ordinal()
                || id == UiId.VERIFY_DEVICE_H5.ordinal() || id == UiId.BIND_PHONE_H5.ordinal()) {
            // A 0 resource id clears the text and hides the bar; see setTitleText.
            setTitleText(0);
            super.updateTitleForPage(id);
            return;
        } else if (id == UiId.SNSBINDLIST.ordinal()) {
            titleResId = R.string.psdk_title_bindsnslist;
        } else if (id == UiId.BIND_PHONE_NUMBER.ordinal()) {
            titleResId = R.string.psdk_title_bind_phone_number;
        } else if (id == UiId.VERIFY_DEVICE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_device_grant;
        } else if (id == UiId.PRIMARYDEVICE.ordinal()) {
            titleResId = R.string.psdk_bind_phone_number_primarydevice;
        } else if (id == UiId.PHONENUMBER.ordinal()) {
            titleResId = R.string.psdk_phone_my_account_primarydevice_phone;
        } else if (id == UiId.EDIT_PERSONAL_INFO.ordinal()) {
            titleResId = R.string.psdk_personal_info;
        } else if (id == UiId.VERIFY_SMS_CODE.ordinal() || id == UiId.VERIFY_SMS_CODE2.ordinal()) {
            titleResId = R.string.psdk_title_verify_phone;
        } else if (id == UiId.SETTING_PWD.ordinal()) {
            titleResId = R.string.psdk_title_setting_pwd;
        } else if (id == UiId.VERIFY_UP_SMS.ordinal()) {
            titleResId = R.string.psdk_sms_up_sms_check_title;
        } else if (id == UiId.CHANGE_PHONE.ordinal()) {
            titleResId = R.string.psdk_title_change_phone;
        } else if (id == UiId.ACCOUNT_PROTECT.ordinal()) {
            titleResId = R.string.psdk_login_device_protect;
        } else if (id == UiId.MODIFY_PWD_ENTRANCE.ordinal() || id == UiId.MODIFY_PWD_APPLY.ordinal()
                || id == UiId.MODIFY_PWD_EMAIL.ordinal() || id == UiId.MODIFY_PWD_PHONE.ordinal()
                || id == UiId.MODIFY_PWD_SENT.ordinal() || id == UiId.VERIFY_EMAIL_CODE.ordinal()) {
            titleResId = R.string.psdk_modify_pwd_title;
        } else if (id == UiId.VERIFICATION_PHONE_ENTRANCE.ordinal()) {
            titleResId = R.string.psdk_verification_phone_entrance_title;
        } else if (id == UiId.VERIFICATION_PHONE_SETPWD.ordinal()) {
            titleResId = R.string.psdk_login_success;
        } else if (id == UiId.TRUST_DEVICE.ordinal()) {
            titleResId = R.string.psdk_device__protect_text;
        } else if (id == UiId.VERIFY_PHONE_NUM.ordinal()) {
            titleResId = R.string.psdk_modify_phone_num_title;
        } else if (id == UiId.INSPECT_SAFE_PAGE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_safety_inspection;
        } else if (id == UiId.VERIFY_EMAIL_CODE.ordinal()) {
            titleResId = R.string.psdk_inspect_enter_email_code;
        } else if (id == UiId.ACCOUNT_LOGOUT_PAGE.ordinal()) {
            titleResId = R.string.psdk_accout_logout_title;
        } else {
            super.updateTitleForPage(id);
            return;
        }
        setTitleText(titleResId);
        super.updateTitleForPage(id);
    }


    /**
     * Sends a pingback, then prefetches the phone number when mobile login is available. Otherwise
     * the flag alone picks the page: REGISTER when true, the login fallback when false.
     */
    public void handleThirdPartyLogin(boolean isThirdPartyMobileLogin) {
        LoginPingback.sendPagePingback("psprt_thirdbtn");
        if (PassportPageUtils.isMobileLoginAvailable(this)) {
            prefetchPhoneNumber(isThirdPartyMobileLogin);
        } else if (isThirdPartyMobileLogin) {
            navigateTo(UiId.REGISTER.ordinal());
        } else {
            jumpToLoginFallbackPage();
        }
    }

    @Override
    public void onInitialize() {
        registerPageMappings();
    }


    /**
     * resId 0 clears the title and hides the whole bar. Any other id sets the string and makes the
     * bar visible again, so a page that hid the bar gets it back on the next titled page.
     */
    public void setTitleText(int resId) {
        if (resId == 0) {
            centerTitle.setText(null);
            titleLayout.setVisibility(View.GONE);
        } else {
            centerTitle.setText(getString(resId));
            titleLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the title bar's right text view, the same view that getRightText returns.
     */
    public TextView isDualMode() {
        return this.rightText;
    }

    /** The title bar's right text (a save button on the info page). */
    public TextView getRightText() {
        return isDualMode();
    }

    /**
     * Null until initTitleViews has run in onCreate.
     */
    public ScreenTopBar getTitleLayout() {
        return titleLayout;
    }


    public ImageView getRightImageView() {
        return rightImage;
    }

    public TextView getLeftBackImageView() {
        return this.leftBackImage;
    }

    /**
     * For a /login launch, searches up to 99 running tasks for this activity's task. If that task
     * holds exactly one activity, it starts a fixed deep-link URI limited to this package, in a
     * new task, before finishing. The result is then set for a logged-in user with an
     * ObjectCallback task.
     */
    @Override
    public void finish() {
        if (fromLoginUri) {
            ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
            for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(99)) {
                if (task.id == getTaskId()) {
                    // True when this activity is the task's only activity.
                    boolean withOtherActivity = task.numActivities == 1;
                    if (withOtherActivity) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("qiyimobile://self/res.madeindexpage"));
                        intent.setPackage(getPackageName());
                        PhoneAccountActivity.this.startActivity(intent);
                    }
                    break;
                }
            }
        }
        // Set before the result goes to the caller, which finish sends, not onDestroy.
        if (LoginSession.getInstance().getUiTask() instanceof ObjectCallback && PassportFacade.isLoggedIn()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * The jumpTo...Page overrides below share one pattern: reload true calls switchPageWithOption
     * with the animation flag, and reload false calls switchPage and ignores animationRight.
     */
    @Override
    public void jumpToEditInfoPage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.EDIT_PERSONAL_INFO.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.EDIT_PERSONAL_INFO.ordinal(), args);
        }
    }

    /**
     * device is ignored; every call opens VERIFY_DEVICE.
     */
    @Override
    public void jumpToNewDevicePage(int device, boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.VERIFY_DEVICE.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.VERIFY_DEVICE.ordinal(), args);
        }
    }

    /**
     * Page id 6001 is handled here; every other id goes to the base implementation unchanged.
     */
    @Override
    public void jumpToPageId(int pageId, boolean reload, boolean animationRight, Bundle args) {
        if (pageId == 6001) {
            jumpToPrimaryDeviceSetting();
        } else {
            super.jumpToPageId(pageId, reload, animationRight, args);
        }
    }

    @Override
    public void jumpToPrimaryDevicePage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.PRIMARYDEVICE.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.PRIMARYDEVICE.ordinal(), args);
        }
    }

    @Override
    public void jumpToQrVerifyPage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.VERIFY_QR_CODE.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.VERIFY_QR_CODE.ordinal(), args);
        }
    }

    @Override
    public void jumpToSaftyInspectPage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.INSPECT_SAFE_PAGE.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.INSPECT_SAFE_PAGE.ordinal(), args);
        }
    }

    @Override
    public void jumpToSetPwdPage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.SETTING_PWD.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.SETTING_PWD.ordinal(), args);
        }
    }

    /**
     * Always animates through switchPageWithOption; context and action are ignored.
     */
    @Override
    public void jumpToSmsVerifyPage(Context context, int action, boolean animationRight, Bundle args) {
        switchPageWithOption(UiId.VERIFY_SMS_CODE.ordinal(), animationRight, args);
    }

    @Override
    public void jumpToSmsVerifyUIPage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.VERIFY_SMS_CODE.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.VERIFY_SMS_CODE.ordinal(), args);
        }
    }

    @Override
    public void jumpToUnderLoginPage(boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.UNDERLOGIN.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.UNDERLOGIN.ordinal(), args);
        }
    }

    /**
     * page is ignored; every call opens VERIFICATION_PHONE_ENTRANCE.
     */
    @Override
    public void jumpToVerifyPhonePage(int page, boolean reload, boolean animationRight, Bundle args) {
        if (reload) {
            switchPageWithOption(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), animationRight, args);
        } else {
            switchPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), args);
        }
    }

    /**
     * Handles only a RESULT_OK return for AUTH_REQUEST_CODE. If the stored AuthorizationCall has
     * action 1, such as the cburl call built in onNewIntent, its data is opened as a webview
     * client action. The call is then cleared and the activity closes with finish(0, 0). A
     * cancelled result leaves the call in LoginSession and keeps the activity open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == AUTH_REQUEST_CODE) {
            AuthorizationCall authcall = LoginSession.getInstance().getAuthorizationCall();
            if (authcall != null && authcall.action == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "webview");
                bundle.putString("title", null);
                bundle.putString("url", authcall.data);
                PassportFacade.getNetworkModule().clientAction(bundle);
            }
            LoginSession.getInstance().setAuthorizationCall(null);
            finish(0, 0);
        }
    }

    /**
     * The interflow check runs before setContentView, so a hand-off finishes without building any
     * views. It applies only outside the host app, without the skip extra, and while logged out.
     * It also needs actionId 1, 7, 17 or 30, a stored login preference flag, and interflow
     * support.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FingerLoginHelper.setAutoShowDialog(false);
        LoginHelper.syncFingerState();
        if (!InterflowSdk.isHostApp(this)
                && !PassportSdkUtils.getBooleanExtra(getIntent(), SKIP_INTERFLOW_KEY, false)
                && !PassportFacade.isLoggedIn()) {
            // Read here only for the hand-off check; onNewIntent reads the extra again.
            actionId = PassportSdkUtils.getIntExtra(getIntent(), "actionid", 1);
            if ((actionId == 1 || actionId == 7
                    || actionId == 17
                    || actionId == 30)
                    && PassportFacade.getUiHandler().getBoolean("IS_IQIYI_LOGIN", false, "com.iqiyi.passportsdk.SharedPreferences")
                    && InterflowSdk.isInterflowSupported(this)) {
                InterflowActivity.startInterflow(this);
                finish(0, 0);
                return;
            }
        }
        // Restored before onNewIntent runs, so the default branch of dispatchPageId can return to
        // the saved page.
        if (savedInstanceState != null) {
            currentPageId = savedInstanceState.getInt("current_page_id", -1);
        }
        // Opaque white window background behind the fragment pages.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // System bar backgrounds are requested only on API 24 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.psdk_main_phone_user_root);
        initTitleViews();
        mainContainer = (ViewGroup) this.findViewById(R.id.mainContainer);
        attachContentView(mainContainer);
        PassportFacade.getNetworkModule().getFingerPrint();
        // Passes the launching intent to onNewIntent, so first launch and later re-delivery share
        // one routing path. The title views must exist by now, because dispatch may set the title
        // or hide the title bar.
        onNewIntent(getIntent());
        PassportFacade.getNetworkModule().listener().register(this);
    }

    /**
     * Cancels a pending prefetch timer so it cannot navigate after destruction, resets the retry
     * count to -1 and clears the text-line cache. An ObjectCallback UI task is dropped only when
     * the user is logged in, so a pending task survives a logged-out exit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prefetchTimer != null) {
            prefetchTimer.cancel();
        }
        LoginSession.getInstance().setRetryCount(-1);
        clearTextLineCache();
        ThemeHelper.resetCounter();
        if (LoginSession.getInstance().getUiTask() instanceof ObjectCallback && PassportFacade.isLoggedIn()) {
            LoginSession.getInstance().setUiTask(null);
        }
    }

    /**
     * Resets per-launch state from the intent on every delivery: actionid defaults to 1, loginType
     * to -1 and toastLoginFailed to false, and loginBundle may be null. Mobile login is disabled
     * in LoginSession first.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LoginSession.getInstance().setMobileLoginEnabled(false);
        actionId = PassportSdkUtils.getIntExtra(intent, "actionid", 1);
        loginType = PassportSdkUtils.getIntExtra(intent, "loginType", -1);
        toastLoginFailed = PassportSdkUtils.getBooleanExtra(intent, "toastLoginFailed", false);
        loginBundle = PassportSdkUtils.getBundleExtra(intent, "key_bundle");
        // Any pending UI task is dropped unless actionId is 17 or 30; those two keep a task set by
        // an earlier launch.
        if (actionId != 17 && actionId != 30) {
            LoginSession.getInstance().setUiTask(null);
        }
        // For a parsed interflow request from a logged-in user, the authorization task runs at
        // once and the activity closes. Otherwise actionId becomes 7 and the task waits in
        // LoginSession until after login. Because 7 has no case in dispatchActionId, the login
        // fallback then picks the page.
        if (InterflowSession.getInstance().parseFromIntent(intent)) {
            LoginCompleteAction task = new LoginCompleteAction();
            if (PassportFacade.isLoggedIn()) {
                task.run();
                finish(0, 0);
                return;
            }
            actionId = 7;
            LoginSession.getInstance().setUiTask(task);
        }
        Uri uri = intent.getData();
        // With a /login URI and a cburl query, a logged-in user gets AuthorizationActivity and the
        // method returns before any further parsing. A logged-out user gets actionId 7 and a
        // WebviewCallAction queued for after login. A /login URI without cburl only sets
        // fromLoginUri.
        if (uri != null && "/login".equals(uri.getPath())) {
            fromLoginUri = true;
            String cburl = uri.getQueryParameter("cburl");
            if (!TextUtils.isEmpty(cburl)) {
                if (PassportFacade.isLoggedIn()) {
                    AuthorizationCall authcall = new AuthorizationCall();
                    authcall.action = 1;
                    authcall.data = cburl;
                    LoginSession.getInstance().setAuthorizationCall(authcall);
                    Intent authintent = new Intent(this, AuthorizationActivity.class);
                    authintent.putExtra("INTENT_LOGINCALL", authcall);
                    startActivityForResult(authintent, AUTH_REQUEST_CODE);
                    return;
                } else {
                    actionId = 7;
                    LoginSession.getInstance().setUiTask(new WebviewCallAction(cburl));
                }
            }
        }
        // reg_key is applied after the overrides above, so a recognised biz_sub_id also replaces
        // an actionId of 7.
        parseRegKey(intent);
        // LoginSession receives the final actionId after every override; requestCode defaults to 0
        // when absent.
        LoginSession.getInstance().setRetryCount(actionId);
        LoginSession.getInstance().setSourceType(PassportSdkUtils.getStringExtra(intent, "rpage"));
        LoginSession.getInstance().setDeviceType(PassportSdkUtils.getStringExtra(intent, "block"));
        LoginSession.getInstance().setDeviceBrand(PassportSdkUtils.getStringExtra(intent, "rseat"));
        LoginSession.getInstance().setLoginFrom(PassportSdkUtils.getStringExtra(intent, "plug"));
        LoginSession.getInstance().setErrorCode(PassportSdkUtils.getIntExtra(intent, "requestCode", 0));
        // Created before dispatch, because actions 27 and 28 call into it.
        activityRouter = new OtherWayView(this);
        // Login state at this moment chooses between the logged-in page table and the logged-out
        // action table.
        if (PassportFacade.isLoggedIn()) {
            dispatchPageId(actionId);
        } else {
            dispatchActionId(intent, actionId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under current_page_id, the key onCreate reads back into currentPageId.
        outState.putInt("current_page_id", getCurrentPageIndex());
    }

    /**
     * Post-login task for an interflow request. It starts AuthorizationActivity with an action-3
     * call whose data is the requesting package name from InterflowSession. It uses the
     * application context with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a
     * non-activity context, so it can run after this activity is gone.
     */
    static class LoginCompleteAction extends TimedUiTask {
        private LoginCompleteAction() {
        }

        @Override
        public void run() {
            AuthorizationCall authcall = new AuthorizationCall();
            authcall.action = 3;
            authcall.data = InterflowSession.getInstance().packageName;
            Intent authintent = new Intent();
            authintent.setClassName(PassportFacade.getAppContext().getPackageName(), AuthorizationActivity.class.getName());
            authintent.putExtra("INTENT_LOGINCALL", authcall);
            authintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PassportFacade.getAppContext().startActivity(authintent);
        }
    }

    /**
     * Post-login task for a /login cburl. It sends the saved URL as a webview client action with a
     * null title, the same bundle that onActivityResult builds for the logged-in case.
     */
    static class WebviewCallAction extends TimedUiTask {
        private String url;

        public WebviewCallAction(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", url);
            PassportFacade.getNetworkModule().clientAction(bundle);
        }
    }
}
