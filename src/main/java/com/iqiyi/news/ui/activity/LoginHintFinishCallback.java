/*
 * Ties the login dialog's outcome to the hosting LoginHintActivity. Dismissal or a successful
 * login finishes it, while cancel, failure and showing events are ignored, so the page stays open
 * until one of those two.
 */
package com.iqiyi.news.ui.activity;

import com.iqiyi.news.app.passport.LoginEventCallback;

class LoginHintFinishCallback
        implements LoginEventCallback {
    final LoginHintActivity activity;

    LoginHintFinishCallback(LoginHintActivity loginhintactivity) {
        activity = loginhintactivity;
    }

    @Override
    public void onDismiss(int i) {
        activity.finish();
    }

    @Override
    public void onLoginCancel(int i) {
    }

    @Override
    public void onLoginFailed(int i) {
    }

    @Override
    public void onLoginShowing() {
    }

    @Override
    public void onLoginSuccess(int i) {
        activity.finish();
    }
}
