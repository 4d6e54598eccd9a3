/*
 * Maps Lottie's Cancellable onto AsyncTask for composition-loading tasks, so cancelling also
 * interrupts the worker thread if it is running.
 */
package com.iqiyi.feeds;

import android.os.AsyncTask;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;

public abstract class BaseCancelableAsyncTask<Params> extends AsyncTask<Params, Void, LottieComposition> implements Cancellable {
    @Override
    public void cancel() {
        cancel(true);
    }
}
