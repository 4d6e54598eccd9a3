package com.iqiyi.feeds;

/**
 * Host screen hooks; AvatarEditPresenter calls handler-driven ones on the main thread. The hosts
 * implement them as hideLoading, onAvatarReady and onResultNotOK.
 */
public interface AvatarEditCallback {
    public void showLoading();
    public void setAvatarUrl(String url);
    public default void dismissLoading() {
        hideLoading();
    }
    public default void onAvatarChanged() {
        onAvatarReady();
    }
    void onNicknameChanged(String text);
    default void onPickCancelled() {
        onResultNotOK();
    }

    void hideLoading();

    void onAvatarReady();

    default void onResultNotOK() {
    }
}
