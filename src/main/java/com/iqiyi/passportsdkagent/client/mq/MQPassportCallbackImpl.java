/*
 * Forwards each ClientCallback event to the instance returned by
 * IClientPassportCallbackImpl.getInstance(), looked up again on every call. Most methods wrap the
 * forwarding in a try/catch that prints any Exception and swallows it. onLogin only returns when
 * the instance is null, and onLogout both checks for null and catches.
 */
package com.iqiyi.passportsdkagent.client.mq;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.iqiyi.feeds.ClientCallback;
import com.iqiyi.feeds.ClientCallback;
import com.iqiyi.passportsdkagent.client.plugin.IClientPassportCallbackImpl;

@Keep
public class MQPassportCallbackImpl implements ClientCallback {

    protected ClientCallback callback;

    /**
     * Not cached, so each event reaches whatever instance is current at that moment.
     */
    private ClientCallback getCallback(){
        return IClientPassportCallbackImpl.getInstance();
    }

    @Override public void onActionResult(int code, Bundle data) {
        try {
            // A null instance causes a NullPointerException here, which is caught and printed like
            // any other Exception.
            getCallback().onActionResult(code, data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onLogin(int action) {
        if(getCallback() == null){
            return ;
        }
        // With no try/catch here, exceptions from the callback reach the caller of onLogin.
        getCallback().onLogin(action);
    }

    @Override public void onLoginFailed(int action) {
        try {
            getCallback().onLoginFailed(action);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onLogout() {
        if(getCallback() == null){
            return ;
        }
        try {
            getCallback().onLogout();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onShareCancel(String platform) {
        try {
            getCallback().onShareCancel(platform);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onShareComplete(String platform) {
        try {
            getCallback().onShareComplete(platform);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onShareError(String platform, String msg) {
        try {
            getCallback().onShareError(platform, msg);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onUserChange() {
        try {
            getCallback().onUserChange();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
