package com.iqiyi.spkit;

/**
 * One named preferences file as SPKitProvider serves it to other processes.
 */
public interface SharedPrefsPage {
    void clear();

    boolean contains(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    void remove(String key);
}
