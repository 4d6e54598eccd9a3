/*
 * Lets an RxJava Observer cancel its own subscription: onSubscribe keeps the handle, onNext hands
 * each item to onResult, and onComplete runs onCompleted before disposing. Subclasses must still
 * supply onError.
 */
package org.teldetix.newslib.rx;

import android.support.annotation.Keep;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Keep
public abstract class SafeObserver<T> implements Observer<T>, Disposable {


    Disposable mDisposable;

    @Override
    public void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        // True before onSubscribe has stored a handle, so a fresh observer counts as disposed.
        return mDisposable == null || mDisposable.isDisposed();
    }

    @Override
    public void onComplete() {
        onCompleted();
        dispose();
    }

    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    /**
     * Each item of the chain, unless a subclass takes onNext itself.
     */
    public void onResult(T t) {

    }


    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

}
