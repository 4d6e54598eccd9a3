/*
 * Records a status bar color resource, a translucent-layout flag and a dark-text flag through
 * chained setters, then apply() writes them to the activity's window after saving the window's
 * current status bar color and system UI flags. release() writes those saved values back, so it
 * must run on the same instance after apply; without a prior apply it restores zeros. Every
 * factory returns a new instance, so the helper that applied must be kept for release. enter and
 * exit only toggle the window's fullscreen flag and do not touch the saved state.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling of the account pages: a color (or translucent bar) and dark or light status
 * bar text, applied to the page's window and put back on release; enter/exit hide and show the
 * bar for full-screen pages.
 */
public class ImmersiveHelper {
    private final Activity activity;
    private int colorRes;
    private boolean translucent;
    private boolean darkText;
    private int savedColor;
    private int savedFlags;

    private ImmersiveHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImmersiveHelper with(Activity activity) {
        return new ImmersiveHelper(activity);
    }

    public static ImmersiveHelper with(Fragment fragment) {
        return new ImmersiveHelper(fragment.getActivity());
    }

    public static ImmersiveHelper get(Activity activity) {
        return with(activity);
    }

    public static ImmersiveHelper getInstance(Activity activity) {
        return with(activity);
    }

    public ImmersiveHelper statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersiveHelper translucent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    public ImmersiveHelper darkText(boolean darkText) {
        this.darkText = darkText;
        return this;
    }

    public void apply() {
        // The status bar color calls exist only from Lollipop, so older systems and a null
        // activity skip styling entirely.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Saved before any change so release can undo it; a second apply on the same instance
        // saves the values the first one set, and release then restores those.
        savedColor = window.getStatusBarColor();
        savedFlags = decor.getSystemUiVisibility();
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds,
        // which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A color resource of 0, the default, keeps the current bar color.
        if (colorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        // Starts from the saved flags so other system UI bits survive; bits are only added here,
        // so darkText(false) does not clear a light-status-bar bit that was already set.
        int flags = savedFlags;
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag exists only from Marshmallow; on Lollipop dark text is
        // ignored.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void release() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(savedColor);
        activity.getWindow().getDecorView().setSystemUiVisibility(savedFlags);
    }

    /** Full screen: the status bar hidden. */
    public void enter() {
        // No version check here, unlike apply; the flag hides the status bar.
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void exit() {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The page's own styling: the app's status bar color with dark text. */
    public void register() {
        // Keeps any color or translucency set earlier on this instance; with none set, the bar
        // color stays as it is.
        darkText(true).apply();
    }

    /**
     * Same as release, so it must be called on the instance that registered.
     */
    public void unregister() {
        release();
    }
}
