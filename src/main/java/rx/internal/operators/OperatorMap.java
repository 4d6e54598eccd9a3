/*
 * RxJava map operator: call wraps the downstream Subscriber of R in a MapSubscriber carrying the
 * mapper and returns it as the upstream Subscriber of T.
 */
package rx.internal.operators;

import com.iqiyi.news.MapSubscriber;

import rx.Observable.Operator;
import rx.Subscriber;
import rx.functions.Func1;

public final class OperatorMap<T, R> implements Operator<R, T> {
	final Func1<? super T, ? extends R> mapper;

	public OperatorMap(Func1<? super T, ? extends R> mapper) {
		this.mapper = mapper;
	}

	@Override
	public Subscriber<? super T> call(Subscriber<? super R> subscriber) {
		MapSubscriber mapSubscriber = new MapSubscriber(subscriber, this.mapper);
		// Tied to the downstream subscription so that unsubscribing downstream also unsubscribes
		// the wrapper.
		subscriber.add(mapSubscriber);
		return mapSubscriber;
	}
}
