/*
 * An AppCompatActivity base class that sets up the status bar through ImmerseStatusBar on each
 * resume while not in landscape. The type, colour, dark-icon mode and placeholder view come from
 * overridable hooks. Orientation is recorded in onCreate and onConfigurationChanged, and the
 * ImmerseStatusBar is destroyed in onDestroy.
 */
package com.iqiyi.news.statusbar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

@Keep
public class StatusBarActivity extends AppCompatActivity {

    static String TAG = "StatusBarActivity";
    ImmerseStatusBar mStatusBar;
    /**
     * Read in onResume: in landscape the status bar setup is skipped and the previous mStatusBar
     * is kept.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 获取用于设置状态栏颜色的View
     */
    protected View getFakeStatusBarView() {
        // Returning null makes ImmerseStatusBar search for R.id.transstatusbar.
        return null;
    }

    /**
     * 获取状态栏字体颜色是否为深色
     */
    public boolean isStatusBarFontDark() {
        return true;
    }

    /**
     * 状态栏类型
     */
    public int statusBarType() {
        return ImmerseStatusBar.TYPE_NOT_FULLSCREEN;
    }

    /**
     * 状态栏颜色
     */
    public int statusBarBgColor() {
        // White for TYPE_NOT_FULLSCREEN and any unlisted type, transparent for TYPE_FULLSCREEN,
        // which makes ImmerseStatusBar hide the placeholder.
        int bgColor = 0xFFFFFFFF;
        switch (statusBarType()) {
            case ImmerseStatusBar.TYPE_DEFAULT:
                break;
            case ImmerseStatusBar.TYPE_FULLSCREEN:
                bgColor = 0x00000000;
                break;
            case ImmerseStatusBar.TYPE_NOT_FULLSCREEN:
                break;
        }
        return bgColor;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // This runs only when the manifest declares that the Activity handles the change
            // itself; otherwise the recreated Activity reads the orientation in onCreate.
            orientation = newConfig.orientation;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources() != null && getResources().getConfiguration() != null) {
            orientation = getResources().getConfiguration().orientation;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStatusBar != null) {
            mStatusBar.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume replaces mStatusBar with a new instance without destroying the old one. It
        // is null whenever statusBarType returns TYPE_DEFAULT.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 在这里统一设置状态栏可以统一fakeview的更改
            mStatusBar = ImmerseStatusBar.init(this, statusBarType(), statusBarBgColor(), isStatusBarFontDark(),
                    getFakeStatusBarView());
        }
    }

    /**
     * 更改状态栏字体颜色
     */
    public void updateStatusBarFontDark(final boolean fontDark) {
        // Does nothing when no bar was created. Type and colour are recomputed from the hooks, so
        // overrides of those hooks also apply here.
        if (mStatusBar != null) {
            mStatusBar.update(statusBarType(), statusBarBgColor(), fontDark);
        }
    }
}
