package com.iqiyi.feeds;

/**
 * One registered bridge function: the object that handles it and the method found on it. Two are
 * equal when they hold the same object and an equal method.
 */
final class FuncSubscription {
    final Object subscriber;
    final FuncMethod funcMethod;

    FuncSubscription(Object subscriber, FuncMethod funcMethod) {
        this.subscriber = subscriber;
        this.funcMethod = funcMethod;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FuncSubscription) {
            FuncSubscription otherSubscription = (FuncSubscription) other;
            return subscriber == otherSubscription.subscriber
                    && funcMethod.equals(otherSubscription.funcMethod);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode() + funcMethod.hashCode();
    }
}
