/*
 * Turns the outcome of a WeChat login into toasts, follow-up pages and local broadcasts. The
 * parent class passes the WeChat error code to handleLoginResp, and on success drives the account
 * login through the callback returned by getThirdpartyLoginCallback. The result branches dismiss
 * the loading bar that onStart shows, may send WX_LOGIN_END or WX_LOGIN_SUCCESS broadcasts, pick a
 * follow-up page by the session status value, and mostly finish the activity.
 */
package com.velreren.video.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iqiyi.feeds.DialogHelper;
import com.iqiyi.feeds.SnsLoginCallback;
import com.iqiyi.feeds.LoginConfig;
import com.iqiyi.feeds.LoginPingback;
import com.iqiyi.feeds.LoginSession;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.LoginActivityMarker;
import com.iqiyi.feeds.RegisterManager;
import com.iqiyi.feeds.UserStateUtils;

import org.velreren.android.video.ui.account.R;

public class WXEntryActivity extends WXEntryActivityAbstract {

    /**
     * Sends WX_LOGIN_SUCCESS through the app context, then closes; onLoginSuccess is its only
     * caller.
     */
    private void endLogin() {
        LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_SUCCESS"));
        finish();
    }

    /**
     * When the session status value is 1, opens the login page with 10 before finishing; otherwise
     * it just finishes.
     */
    private void toAccountActivity() {
        LoginSession.LoginStatus status = LoginSession.getInstance().getStatusHolder();

        if (status != null && status.value == 1) {
            LoginActivityMarker.launch(this, 10);
        }

        finish();
    }

    @Override
    protected void handleLoginResp(int errorCode) {
        int errMsgId;

        // Code 0 only picks the success text and leaves the activity open for the auth request the
        // parent sends next; every other code closes through toAccountActivity before the toast is
        // shown.
        switch (errorCode) {
            case 0:
                errMsgId = R.string.psdk_auth_ok;
                break;
            case -2:
                errMsgId = R.string.psdk_auth_canc;
                toAccountActivity();
                break;
            case -4:
                errMsgId = R.string.psdk_auth_err;
                toAccountActivity();
                break;
            case -6:
                errMsgId = R.string.psdk_auth_package_sign_err;
                toAccountActivity();
                break;
            default:
                errMsgId = R.string.psdk_auth_exc;
                toAccountActivity();
                break;
        }

        PassportFacade.getUiHandler().showToast(this, errMsgId);
    }

    @Override
    protected SnsLoginCallback getThirdpartyLoginCallback() {
        return mThirdpartyLoginCallback;
    }

    /**
     * Created once per activity, so the parent's onStart call and its auth request both use this
     * same instance.
     */
    private SnsLoginCallback mThirdpartyLoginCallback = new SnsLoginCallback() {

        private void broadcastLoginEnd() {
            LoginSession.LoginStatus status = LoginSession.getInstance().getStatusHolder();

            // A status value of 3 suppresses the WX_LOGIN_END broadcast.
            if (status == null || status.value != 3) {
                LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
            }
        }

        @Override
        public void onStart() {
            showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        }

        @Override
        public void onVerifyRequired() {
            broadcastLoginEnd();
            dismissLoadingBar();
            PassportPageUtils.startPhoneAccountActivity(WXEntryActivity.this, 9, false, -1);
            finish();
        }
    
        @Override
        public void onAccountLocked() {
            broadcastLoginEnd();
            dismissLoadingBar();
            PassportPageUtils.startPhoneAccountActivity(WXEntryActivity.this, 29, false, -1);
            finish();
        }

        @Override
        public void onSpecialCode(String msg) {
            // Unlike the other error paths, the activity stays open behind the dialog.
            dismissLoadingBar();
            DialogHelper.showSpecialCodeDialog(WXEntryActivity.this, msg, "accguard_unprodevlogin");
        }

        @Override
        public void onCodeError(String status, String msg) {
            dismissLoadingBar();
            // The activity finishes only once the error dialog is dismissed.
            DialogHelper.showErrorDialog(WXEntryActivity.this, msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }

        @Override
        public void onNeedsRealName() {
            dismissLoadingBar();

            LoginSession.LoginStatus status = LoginSession.getInstance().getStatusHolder();

            // Status 1 reopens the login page with 16 and sends no end broadcast; any other status
            // broadcasts and opens the phone account page with 16.
            if (status != null && status.value == 1) {
                LoginActivityMarker.launch(WXEntryActivity.this, 16);
            } else {
                broadcastLoginEnd();
                PassportPageUtils.startPhoneAccountActivity(WXEntryActivity.this, 16, false, -1);
            }

            finish();
        }

        @Override
        public void onLoginSuccess() {
            dismissLoadingBar();

            LoginSession.LoginStatus status = LoginSession.getInstance().getStatusHolder();

            // Status value 1 selects the embedded pingback, any other the page pingback, both with
            // the same key.
            if (status != null && status.value == 1) {
                LoginPingback.sendLoginEmbedPingback("mba3rdlgnok_wx");
            } else {
                LoginPingback.sendPagePingback("mba3rdlgnok_wx");
            }

            UserStateUtils.setSecurityStatus(29);
            LoginConfig.setLoginWay(String.valueOf(29));
            LoginPingback.sendPagePingback("other_login");
            PassportFacade.getUiHandler().showToast(WXEntryActivity.this, R.string.psdk_login_success);

            // The extra phone account page is started before endLogin finishes this activity.
            if (UserStateUtils.getSecurityStatus() != 1 && PassportPageUtils.isAccountBound()) {
                PassportPageUtils.startPhoneAccountActivity(WXEntryActivity.this, 3, false, -1);
            }

            endLogin();
        }

        @Override
        public void onUnknownError(String status, String msg) {
            dismissLoadingBar();

            // The first button just closes; the second confirms registration and sends
            // WX_LOGIN_END directly, without broadcastLoginEnd's status check, and leaves the
            // activity open.
            DialogHelper.showRegisterConfirmDialog(WXEntryActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegisterManager.getInstance().confirmRegister(WXEntryActivity.this);
                    LocalBroadcastManager.getInstance(PassportFacade.getAppContext())
                            .sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
                }
            });
        }

        @Override
        public void onFailure() {
            // Shows the failure toast, then defers to toAccountActivity, which finishes.
            dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(WXEntryActivity.this, R.string.psdk_login_failure);
            toAccountActivity();
        }
    };
}
