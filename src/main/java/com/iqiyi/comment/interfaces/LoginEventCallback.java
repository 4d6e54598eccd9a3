/*
 * Callback for a login prompt's lifecycle; every event except showing carries the affected item's
 * position.
 */
package com.iqiyi.comment.interfaces;

import android.support.annotation.Keep;

@Keep
public interface LoginEventCallback {
    public void onLoginShowing();

    public void onLoginSuccess(int itemPosition);

    public void onLoginCancel(int itemPosition);

    public void onLoginFailed(int itemPosition);

    public void onDismiss(int itemPosition);

}
