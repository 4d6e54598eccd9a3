package com.iqiyi.feeds;

import android.os.AsyncTask;

public abstract class BaseCancelableAsyncTask<Params> extends AsyncTask<Params, Void, k> implements Cancelable {
    @Override
    public void cancelTask() {
        // Passing true lets cancel interrupt a background thread that is already running.
        cancel(true);
    }
}
