/*
 * RxJava operator built on a TakeLastOneSubscriber, which receives upstream items. Downstream
 * demand reaches it through a Producer installed on the downstream subscriber.
 */
package rx.internal.operators;

import com.iqiyi.news.TakeLastOneHolder;
import com.iqiyi.news.TakeLastOneSubscriber;

import rx.Observable.Operator;
import rx.Producer;
import rx.Subscriber;

public class OperatorTakeLastOne<T> implements Operator<T, T> {
    public static <T> OperatorTakeLastOne<T> instance() {
        // Returns one shared instance, cast unchecked to the caller's T; the operator itself holds
        // no state.
        return (OperatorTakeLastOne<T>) TakeLastOneHolder.INSTANCE;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        TakeLastOneSubscriber<T> takeLastSubscriber = new TakeLastOneSubscriber<T>(subscriber);
        // Each downstream request(n) is forwarded to requestMore on the wrapper.
        subscriber.setProducer(new Producer() {
            final TakeLastOneSubscriber subscriber = takeLastSubscriber;

            @Override
            public void request(long n) {
                subscriber.requestMore(n);
            }
        });
        // Linking subscriptions lets downstream unsubscription reach the wrapper.
        subscriber.add(takeLastSubscriber);
        return takeLastSubscriber;
    }
}
