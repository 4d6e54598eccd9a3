/*
 * Status-bar implementation that uses the translucent mode when the device supports it and the SDK
 * is KitKat (API 19) or later. It falls back to the base apply when the device check fails. On a
 * supported device below KitKat, apply does nothing.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.support.annotation.NonNull;

class TranslucentStatusBarImpl extends StatusBarBase {
    public TranslucentStatusBarImpl(@NonNull StatusBarHost host) {
        super(host);
    }

    @Override
    public void apply() {
        if (DeviceUtil.isTranslucentSupported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                super.applyTranslucent();
            }
        } else {
            super.apply();
        }
    }
}
