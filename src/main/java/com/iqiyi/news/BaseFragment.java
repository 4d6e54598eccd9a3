package com.iqiyi.news;

import android.os.Bundle;

import butterknife.Unbinder;

import com.iqiyi.news.app.passport.LoginEventCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The older version's page fragment: a task id that tags its requests (their answers come as
 * events to it while it lives), and the outcome of a login it asked for, through ownerHash.
 */
public class BaseFragment extends com.iqiyi.feeds.BaseFragment {
    private final int taskId = RetrofitFactory.nextTaskId();
    protected Unbinder unbinder;

    /** Hands a login's outcome to the fragment's onLogin* methods. */
    protected final LoginEventCallback ownerHash = new LoginEventCallback() {
        @Override
        public void onLoginSuccess(int requestCode) {
            BaseFragment.this.onLoginSuccess(requestCode);
        }

        @Override
        public void onLoginFailed(int requestCode) {
            onLoginFail(requestCode);
        }

        @Override
        public void onLoginCancel(int requestCode) {
            BaseFragment.this.onLoginCancel(requestCode);
        }

        @Override
        public void onLoginShowing() {
        }

        @Override
        public void onDismiss(int requestCode) {
            onLoginDismiss(requestCode);
        }
    };

    public int getTaskId() {
        return taskId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onPageShow();
        }
    }

    /** The page came into view. */
    public void onPageShow() {
    }

    protected void onLoginSuccess(int requestCode) {
    }

    protected void onLoginFail(int requestCode) {
    }

    protected void onLoginCancel(int requestCode) {
    }

    protected void onLoginDismiss(int requestCode) {
    }
}
