/*
 * Wraps one SharedPreferences file and a single shared Editor behind a lazily created singleton.
 * init must be called with a non-null Context before any get or put. With a null Context it
 * returns early, and the preferences and editor stay null. Puts only stage changes in the editor.
 * Nothing is written until commit, which saves every staged change synchronously.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储类,单例，单线程操作
 *
 */

public class PrefsStore {
    static volatile PrefsStore instance;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;

    PrefsStore() {
    }

    /**
     * Double-checked creation on the volatile field; the instance it returns has no preferences
     * until init has been called.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (this.context == null) {
            return;
        }
        // All values share the one private preferences file named "init_login_key".
        preferences = this.context.getSharedPreferences("init_login_key", Context.MODE_PRIVATE);
        // Because a single editor is reused, puts from different callers accumulate until the next
        // commit writes them all.
        editor = preferences.edit();
    }

    public void putInt(String key, int the_int) {
        editor.putInt(key, the_int);
    }

    public void putLong(String key, long the_long) {
        editor.putLong(key, the_long);
    }

    public void putString(String key, String the_str) {
        editor.putString(key, the_str);
    }

    public void putBoolean(String key, boolean the_bool) {
        editor.putBoolean(key, the_bool);
    }

    public int getInt(String key, int default_int) {
        return preferences.getInt(key, default_int);
    }

    public long getLong(String key, long default_long) {
        return preferences.getLong(key, default_long);
    }

    public String getString(String key, String default_String) {
        return preferences.getString(key, default_String);
    }

    public void commit() {
        editor.commit();
    }

    public boolean getBoolean(String key, boolean default_boolean) {
        return preferences.getBoolean(key, default_boolean);
    }
}
