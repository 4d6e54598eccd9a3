/*
 * Receives login events; each method except onLoginShowing takes an int request code.
 */
package com.iqiyi.news.app.passport;

import android.support.annotation.Keep;

@Keep
public interface LoginEventCallback {
    void onLoginSuccess(int requestCode);

    void onLoginFailed(int requestCode);

    void onLoginCancel(int requestCode);

    void onLoginShowing();

    void onDismiss(int requestCode);

}
