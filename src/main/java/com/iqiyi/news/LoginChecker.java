/*
 * Runs a caller's callback once the user is signed in. If Passport already reports a login,
 * onSuccess fires at once and no dialog is shown. Otherwise the login hint dialog is shown with a
 * wrapper callback that translates its outcome: success maps to onSuccess, and both failure and
 * cancel map to onCancel. Every event, including showing and dismissal, is also forwarded to owner
 * when one is given.
 */
package com.iqiyi.news;

import android.app.Activity;

import com.iqiyi.news.app.passport.LoginEventCallback;
import com.iqiyi.news.ui.fragment.LoginHintDialogFragment;
import com.iqiyi.passportsdkagent.Passport;

/**
 * Runs an action that needs an account: at once when signed in, else after the login that the
 * login hint offers (owner hears the login's outcome too).
 */
public class LoginChecker {
    public static void checkLogin(Activity activity, String rpage, String block, String rseat, long itemId,
                                  final LoginEventCallback owner, int requestCode, final LoginCheckCallback callback) {
        // callback is called without a null check, so it must be given; owner may be null.
        if (Passport.isLogin()) {
            callback.onSuccess();
            return;
        }
        // rpage, block, rseat, itemId and requestCode are handed to the dialog as they are, with 0
        // as its second argument.
        LoginHintDialogFragment.showDialog(activity, 0, rpage, block, rseat, itemId, new LoginEventCallback() {
            @Override
            public void onLoginSuccess(int code) {
                // callback runs before owner, so the guarded action is triggered before owner
                // hears of the login.
                callback.onSuccess();
                if (owner != null) {
                    owner.onLoginSuccess(code);
                }
            }

            @Override
            public void onLoginFailed(int code) {
                // For callback a failed login counts as a cancel, while owner still tells failure
                // from cancel by which of its methods is called.
                callback.onCancel();
                if (owner != null) {
                    owner.onLoginFailed(code);
                }
            }

            @Override
            public void onLoginCancel(int code) {
                callback.onCancel();
                if (owner != null) {
                    owner.onLoginCancel(code);
                }
            }

            @Override
            public void onLoginShowing() {
                // Showing and dismissal reach only owner; callback hears nothing of them.
                if (owner != null) {
                    owner.onLoginShowing();
                }
            }

            @Override
            public void onDismiss(int code) {
                if (owner != null) {
                    owner.onDismiss(code);
                }
            }
        }, requestCode);
    }
}
