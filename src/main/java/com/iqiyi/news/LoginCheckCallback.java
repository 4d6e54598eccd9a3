package com.iqiyi.news;

/** The outcome of LoginChecker.checkLogin: signed in (now or already), or the login cancelled. */
public interface LoginCheckCallback {
    void onCancel();

    void onSuccess();
}
