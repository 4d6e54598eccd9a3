/*
 * Receives the outcome of one passport login started from ThirdPartyAuthPlugin and turns each
 * result into a dialog, a page change or a listener report. Its three fields are fixed at
 * construction, and the dialog button and dismiss listeners read them to act on the same activity.
 * In the activity branches the loading bar from onStart is dismissed first.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Handles passport login results for one third-party login. With no activity and a listener set,
 * most results only report onFailure(null). With an activity they dismiss the loading bar and act on
 * the activity.
 */
class ThirdPartyLoginCallback implements SnsLoginCallback {

    /**
     * Null when the soft reference held no AccountBaseActivity. With no activity and no plugin
     * listener, every result except onLoginSuccess does nothing.
     */
    final AccountBaseActivity activity;

    final ThirdPartyAuthPlugin plugin;

    /**
     * Login type from the plugin (4, 2 or 29). onLoginSuccess stores it as the security status and
     * passes it as the SP file name.
     */
    final int actionType;

    ThirdPartyLoginCallback(ThirdPartyAuthPlugin plugin, AccountBaseActivity activity, int loginType) {
        super();
        this.plugin = plugin;
        this.activity = activity;
        this.actionType = loginType;
    }

    @Override
    public void onStart() {
        // activity is null when the reference did not hold a AccountBaseActivity. In that case no
        // loading bar is shown.
        if (activity != null) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
    }

    @Override
    public void onSpecialCode(String message) {
        // The listener is told only when there is no activity. Every other case with an activity
        // takes the activity branch.
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            // Cancel opens the plugin's phone account page. OK opens page 12 and finishes the
            // activity.
            DialogHelper.showDialog(activity, message, activity.getString(R.string.psdk_btn_cancel), new ThirdPartyCancelClickListener(this),
                    activity.getString(R.string.psdk_btn_OK), new ThirdPartyOkClickListener(this));
            LoginPingback.sendPagePingback( "accguard_unprodevlogin");
        }
    }

    @Override
    public void onCodeError(String message, String response) {
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            DialogHelper.showMessageDialog(activity, response, new ThirdPartyFinishOnDismissListener(this));
        }
    }

    @Override
    public void onLoginSuccess() {
        if (activity != null) activity.dismissLoadingBar();
        UserStateUtils.setSecurityStatus(actionType);
        LoginConfig.buildSpFileName(String.valueOf(actionType));
        LoginPingback.sendPagePingback("other_login");
        if (activity != null) activity.finish();
    }

    @Override
    public void onUnknownError(String code, String message) {
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            DialogHelper.showChoiceDialog(activity, new ThirdPartyDismissClickListener(this), new ThirdPartyWxEndClickListener(this));
        }
    }

    @Override
    public void onFailure() {
        // With an activity, this result opens the phone account page and also reports to a set
        // listener, then finishes the activity.
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            plugin.openPhoneAccount(activity);
            if (plugin.listener != null) {
                plugin.listener.onFailure(null);
            }
            activity.finish();
        }
    }

    @Override
    public void onVerifyRequired() {
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            PassportPageUtils.startPhoneAccountActivity(activity, 9, false, -1);
            activity.finish();
        }
    }

    @Override
    public void onAccountLocked() {
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            Bundle extras = new Bundle();
            extras.putBoolean("isSetPrimaryDevice", false);
            // Opens the VERIFY_DEVICE_H5 page with isSetPrimaryDevice false, then finishes the
            // activity.
            PassportPageUtils.startPhoneAccountActivity(activity, PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal(), extras, false, -1);
            activity.finish();
        }

    }

    @Override
    public void onNeedsRealName() {
        if (activity == null && plugin.listener != null) {
            plugin.listener.onFailure(null);
        } else if (activity != null) {
            activity.dismissLoadingBar();
            PassportPageUtils.startPhoneAccountActivity(activity, 16, false, -1);
            activity.finish();
        }
    }
}
