/*
 * KeyValueStorage backed by the private SharedPreferences file named default. Reads are
 * synchronous and return an empty string for a missing key. Writes go through one static
 * single-thread executor shared by every instance.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedPrefsStorage implements KeyValueStorage {

    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private Context context = null;

    /**
     * Keeps the application context so the store does not hold on to whatever context was passed
     * in; a null context throws here.
     */
    public SharedPrefsStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String get(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    @Override
    public void put(final String key, final String value) {
        // Writes run in call order on a background thread, so put returns before the value is committed.
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
        });
    }
}
