/*
 * Holds the wanted status-bar style and applies it through the implementation chosen for the
 * device, once the host is ready. Each setter records a value and sets its bit plus bit 0x01, then
 * tries to apply. Visibility and background apply only from state 1 (onAttached) with a window and
 * a status-bar view. Font style applies only from state 2 (onResumed). The general impl.apply()
 * runs once: it sets 0x02 and clears 0x01, and 0x02 blocks later runs.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;

public class StatusBarCompat {
    private static int statusBarHeight;
    private StatusBarBase impl;
    private StatusBarHost host;

    private boolean fontDark;
    // 样式是否显示
    private boolean visible = true;
    // 背景色(默认透明)
    private int backgroundColor = 0;
    // 更新flag
    private int flags;
    // 当前的阶段
    private int state = 0;

    /**
     * The DeviceUtil checks run in order and the first match picks the implementation;
     * StatusBarBase is the fallback.
     */
    public StatusBarCompat(Activity activity, @NonNull StatusBarHost host) {
        this.host = host;
        if (DeviceUtil.usesActivityStatusBar()) {
            impl = new ActivityStatusBarImpl(activity, host);
        } else if (DeviceUtil.usesTranslucentStatusBar()) {
            impl = new TranslucentStatusBarImpl(host);
        } else if (DeviceUtil.usesDarkModeStatusBar()) {
            impl = new DarkModeStatusBar(host);
        } else {
            impl = new StatusBarBase(host);
        }
    }

    public static int getStatusBarHeight() {
        // The height is cached in a static field. If the resource is not found, it stays 0, the
        // method returns 0, and the next call tries again.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        } else {
            Resources appResources = Resources.getSystem();
            int statusBarHeightId = appResources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = appResources.getDimensionPixelSize(statusBarHeightId);
            }
            return statusBarHeight;
        }
    }

    private void applyPendingStyle() {
        // For example, setBackgroundColor before attach leaves flags at 0x09. onAttached then runs
        // apply once and leaves 0x0A, and applyBackground clears 0x08, leaving 0x02.
        if ((flags & 0x01) != 0 && (flags & 0x02) == 0) {
            if (state >= 1 && host.getWindow() != null) {
                flags |= 0x02;
                flags &= ~0x01;
                impl.apply();
            }
        }
    }

    private void applyVisibility() {
        // The 0x10 bit is never cleared, so every later onAttached applies visibility again.
        if ((flags & 0x10) != 0) {
            if (state >= 1 && host.getWindow() != null && host.getStatusBar() != null) {
                impl.applyVisibility(host.getStatusBar(), visible);
            }
        }
    }

    private void applyBackground() {
        if ((flags & 0x08) != 0) {
            if (state >= 1 && host.getWindow() != null && host.getStatusBar() != null) {
                flags &= ~0x08;
                impl.applyBackground(host.getStatusBar(), backgroundColor);
            }
        }
    }

    private void applyFontStyle() {
        // The 0x04 bit stays set, so each onResumed applies the font style again.
        if ((flags & 0x04) != 0) {
            if (state >= 2) {
                impl.applyFontStyle(fontDark);
            }
        }
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        flags |= 0x08;
        flags |= 0x01;
        applyPendingStyle();
        applyBackground();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        flags |= 0x10;
        flags |= 0x01;
        applyPendingStyle();
        applyVisibility();
    }


    public void setStyle(boolean visible, int backgroundColor, boolean dark) {
        setVisible(visible);
        setBackgroundColor(backgroundColor);
        setFontDark(dark);
    }

    /**
     * Applies everything recorded before the view existed; the font style waits for onResumed.
     */
    public void onAttached() {
        state = 1;
        applyPendingStyle();
        applyVisibility();
        applyBackground();
    }


    public void setFontDark(boolean isDarkFont) {
        fontDark = isDarkFont;
        flags |= 0x04;
        flags |= 0x01;
        applyPendingStyle();
        applyFontStyle();
    }

    public void onResumed() {
        state = 2;
        applyFontStyle();
    }

}
