/*
 * Receives bind results for PassportAgent and writes its fields directly. On connect it stores the
 * proxy, sets INIT_DONE, links the death recipient, registers the pending callback, sends action
 * 1008 with the status bar height, and pushes any valid cached user to the plugin before renewing
 * the cookie. On disconnect it clears the proxy and returns to NOT_INIT so ensureInit can bind
 * again.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.iqiyi.news.akq;

class PassportServiceConnection implements ServiceConnection {

    final PassportAgent passportAgent;

    PassportServiceConnection(PassportAgent passportAgent) {
        this.passportAgent = passportAgent;
    }

    @Override
    public void onServiceConnected(ComponentName comp, IBinder binder) {

        PassportAgent passportAgent = PassportServiceConnection.this.passportAgent;
        passportAgent.mPassportService = IPassportSDKApi.Stub.asInterface(binder);
        if (passportAgent.mPassportService != null) {
            try {
                // Must precede setCurrentUserInfo and renewCookie below, which pass through
                // isReady and would otherwise drop their calls.
                passportAgent.mState = passportAgent.INIT_DONE;
                binder.linkToDeath(PassportServiceConnection.this.passportAgent.mDeathRecipient, 0);
                passportAgent.mPassportService.registCallback(passportAgent.mPassportCallback);
                Bundle params = new Bundle();
                //计算状态栏高度
                params.putInt("status_bar_height", akq.a());
                passportAgent.mPassportService.sendAction(1008, params);
                if (passportAgent.isUserInfoValided(passportAgent.mUserInfoCache)) {//同步新老版本的usercache
                    passportAgent.setCurrentUserInfo(passportAgent.mUserInfoCache);
                    passportAgent.renewCookie();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName comp) {
        passportAgent.mPassportService = null;
        passportAgent.mState = passportAgent.NOT_INIT;
    }
}
