/*
 * Host activity for the lite login dialogs. onCreate reads an action id from the intent (1 when
 * absent), resets shared LoginSession state and picks one entry flow; unknown ids go to
 * dispatchLogin. dispatchLogin closes when the user is already logged in and offers re-login
 * dialogs when allowed. Otherwise it prefetches the device's phone number, racing the request
 * against a timer so that handlePhoneResult chooses one-tap mobile login or SMS login. The jump
 * methods route verification steps to dialogs or other activities and often finish this one, and
 * each finish sends a local LITE_FINISH broadcast. finishIfNeeded closes after login results only
 * when onCreate enabled mobile login for the action.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

public class LoginActivityMarker extends AccountBaseActivity implements CompletionCallback {

    public static void launch(Activity activity, int actionId) {
        // Passes an empty title, so no title extra is added and the dialogs keep their default
        // heading.
        launchWithTitle(activity, "", actionId);
    }

    public static void launchWithTitle(Activity activity, String title, int actionId) {
        Intent intent = new Intent(activity, LoginActivityMarker.class);
        intent.putExtra("actionid", actionId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        activity.startActivity(intent);
    }

    @Override
    public void onComplete() {
        showLoginLoadingBar(null);
    }

    public void onLoginFail(int errorCode) {
        // The error code is mapped to a title resource that is inserted into the failure message.
        PassportFacade.getUiHandler().showToast(this, getString(
                R.string.psdk_sns_login_fail, getString(PassportPageUtils.getSnsTitleResId(errorCode))));
        finishIfNeeded();
    }

    public void showUnprodevDialog(String message) {
        PassportPageUtils.hideSoftInput(this);
        DialogHelper.showChoiceDialog(this, message, getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishIfNeeded();
            }
        }, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginSession.getInstance().setLoginType("accguard_unprodevlogin_QR");
                // The OK path records the login type, opens PhoneAccountActivity with 11 and
                // always finishes, unlike cancel, which depends on finishIfNeeded.
                PassportPageUtils.startPhoneAccountActivity(LoginActivityMarker.this, 11, false, -1);
                finish();
            }
        });
    }

    public void onDeviceVerifyDialog(String title, String message) {
        PassportPageUtils.hideSoftInput(this);
        // Closing the tip, however it is closed, runs finishIfNeeded.
        DialogHelper.showTipDialog(this, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishIfNeeded();
            }
        });
    }

    public void hideLoading() {
        dismissLoadingBar();
    }

    public void showConfirmDialog(String title, String message) {
        PassportPageUtils.hideSoftInput(this);
        DialogHelper.showRegisterConfirmDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIfNeeded();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterManager.getInstance().confirmRegister(LoginActivityMarker.this);
            }
        });
    }

    public void onLoginSuccess(int actionId) {
        UserStateUtils.setSecurityStatus(actionId);
        LoginConfig.setLastLoginWay(String.valueOf(actionId));
        PassportFacade.getUiHandler().showToast(this, getString(R.string.psdk_login_success));
        LoginHelper.guideFingerRegister((Activity) this);
        finishIfNeeded();
    }

    private void finishIfNeeded() {
        // onCreate clears this flag and sets it back only for actions 27, 28, 35, 39 and 40, so
        // for other actions login results leave the activity open.
        if (LoginSession.getInstance().isMobileLoginEnabled()){
            finish();
        }

    }

    public void jumpToDeviceSetting() {
        PassportPageUtils.hideSoftInput(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportPageUtils.startPhoneAccountActivity(this, 9, false, -1);
        finish();
    }

    public void jumpToDeviceManage() {
        PassportPageUtils.hideSoftInput(this);
        PassportPageUtils.startPhoneAccountActivity(this, 29, false, -1);
        finish();
    }

    public void jumpToLitePage() {
        PassportPageUtils.hideSoftInput(this);
        // Before relaunching with action 16, the session is marked privacy-checked and SMS login
        // is disallowed; the new instance then opens the verify-phone dialog.
        LoginSession.getInstance().setPrivacyChecked(true);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        launch(this, 16);
        finish();
    }

    @Override
    public void finish() {
        // Passing 0 and 0 removes the transition animation; the LITE_FINISH broadcast follows
        // every finish, including those made by the jump methods below.
        super.finish();
        overridePendingTransition(0,0);

        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void jumpToEditInfoPage(boolean animDown, boolean animUp, Bundle extras) {
        super.jumpToEditInfoPage(animDown, animUp, extras);
        finish();
    }

    @Override
    public void jumpToPageId(int pageId, boolean animDown, boolean animUp, Bundle extras) {
        // Page 6001 is sent to the device page opened with 9 instead of the inherited handling.
        if (pageId != 6001) {
            super.jumpToPageId(pageId, animDown, animUp, extras);
        } else {
            jumpToPrimaryDevice();
        }
    }

    private void jumpToPrimaryDevice() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportPageUtils.startPhoneAccountActivity(this, 9, false, -1);
        finish();
    }

    @Override
    protected void jumpToQrVerifyPage(boolean animDown, boolean animUp, Bundle extras) {
        super.jumpToQrVerifyPage(animDown, animUp, extras);
        finish();
    }

    @Override
    public void jumpToSmsVerifyPage(Context context, int actionId, boolean animUp, Bundle verifyExtras) {
        SmsVerifyDialog.showVerifyDialog(getSupportFragmentManager(), "LiteSmsVerifyUI", verifyExtras);
    }

    @Override
    public void jumpToSmsVerifyUIPage(boolean animDown, boolean animUp, Bundle extras) {
        finishShowingDialog();
        SmsVerifyDialog.showVerifyDialog(getSupportFragmentManager(), "LiteSmsVerifyUI", extras);
    }

    @Override
    protected void jumpToUnderLoginPage(boolean animDown, boolean animUp, Bundle extras) {
        super.jumpToUnderLoginPage(animDown, animUp, extras);
        finish();
    }

    @Override
    protected void jumpToVerifyPhonePage(int actionId, boolean animDown, boolean animUp, Bundle extras) {
        // Sets the same session flags as jumpToLitePage, but the verify-phone fragment opens in
        // this activity instead of relaunching it.
        LoginSession.getInstance().setPrivacyChecked(true);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        finishShowingDialog();
        LiteVerifyPhoneFragment.showInstance(this, extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FingerLoginHelper.setAutoShowDialog(false);
        AvatarFileUtils.setEnabled(true);
        LoginHelper.syncFingerState();
        ImmersiveHelper.getInstance(this).register();

        // An intent without actionid gets 1, which no case matches, so it takes the default
        // dispatchLogin flow.
        int actionId = PassportSdkUtils.getIntExtra(getIntent(), "actionid", 1);

        // Only action 17 keeps the pending UI task, and only 34 keeps the verify requirement and
        // listener; all other actions start clean.
        if (actionId != 17) {
            LoginSession.getInstance().setUiTask(null);
        }
        if (actionId != 34) {
            LoginSession.getInstance().setVerifyRequired(false);
            LoginSession.getInstance().setVerifyListener((ResultCallback) null);
        }
        // Reset on each launch; the cases that set it back to true are the ones whose results
        // close the activity through finishIfNeeded.
        LoginSession.getInstance().setMobileLoginEnabled(false);

        switch (actionId) {
            case 10:
                loginByStoredPhone();
                break;
            case 16:
                LiteVerifyPhoneFragment.showDialog(this);
                break;
            case 27:
                LoginSession.getInstance().setMobileLoginEnabled(true);
                PassportPageUtils.openModifyPhone(this);
                break;
            case 28:
                LoginSession.getInstance().setMobileLoginEnabled(true);
                new SdkLoginPresenter(this).startRegister((Context) this);
                break;
            case 32:
                SelfInfoShowHelper.enterSelfInfoEdit(this);
                break;
            case 34:
                SelfInfoShowHelper.editForPaopao(this);
                break;
            case 35:
                LoginSession.getInstance().setMobileLoginEnabled(true);
                if (LoginHelper.canShowFingerDialog()) {
                    LoginHelper.startFingerGuide(this, true);
                    break;
                }
                // no finger guide available: fall through to the default login flow
            default:
                dispatchLogin();
                break;
            case 39:
                LoginSession.getInstance().setMobileLoginEnabled(true);
                break;
            case 40:
                LoginSession.getInstance().setMobileLoginEnabled(true);
                new SdkLoginPresenter(this).startQuickLogin(this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a prefetch has started; cancelling it stops its finish
        // callback after destruction.
        if (prefetchTimer != null) {
            prefetchTimer.cancel();
        }
        LoginSession.getInstance().setChannelId("");
        ImmersiveHelper.getInstance(this).unregister();
    }

    @Override
    public void onPause() {
        super.onPause();
        PassportFacade.getNetworkModule().listener().onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PassportFacade.getNetworkModule().listener().onPageResume((Context) this);
    }

    private void dispatchLogin() {
        // 已经登录 → 关闭页面
        if (PassportFacade.isLoggedIn()) {
            finish();
            return;
        }
        // When re-login is allowed, the re-SMS dialog opens if the finger dialog can be shown, and
        // the social login dialog opens otherwise.
        if (LoginConfig.canRelogin()) {
            if (LoginHelper.canShowFingerDialog()) {
                LiteReSmsLoginDialog.showReSmsLogin(this);
                return;
            } else {
                SnsLoginDialog.show(this);
                return;
            }
        }

        // 本手机号点登录
        prefetchPhone();
    }

    private void loginByStoredPhone() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        String phoneNum = userInfo.getUserPhoneNum();
        String type = LoginConfig.getLastLoginWay();
        // Re-SMS login needs an area code, a last login way equal to one of the two strings
        // checked, and a non-empty, valid phone number; if any is missing, the plain SMS dialog
        // opens.
        if (!TextUtils.isEmpty(userInfo.getAreaCode())
                && ("LoginBySMSUI".equals(type) || "PassportFingerLoginActivity: ".equals(type))
                && !TextUtils.isEmpty(phoneNum) && !PassportSdkUtils.isInvalidPhone(phoneNum)) {
            LiteReSmsLoginDialog.showReSmsLogin(this);
        } else {
            SmsLoginDialog.show(this);
        }
    }

    private void prefetchPhone() {
        // A device without mobile login goes straight to the failure branch, and a still-valid
        // earlier prefetch skips the request.
        if (!PassportPageUtils.isMobileLoginAvailable((Context) this)) {
            handlePhoneResult(false);
            return;
        }
        if (LoginSession.getInstance().checkPrefetchValid()) {
            handlePhoneResult(true);
            return;
        }
        // Loading stays up until handlePhoneResult dismisses it, which the first of the callback
        // and the timer triggers.
        showLoginLoadingBar(getString(R.string.psdk_on_loading));
        final long startTime = System.currentTimeMillis();
        startPrefetchTimer();
        PassportModule passportModule = (PassportModule) (ModuleCommunication) ModuleCommunicationManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(311);
        bean.context = this;
        passportModule.sendMessage(bean,
                new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Once the timer has fired, the result only sends a pingback, because the
                        // timeout has already run handlePhoneResult.
                        if (!prefetchTimedOut) {
                            prefetchDone = true;
                            DebugLogger.logFormatted("AccountBaseActivity", "prefetch phone success time is %d",
                                    Long.valueOf(System.currentTimeMillis() - startTime));
                            handlePhoneResult(true);
                        } else {
                            LoginPingback.sendPagePingback("quick_getphoneex");
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        if (!prefetchTimedOut) {
                            prefetchDone = true;
                            DebugLogger.logFormatted("AccountBaseActivity", "prefetch phone fail time is %d",
                                    Long.valueOf(System.currentTimeMillis() - startTime));
                            handlePhoneResult(false);
                        } else {
                            LoginPingback.sendPagePingback("quick_getphoneex");
                        }
                    }
                });
    }

    // set once the prefetch callback has been handled
    private boolean prefetchDone = false;
    // set once the prefetch timer has fired; late callbacks are then only reported
    private boolean prefetchTimedOut = false;
    // the pending prefetch timer, cancelled in onDestroy
    private FinishCallbackTimer prefetchTimer;

    private void startPrefetchTimer() {
        // Started before the request is sent and kept in prefetchTimer so onDestroy can cancel it.
        FinishCallbackTimer timer = new FinishCallbackTimer(3000L, 1000L);
        timer.setFinishListener(new FinishCallbackTimer.FinishListener() {
            @Override
            public void onCountdownFinished() {
                DebugLogger.log("AccountBaseActivity", "prefetch phone is over 2s");
                prefetchTimedOut = true;
                // If a callback already handled the result, the timeout only sets its flag;
                // otherwise it answers as a failure.
                if (!prefetchDone) {
                    handlePhoneResult(false);
                }
            }
        });
        timer.start();
        prefetchTimer = timer;
    }

    private void handlePhoneResult(boolean success) {
        // Each path starts by removing the loading bar shown in prefetchPhone.
        dismissLoadingBar();
        if (success) {
            UserInfo info = PassportFacade.getUserInfo();
            String phone = info.getUserPhoneNum();
            // An invalid fetched number still opens the one-tap dialog rather than SMS login.
            if (PassportSdkUtils.isInvalidPhone(phone)) {
                LiteMobileLoginDialog.show(this);
                return;
            }
            String prefeFtchPhone = DisplayFormatter.formatPhone(info.getAreaCode(), phone);
            String localPhone = LoginSession.getInstance().getAuthToken();
            // Example: a fetched number whose formatted form equals the session's auth token, or
            // any value containing @, opens the one-tap dialog; a different number sends the A7
            // stat pingback and continues to SMS login.
            if (prefeFtchPhone.equals(localPhone) || phone.contains("@")) {
                LiteMobileLoginDialog.show(this);
                return;
            }
            if(!prefeFtchPhone.equals(localPhone)){
                LoginPingback.sendStatPingback(String.valueOf(LoginSession.getInstance().getSimSlot()),"A7");
            }
        }
        // 短信登录
        loginByStoredPhone();
    }
}
