/*
 * Session listener whose hooks do nothing, except two that show a permission toast when a logout
 * or error event arrives with success and byUser both false.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SessionAdapter implements PassportHostApi.SessionListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onLoginResult(Context context, boolean success, boolean byUser) {

    }

    @Override
    public void onIntent(Intent data, String extra) {

    }

    @Override
    public void onDetach(Context context) {

    }

    @Override
    public void onLogout(Context context, boolean success, boolean byUser) {
        // With success or byUser true nothing is shown; only the both-false case reaches the
        // camera-permission hint.
        if (!success && !byUser) {
            ToastUtils.showToast(context, "因相机权限未开启，该功能尚无法使用，去设置中开启。");
        }
    }

    @Override
    public void onUserChanged(Context context, boolean success, boolean byUser) {

    }

    @Override
    public void onError(Context context, boolean success, boolean byUser) {
        // Same rule as onLogout, but the hint is about the storage permission.
        if (!success && !byUser) {
            ToastUtils.showToast(context, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。");
        }
    }

}
