package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Base observer for UserInfo changes, supporting unsubscription.
 */
public abstract class UserInfoObserver implements UserInfoNotifier.UserInfoListener {
    private UserInfoNotifier.Subscription subscription;

    /**
     * The subscription stays null when the notifier has no provider. In that case no changes ever
     * arrive.
     */
    public UserInfoObserver() {
        subscription = UserInfoNotifier.getInstance().subscribe(this);
    }

    /**
     * Unsubscribe from user info changes.
     */
    public void unsubscribe() {
        // Null when construction found no provider, and then unsubscribe does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) {
        handleUserInfoChange(oldInfo, newInfo);
    }

    /**
     * Handle user info change. Must be implemented by subclasses.
     */
    protected abstract void handleUserInfoChange(UserInfo oldInfo, UserInfo newInfo);
}
