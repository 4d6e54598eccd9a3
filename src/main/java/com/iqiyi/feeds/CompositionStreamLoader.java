package com.iqiyi.feeds;

import android.content.res.Resources;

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

    /**
     * Runs on a background thread and reads only the first stream.
     */
    @Override protected Object doInBackground(Object[] params) {
        return loadComposition((InputStream[]) params);
    }

    protected ArticleComposition loadComposition(InputStream... params) {
        // Only params[0] is used; any extra streams are ignored.
        return ArticleComposition.CompositionFactory.fromInputStream(resources, params[0]);
    }

    /**
     * Runs on the main thread; the Object result is cast back to ArticleComposition.
     */
    @Override protected void onPostExecute(Object comp) {
        deliverComposition((ArticleComposition) comp);
    }

    protected void deliverComposition(ArticleComposition composition) {
        listener.onCompositionLoaded(composition);
    }
}
