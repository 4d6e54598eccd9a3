/*
 * Holds one replaceable subscription, keeping its unsubscribed flag and current subscription
 * together in one immutable state swapped by compare-and-set, so set and unsubscribe can race
 * without locks. After unsubscribe, anything passed to set is unsubscribed at once instead of
 * stored.
 */
package rx.subscriptions;

import com.iqiyi.news.SubscriptionState;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public final class MultipleAssignmentSubscription implements Subscription {
    /**
     * Starts not unsubscribed, holding Subscriptions.empty().
     */
    final AtomicReference<SubscriptionState> state = new AtomicReference<>(new SubscriptionState(false, Subscriptions.empty()));

    @Override
    public boolean isUnsubscribed() {
        return this.state.get().unsubscribed;
    }

    public void set(Subscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        SubscriptionState subscriptionState;
        AtomicReference<SubscriptionState> atomicReference = this.state;
        do {
            subscriptionState = atomicReference.get();
            if (subscriptionState.unsubscribed) {
                // Unsubscribes the incoming subscription and returns; the code in set never
                // unsubscribes the subscription it replaces.
                subscription.unsubscribe();
                return;
            }
        } while (!atomicReference.compareAndSet(subscriptionState, subscriptionState.withSubscription(subscription)));
    }

    @Override
    public void unsubscribe() {
        AtomicReference<SubscriptionState> atomicReference = this.state;
        SubscriptionState subscriptionState;
        do {
            subscriptionState = atomicReference.get();
            if (subscriptionState.unsubscribed) {
                return;
            }
        } while (!atomicReference.compareAndSet(subscriptionState, subscriptionState.markUnsubscribed()));
        // Only the caller whose swap succeeded gets here, so the held subscription is unsubscribed
        // once even under concurrent calls.
        subscriptionState.subscription.unsubscribe();
    }
}
