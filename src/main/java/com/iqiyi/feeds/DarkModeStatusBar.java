/*
 * Adds a MIUI-specific step to the base dark status bar handling. After the base class runs, it
 * reads a dark-mode flag constant by reflection and sets or clears that bit through a reflected
 * setExtraFlags call on the host window. This happens only when the host has a window and
 * DeviceUtil reports MIUI but not MIUI V6.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class DarkModeStatusBar extends StatusBarBase {
    public DarkModeStatusBar(@NonNull StatusBarHost host) {
        super(host);
    }

    @Override
    public void setDarkStatusBar(boolean isDark) {
        super.setDarkStatusBar(isDark);
        final Window window = host.getWindow();
        if (window == null) {
            return;
        }

        if (DeviceUtil.isMiui() && !DeviceUtil.isMiuiV6()) {
            applyMiuiDarkMode(window, isDark);
        }
    }

    /**
     * 通过反射设置MIUI窗口的状态栏深色模式标志
     */
    void applyMiuiDarkMode(Window window, boolean isDark) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isDark) {
                // Passing the flag as both value and mask turns on just that bit.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                // A zero value under the same mask clears only that bit.
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            // Any reflection failure, such as an absent class, field or method, is printed and
            // swallowed, so the call returns normally.
            e.printStackTrace();
        }

    }

}
