package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * User info change notifier with optional subscription support.
 */
public class UserInfoNotifier {
    private SubscriptionProvider provider;

    private UserInfoNotifier() {}

    public static UserInfoNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Interface for user info change listener.
     */
    public interface UserInfoListener {
        void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo);
    }

    /**
     * Interface for provider that creates subscriptions.
     */
    public interface SubscriptionProvider {
        Subscription createSubscription();
    }

    /**
     * Subscription interface with unsubscribe capability.
     */
    public interface Subscription {
        void unsubscribe();

        void addListener(UserInfoListener listener);
    }

    /**
     * Subscribe to user info changes.
     * Returns null when no SubscriptionProvider is set.
     */
    public Subscription subscribe(UserInfoListener listener) {
        Subscription subscription = null;
        // With no provider set, nothing is created and null is returned. The listener is not kept
        // anywhere.
        if (provider != null) {
            subscription = provider.createSubscription();
        }
        // createSubscription may itself return null, and the listener is attached only to a real
        // subscription.
        if (subscription != null) {
            subscription.addListener(listener);
        }
        return subscription;
    }

    /**
     * Set the subscription provider.
     */
    public void setProvider(SubscriptionProvider provider) {
        // Affects only later subscribe calls. Subscriptions already handed out are kept as they
        // are.
        this.provider = provider;
    }

    static class InstanceHolder {
        /**
         * Created on the first getInstance call. JVM class initialisation makes the creation
         * happen once.
         */
        private static UserInfoNotifier INSTANCE = new UserInfoNotifier();
    }
}
