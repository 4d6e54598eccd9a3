/*
 * Background task that builds a Lottie composition from a JSON object and hands it to a listener:
 * doInBackground parses synchronously through the Lottie factory, and onPostExecute passes the
 * result to deliverComposition, which calls the listener.
 */
package com.iqiyi.feeds;

import android.content.res.Resources;

import com.airbnb.lottie.LottieComposition;

import org.json.JSONObject;

public final class CompositionJsonLoader extends BaseCancelableAsyncTask {

    private final Resources resources;
    private final CompositionLoadListener listener;

    public CompositionJsonLoader(Resources res, CompositionLoadListener loadListener) {
        resources = res;
        listener = loadListener;
    }

    @Override protected Object doInBackground(Object[] params) {
        return loadComposition((JSONObject[]) params);
    }

    protected LottieComposition loadComposition(JSONObject... params) {
        // Only the first argument is read; an empty params array throws
        // ArrayIndexOutOfBoundsException.
        return LottieComposition.Factory.fromJsonSync(resources, params[0]);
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
