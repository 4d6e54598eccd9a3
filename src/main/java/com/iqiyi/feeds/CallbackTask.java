/*
 * Runs listener.runInBackground on the AsyncTask worker thread. With a null listener the task does
 * nothing and returns null.
 */
package com.iqiyi.feeds;

import android.os.AsyncTask;

public class CallbackTask extends AsyncTask<Void, Void, Void> {

    private AdRequestListener listener;

    public CallbackTask(AdRequestListener listener) {
        this.listener = listener;
    }

    protected Void doInBackground(Void... unused) {
        if (listener != null) {
            listener.runInBackground();
        }
        return null;
    }
}
