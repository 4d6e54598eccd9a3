/*
 * Declares the host-side services the passport code calls: named key-value storage grouped by a
 * file name, toasts and dialogs, and running work on the main thread. Several methods share a
 * signature under different names, such as showToastRes, showToastById and toastRes. Of the two
 * default methods, uploadAvatar does nothing and postToMainThread forwards to runOnMainThread.
 * Every other method must be supplied by the implementer.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;

public interface PreferenceStore {
    void runOnMainThread(Runnable runnable);

    /**
     * Hands a third-party account's avatar (its address) to the host app's uploader. This app's
     * host has no uploader of its own; the info pages upload through AvatarEditPresenter.
     */
    default void uploadAvatar(android.app.Activity activity, String iconUrl, boolean fromThirdParty, Callbacks.Callback2 callback) {
    }

    /**
     * Only forwards, so its threading behaviour is whatever runOnMainThread gives.
     */
    default void postToMainThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    void putLong(String name, long value, String fileName);

    void putBoolean(String name, boolean value, String fileName);

    void putString(String name, String value, String fileName);

    void saveSecureString(String name, String value, String fileName);

    void putInt(String name, int value, String fileName);

    void showDialog(Context context, String message, boolean withTitle,
                    Callbacks.DialogCallback callback);

    void showToast(Context context, int stringRes);

    void showMessage(Context context, String message);

    void showMessage(Context context, int stringRes);

    void showMessageWithDuration(Context context, String message, int duration);

    /**
     * Each reader takes a default value alongside the name and fileName pair that the put methods
     * write with.
     */
    boolean getBoolean(String name, boolean defaultValue, String fileName);

    long getLong(String name, long defaultValue, String fileName);

    int getInt(String name, int defaultValue, String fileName);

    void remove(String name, String fileName);

    void removeValue(String name, String fileName);

    String getString(String name, String defaultValue, String fileName);

    /**
     * Unlike the other writers, this one takes no fileName.
     */
    void saveString(final String name, final String value);

    /**
     * Takes no default value, unlike getString.
     */
    String readString(String name, String fileName);

    // The account pages also reach the store by these forms.
    void showToastRes(Context context, int stringRes);

    void showToastById(Context context, int stringRes);

    void toastRes(Context context, int stringRes);

    void showToast(Context context, String message);

    void showToastText(Context context, String message);

    void showTextToast(Context context, String message);

    void showToastMessage(Context context, String message);

    void toast(Context context, String message);

    void showToastWithOffset(Context context, String message, int yOffset);

    void post(Runnable runnable);

    void execute(Runnable runnable);

    boolean getBooleanValue(String name, boolean defaultValue, String fileName);

    void saveBoolean(String name, boolean value, String fileName);

    void putValue(String name, String value, String fileName);

    void putValue(String name, boolean value, String fileName);

    /**
     * The getValue and get overloads are picked by the type of the default: String, boolean or
     * long.
     */
    String getValue(String name, String defaultValue, String fileName);

    boolean getValue(String name, boolean defaultValue, String fileName);

    void put(String name, String value, String fileName);

    void put(String name, long value, String fileName);

    String get(String name, String defaultValue, String fileName);

    long get(String name, long defaultValue, String fileName);

    /** Opens url in the passport web page. */
    void handleAction(Activity activity, String url);
}
