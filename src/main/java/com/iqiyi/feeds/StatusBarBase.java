/*
 * Applies status bar styling to whatever window the host reports, and does nothing when the host
 * has none. apply sets up a transparent bar with content laid out beneath it, applyVisibility and
 * applyBackground style the host's own view that stands in for the bar, and applyFontStyle
 * switches the icon colour. applyTranslucent adds back the flag that apply clears, so whichever of
 * the two runs last decides how the bar looks.
 */
package com.iqiyi.feeds;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Default status bar styling: content drawn under a transparent bar, the host's status bar view
 * sized to the bar and coloured, and dark or light icons where the platform allows it.
 */
public class StatusBarBase {
    protected final StatusBarHost host;

    public StatusBarBase(@NonNull StatusBarHost host) {
        this.host = host;
    }

    public void apply() {
        Window window = host.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The window must draw the bar's background itself, without the translucent flag, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing into the current flags keeps any set elsewhere; the two layout flags let content
        // run under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void applyTranslucent() {
        Window window = host.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void applyVisibility(View statusBar, boolean visible) {
        statusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Resized only when shown and wrong, which avoids a needless layout request; a view
        // without layout params keeps its height.
        if (visible && params != null && params.height != StatusBarCompat.getStatusBarHeight()) {
            params.height = StatusBarCompat.getStatusBarHeight();
            statusBar.setLayoutParams(params);
        }
    }

    public void applyBackground(View statusBar, int color) {
        statusBar.setBackgroundColor(color);
    }

    public void applyFontStyle(boolean dark) {
        setDarkStatusBar(dark);
    }

    /**
     * Dark icons on a light bar (API 23 and later); older platforms keep light icons.
     */
    public void setDarkStatusBar(boolean isDark) {
        Window window = host.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        // Only the light-status-bar bit changes, so the layout flags that apply set survive.
        int flags = decor.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
