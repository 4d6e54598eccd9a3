/*
 * Base for named preference pages: subclasses assign mSharedPreferences in their constructors.
 * Reads use fixed defaults of 0, 0 and "", except getBoolean, which takes the caller's default.
 * Writes go out asynchronously through apply.
 */
package com.iqiyi.feeds;

import android.content.SharedPreferences;

import com.iqiyi.spkit.SharedPrefsPage;

public class SharedPrefsPageBase implements SharedPrefsPage {
    /**
     * Must be set by the subclass constructor; every method except putValue dereferences it
     * without a null check.
     */
    protected SharedPreferences mSharedPreferences;

    protected SharedPrefsPageBase() {
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public void clear() {
        this.mSharedPreferences.edit().clear().apply();
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public boolean contains(String str) {
        return this.mSharedPreferences.contains(str);
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public boolean getBoolean(String str, boolean z) {
        return this.mSharedPreferences.getBoolean(str, z);
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public int getInt(String str) {
        return this.mSharedPreferences.getInt(str, 0);
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public long getLong(String str) {
        return this.mSharedPreferences.getLong(str, 0);
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public String getString(String str) {
        return this.mSharedPreferences.getString(str, "");
    }

    /**
     * Only Boolean, String, Integer, Long and Float values are stored; any other type, or null,
     * still gets an apply that changes nothing. A null store makes the call a no-op. Synchronized
     * on this page, so concurrent puts build their editors one at a time.
     */
    public synchronized <T> void putValue(String str, T t) {
        SharedPreferences sharedPreferences = this.mSharedPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (t instanceof Boolean) {
                edit.putBoolean(str, ((Boolean) t).booleanValue());
            }
            if (t instanceof String) {
                edit.putString(str, (String) t);
            }
            if (t instanceof Integer) {
                edit.putInt(str, ((Integer) t).intValue());
            }
            if (t instanceof Long) {
                edit.putLong(str, ((Long) t).longValue());
            }
            if (t instanceof Float) {
                edit.putFloat(str, ((Float) t).floatValue());
            }
            edit.apply();
        }
    }

    @Override // com.iqiyi.spkit.SharedPrefsPage
    public void remove(String str) {
        this.mSharedPreferences.edit().remove(str).apply();
    }
}
