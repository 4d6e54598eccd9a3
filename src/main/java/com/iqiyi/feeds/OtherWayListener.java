/*
 * Callback contract with three hooks: a click, avatar readiness and view teardown.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface OtherWayListener {


    void onOtherWayClick(View v);

    void onAvatarReady();

    void onDestroyView2();
}
