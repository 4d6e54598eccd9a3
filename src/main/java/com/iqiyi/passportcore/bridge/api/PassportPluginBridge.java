/*
 * Forwards each ClientCallback event to a ClientCallback proxy bound to the main process, which
 * comes from ApmqProxy. The proxy is created on first use and cached in a field. Only onLogin and
 * onLogout return quietly when no proxy can be obtained; the other methods call straight through
 * on the result of getCallback.
 */
package com.iqiyi.passportcore.bridge.api;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.feeds.ClientCallback;
import com.iqiyi.feeds.ApmqProxy;

@Keep
public class PassportPluginBridge implements ClientCallback {

    /**
     * Holds the cached proxy; it stays null until a lookup in getCallback succeeds.
     */
    ClientCallback callback;

    /**
     * Resolves the main-process ClientCallback on first use and caches it. While the lookup
     * returns null, it is retried on every call.
     */
    private ClientCallback getCallback(){
        if(callback == null){
            callback = ApmqProxy.newProxy(ClientCallback.class, ProcessUtil.getMainProcess());
        }
        return callback;
    }

    @Override public void onActionResult(int code, Bundle data) {
        getCallback().onActionResult(code, data);
    }

    @Override public void onLogin(int action) {
        // If the first call returns non-null, it also fills the cache, so the second call reuses
        // the same proxy.
        if(getCallback() == null){
            return ;
        }
        getCallback().onLogin(action);
    }

    @Override public void onLoginFailed(int action) {
        getCallback().onLoginFailed(action);
    }

    @Override public void onLogout() {
        if(getCallback() == null){
            return ;
        }
        getCallback().onLogout();
    }

    @Override public void onShareCancel(String platform) {
        getCallback().onShareCancel(platform);
    }

    @Override public void onShareComplete(String platform) {
        getCallback().onShareComplete(platform);
    }

    @Override public void onShareError(String platform, String msg) {
        getCallback().onShareError(platform, msg);
    }

    @Override public void onUserChange() {
        getCallback().onUserChange();
    }

}
