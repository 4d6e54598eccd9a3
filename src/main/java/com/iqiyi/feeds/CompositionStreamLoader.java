/*
 * Turns an InputStream into a Lottie composition for a listener: doInBackground reads the first
 * stream through the Lottie factory, and onPostExecute casts the result and calls
 * deliverComposition, which forwards it to the listener.
 */
package com.iqiyi.feeds;

import android.content.res.Resources;

import com.airbnb.lottie.LottieComposition;

import java.io.InputStream;

/**
 * 异步加载类，会在子线程加载，回调在主线程
 */
public final class CompositionStreamLoader extends BaseCancelableAsyncTask {

    private final Resources resources;
    private final CompositionLoadListener listener;

    public CompositionStreamLoader(Resources res, CompositionLoadListener loadListener) {
        resources = res;
        listener = loadListener;
    }

    @Override protected Object doInBackground(Object[] params) {
        return loadComposition((InputStream[]) params);
    }

    protected LottieComposition loadComposition(InputStream... params) {
        // Only params[0] is used; further streams are ignored and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return LottieComposition.Factory.fromInputStream(resources, params[0]);
    }

    /**
     * Runs on the main thread; the Object result is cast back to LottieComposition.
     */
    @Override protected void onPostExecute(Object comp) {
        deliverComposition((LottieComposition) comp);
    }

    protected void deliverComposition(LottieComposition composition) {
        listener.onCompositionLoaded(composition);
    }
}
