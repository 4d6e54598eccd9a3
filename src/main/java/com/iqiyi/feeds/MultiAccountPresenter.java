/*
 * Carries the login steps of the account switch into LoginManager and PassportFacade. Account-info
 * and auth-cookie queries report to a ProgressListener through a weak proxy, so a closed page can
 * still be collected. A successful step queries the account info, and a failed one asks for an
 * auth cookie with the token. A further step logs out the default account and then verifies the
 * given cookie. Binding and cancel go straight to LoginManager.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.LoginListeners.ActionListener;
import com.iqiyi.feeds.LoginListeners.ErrorListener;
import com.iqiyi.feeds.LoginListeners.ProgressListener;

import java.lang.ref.WeakReference;

public class MultiAccountPresenter implements ActionListener {

    /**
     * Forwards both callbacks only while the listener is still reachable; after it is collected,
     * results are dropped silently.
     */
    public static class WeakCallbackProxy implements ErrorListener {
        WeakReference<ProgressListener> callbackRef;

        private WeakCallbackProxy(ProgressListener callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onResult(ResponseData data) {
            ProgressListener callback = callbackRef.get();
            if (callback != null) {
                callback.onResult(data);
            }
        }

        @Override
        public void onError(String code, String errName, String errMsg) {
            ProgressListener callback = callbackRef.get();
            if (callback != null) {
                callback.onError(code, errName, errMsg);
            }
        }
    }

    /**
     * Stays null with the no-argument constructor, and that null is what onSuccess and onFailure
     * then pass on.
     */
    private WeakCallbackProxy listener;

    public MultiAccountPresenter() {
    }

    public MultiAccountPresenter(ProgressListener listener) {
        this.listener = new WeakCallbackProxy(listener);
    }

    @Override
    public void onSuccess() {
        LoginManager.getInstance().queryAccountInfo(listener);
    }

    @Override
    public void onFailure(String token) {
        LoginManager.getInstance().queryAuthCookie(token, listener);
    }

    /**
     * The parameter hides the field: verification reports to this listener directly, not through
     * the weak proxy. Logout comes first, so the cookie is checked with no default account logged
     * in.
     */
    @Override
    public void onStep(String items, PassportResultListener listener) {
        PassportFacade.logoutDefault();
        PassportFacade.verifyAuthCookie(items, listener);
    }

    /** Logs in with the token the account binding returned. */
    public void completeBinding(String token, PassportResultListener listener) {
        // Uses the same logout-then-verify path as a login step.
        onStep(token, listener);
    }

    @SuppressWarnings("rawtypes")
    public void bindAccount(String auth_cookie, String uname,
                            String passwd, String icon, HttpCallback callback) {
        // The caller's callback is passed as given, with no weak wrapper around it.
        LoginManager.getInstance().requestAuthCookie(auth_cookie,
                uname, passwd, icon, callback);
    }

    @Override
    public void onCancel() {
        LoginManager.getInstance().keepAlive();
    }
}
