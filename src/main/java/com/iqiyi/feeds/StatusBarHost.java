/*
 * What status bar helpers need from a host: a window and an optional status bar view.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.Window;

public interface StatusBarHost {
    Window getWindow();

    //获取用于控制状态栏的视图，可以返回null
    View getStatusBar();
}
