/*
 * Turns each outcome of the pair-auth request sent by XiaomiOpenIdCallback into a dialog, a toast
 * or a move to another account page. It reads the activity, the two host views and the login
 * handler from the parent callback. It uses interflow when the activity implements
 * ActivityCallback, and pageHost otherwise. Most outcomes dismiss the loading bar first.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.os.Bundle;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

class XiaomiLoginCallback implements SnsLoginCallback {

    final XiaomiOpenIdCallback parent;

    XiaomiLoginCallback(XiaomiOpenIdCallback parent) {
        this.parent = parent;
    }

    /**
     * Nothing is shown at the start, because requestXiaomiOpenId has already shown the loading
     * bar.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSpecialCode(String text) {
        parent.activity.dismissLoadingBar();
        DialogHelper.showAccountGuardDialog(parent.activity, text, "accguard_unprodevlogin");
    }

    @Override
    public void onCodeError(String code, String text) {
        parent.activity.dismissLoadingBar();
        DialogHelper.showNoticeDialog(parent.activity, text, null);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onLoginSuccess() {
        // Status 30 is stored as the security status and saved as the login type before the
        // success toast is shown.
        UserStateUtils.setSecurityStatus(30);
        LoginConfig.saveLoginType(String.valueOf(30));
        LoginPingback.sendPagePingback("mba3rdlgnok_xm");
        parent.activity.dismissLoadingBar();
        PassportFacade.getUiHandler().showToast(parent.activity,
                parent.activity.getString(R.string.psdk_sns_login_success, parent.activity.getString(R.string.psdk_sns_title_xiaomi)));

        // A security status of 1, or an account that is not bound, sends the flow to the handler's
        // multi-account check. Otherwise the bind-phone page opens.
        if (UserStateUtils.getSecurityStatus() == 1 || !PassportPageUtils.isAccountBound()) {
            parent.handler.startLoginCheck();
        } else {
            if (parent.activity instanceof ActivityCallback) {
                parent.interflow.startPhoneAccount(3, null);
            } else {
                parent.pageHost.switchPageWithOption(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
            }
        }
    }

    @Override
    public void onUnknownError(String code, String text) {
        parent.activity.dismissLoadingBar();
        DialogHelper.showDefaultErrorDialog(parent.activity);
    }

    /**
     * Delegates to the parent, so this shows the same toast as a network failure of the open id
     * request.
     */
    @Override
    public void onFailure() {
        parent.showLoginError();
    }

    @Override
    public void onVerifyRequired() {
        //设备校验
        parent.activity.dismissLoadingBar();
        // Both device paths pass isSetPrimaryDevice as false. Required verification and a locked
        // account differ only in the page they open.
        Bundle params = new Bundle();
        params.putBoolean("isSetPrimaryDevice", false);
        if (parent.activity instanceof ActivityCallback) {
            parent.interflow.startPhoneAccount(9, params);
        } else {
            parent.pageHost.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), params);
        }
    }

    @Override
    public void onAccountLocked() {
        parent.activity.dismissLoadingBar();
        Bundle params = new Bundle();
        params.putBoolean("isSetPrimaryDevice", false);
        if (parent.activity instanceof ActivityCallback) {
            parent.interflow.startPhoneAccount(29, params);
        } else {
            parent.pageHost.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal(), params);
        }
    }

    @Override
    public void onNeedsRealName() {
        parent.activity.dismissLoadingBar();
        // Marks privacy as checked and turns off SMS login before opening the phone verification
        // entrance.
        LoginSession.getInstance().setPrivacyChecked(true);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        if (parent.activity instanceof ActivityCallback) {
            parent.interflow.startPhoneAccount(16, null);
        } else {
            parent.pageHost.navigateTo(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }
    }
}
