/*
 * Keeps the passport user record in a UserInfoTable built from the given context. setUserInfo
 * saves asynchronously: a thread without a Looper first posts to the main thread, and every path
 * then queues insert2 on TaskScheduler. getUserInfo reads the latest record. When it is logged in,
 * the record is returned whole; otherwise a new UserInfo carrying only the account, last icon and
 * area code is returned.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * 供sdk使用，设置用户信息
 */

public class UserInfoProvider implements UserStore {
    private UserInfoTable store;

    public UserInfoProvider(Context context) {
        store = new UserInfoTable(context);
    }

    private void saveUserInfo(final UserInfo info) {
        // Writes are queued on TaskScheduler, so a getUserInfo straight after setUserInfo may
        // still see the previous record.
        TaskScheduler.execute(new QueuedTask(null) {
            @Override
            protected void execute() {
                store.insert2(info);
            }
        });
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo info = store.getLatestUser();
        // The record from getLatestUser is used without a null check, so it must be non-null.
        if (info.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            if (info.getLoginResponse() != null) {
                // The auth value is refreshed from cookie_qencry on each read. When there is no
                // login response, the stored auth stays as it was.
                info.setAuth(info.getLoginResponse().cookie_qencry);
            }
            return info;
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(info.getUserAccount());
            userInfo.setLastIcon(info.getLastIcon());
            userInfo.setAreaCode(info.getAreaCode());

            return userInfo;
        }
    }

    @Override
    public void setUserInfo(final UserInfo info) {
        // A thread without a Looper hands the save to the main thread first. A thread with a
        // Looper, including the main thread, queues it directly.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    saveUserInfo(info);
                }
            });
        } else {
            saveUserInfo(info);
        }
    }
}
