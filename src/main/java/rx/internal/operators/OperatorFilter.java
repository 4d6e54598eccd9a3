/*
 * RxJava filter operator: call wraps the downstream subscriber in a FilterSubscriber carrying the
 * predicate and returns it for upstream to subscribe.
 */
package rx.internal.operators;

import com.iqiyi.news.FilterSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class OperatorFilter<T> implements Observable.Operator<T, T> {
    final Func1<? super T, Boolean> predicate;

    public OperatorFilter(Func1<? super T, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        FilterSubscriber filterSubscriber = new FilterSubscriber(subscriber, this.predicate);
        // Registering the wrapper with the downstream subscriber means unsubscribing downstream
        // also unsubscribes the wrapper.
        subscriber.add(filterSubscriber);
        return filterSubscriber;
    }
}
