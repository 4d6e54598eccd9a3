/*
 * Forwards login actions to the network module's sdkLogin object, passing the completion view and
 * this presenter as the callback. WeChat login and the destruction of the host activity both call
 * PassportPageUtils.loginWithWeixin. QQ login reuses the register flow. The Huawei methods and the
 * view attach and detach hooks do nothing.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SdkLoginPresenter implements LoginViewCallbacks.EmptyCallback {

    private LoginViewCallbacks.CompletionCallback view;

    public SdkLoginPresenter(LoginViewCallbacks.CompletionCallback view) {
        this.view = view;
    }

    public void startLogin() {
        // Passes the completion view and this presenter as the callback.
        PassportFacade.getNetworkModule().sdkLogin().startLogin(view, this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PassportFacade.getNetworkModule().sdkLogin().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onViewAttach(Activity activity) {

    }

    public void startLoginFromContext(Context ctx) {
        PassportFacade.getNetworkModule().sdkLogin().startLogin(ctx, view, this);
    }

    public void startLoginFromFragment(Fragment fragment) {
        // Only the fragment is passed; neither the view nor this presenter is handed on.
        PassportFacade.getNetworkModule().sdkLogin().startLogin(fragment);
    }

    @Override
    public void onViewDetach() {

    }

    /**
     * Destroying the host activity triggers PassportPageUtils.loginWithWeixin with it.
     */
    @Override
    public void onActivityDestroy(Activity activity) {
        PassportPageUtils.loginWithWeixin(activity);
    }

    public void startRegister(Context ctx) {
        PassportFacade.getNetworkModule().sdkLogin().startRegister(ctx, view, this);
    }

    public void startQuickLogin(Context ctx) {
        // The view is told it is complete before the quick login starts. The SIM slot and auth
        // code come from the shared LoginSession, type is 0 and the last argument is null.
        view.onComplete();
        int simSlot = LoginSession.getInstance().getSimSlot();
        String authCode = LoginSession.getInstance().getAuthCode();
        int type = 0;
        PassportFacade.getNetworkModule().sdkLogin().startQuickLogin(ctx, simSlot, authCode, type, this, null);
    }

    // The lite pages and the other-way view start the third-party logins by these names.
    public void startWechatLogin(Activity activity) {
        PassportPageUtils.loginWithWeixin(activity);
    }

    public void startQqLogin(Context ctx) {
        // QQ login goes through the same sdkLogin register call as startRegister.
        startRegister(ctx);
    }

    /** The Huawei account SDK is not part of this build, so its login is not offered. */
    public void prepareHuaweiLogin(Activity activity) {
    }

    public void startHuaweiLogin() {
    }
}
