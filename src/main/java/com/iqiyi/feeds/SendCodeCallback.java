package com.iqiyi.feeds;

/** Progress of sending a verification code from a lite dialog, tied to the dialog's lifecycle. */
public interface SendCodeCallback extends StateListener {
    void onStart();

    void onMessage(String msg);

    void onResult(String code, String msg);

    void onPause();

    void onResume();

    void onStop();
}
