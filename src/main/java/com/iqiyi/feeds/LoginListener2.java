package com.iqiyi.feeds;

public interface LoginListener2 {
    void onSuccess();

    void onFailure(String stCode, String msg);

    void onCancel();
}
