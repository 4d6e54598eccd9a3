/*
 * Opens a private SharedPreferences file on an AsyncTask background thread as soon as the loader
 * is constructed.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class SharedPrefsLoader {

    private final Context context;

    private final AsyncTask<String, Void, SharedPreferences> loadTask = new AsyncTask<String, Void, SharedPreferences>() {
        protected SharedPreferences openPrefs(String... strings) {
            return context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
        }

        @Override
        protected SharedPreferences doInBackground(String... strings) {
            return openPrefs(strings);
        }
    };

    SharedPrefsLoader(Context context, String name) {
        this.context = context;

        // Each AsyncTask instance may execute only once, so a loader opens a single file, the one
        // named by the constructor argument.
        loadTask.execute(name);
    }

}
