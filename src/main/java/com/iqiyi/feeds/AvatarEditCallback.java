package com.iqiyi.feeds;

/**
 * Host screen hooks; AvatarEditPresenter calls handler-driven ones on the main thread.
 */
public interface AvatarEditCallback {
    public void showLoading();
    public void setAvatarUrl(String url);
    public void dismissLoading();
    public void onAvatarChanged();
    void onNicknameChanged(String text);
    void onPickCancelled();

}
