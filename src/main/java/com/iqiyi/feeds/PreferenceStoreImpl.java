/*
 * Implements PreferenceStore by forwarding. Preference reads and writes go to PreferenceUtils with
 * PassportFacade's application context and the named preferences file, toasts go to
 * TipsToastUtils, and work is posted to the main looper or to JobManager. Many methods are aliases
 * that call one of these forwarders, so changing a forwarder changes its aliases too.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public class PreferenceStoreImpl implements PreferenceStore {

    public PreferenceStoreImpl() {
    }

    @Override
    public void showToast(Context context, int resId) {
        // Both showToast overloads, and every alias that reaches them, end in
        // TipsToastUtils.showToast, by resource id or by text.
        TipsToastUtils.showToast(context, resId);
    }

    @Override
    public void showMessage(Context context, String msg) {
        TipsToastUtils.showToast(context, msg);
    }

    @Override
    public void showMessageWithDuration(Context context, String msg, int duration) {
        // The toast uses the given duration and sits at bottom centre with no vertical offset.
        TipsToastUtils.makePositionedToast(context, msg, duration, Gravity.BOTTOM | Gravity.CENTER, 0)
                .show();
    }

    @Override
    public void showDialog(Context context, String content, boolean hasPositiveBtn, Callbacks.DialogCallback onOkClick) {
        
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // A new Handler on the main looper is made for each call, and the runnable runs later even
        // when the call comes from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void putInt(String key, int val, String spName) {
        PreferenceUtils.putInt(PassportFacade.getAppContext(), key, val, spName);
    }

    /** Fetches the file at url into dir/fileName (the passport's switch file), then loads its switches. */
    @Override
    public void saveSecureString(final String dir, final String fileName, String url) {
        Request.aux request = new Request.aux<>().a(url).a(new RawDataParser());
        request.a(String.class).a(new ResponseListener<String>() {
            @Override
            public void onResponse(String file) {
                // The response body is written as text to dir joined with fileName by the platform
                // separator, and the switches are reloaded only after that write.
                FileProviderUtils.writeFile(file, dir + File.separator + fileName);
                PsdkSwitchUtils.loadSwitches(PassportFacade.getAppContext());
            }

            @Override
            public void onErrorResponse(HttpException error) {
            }
        });
    }

    @Override
    public void putLong(String key, long val, String spName) {
        PreferenceUtils.putLong(PassportFacade.getAppContext(), key, val, spName);
    }

    @Override
    public void saveString(String key, String val) {
        // No file name is passed, so the value goes wherever PreferenceUtils.saveString stores it
        // by its own choice.
        PreferenceUtils.saveString(PassportFacade.getAppContext(), key, val);
    }

    @Override
    public void putString(String key, String val, String spName) {
        PreferenceUtils.putString(PassportFacade.getAppContext(), key, val, spName);
    }

    @Override
    public void putBoolean(String key, boolean val, String spName) {
        PreferenceUtils.putBoolean(PassportFacade.getAppContext(), key, val, spName);
    }

    @Override
    public int getInt(String key, int defValue, String spName) {
        return PreferenceUtils.getInt(PassportFacade.getAppContext(), key, defValue, spName);
    }

    @Override
    public long getLong(String key, long defValue, String spName) {
        return PreferenceUtils.getLong(PassportFacade.getAppContext(), key, defValue, spName);
    }

    @Override
    public String getString(String key, String defValue, String spName) {
        return PreferenceUtils.getString(PassportFacade.getAppContext(), key, defValue, spName);
    }

    @Override
    public void removeValue(String key, String value) {
        // Removal is done by storing a null string, and the second parameter names the preferences
        // file, not a value.
        PreferenceUtils.putString(PassportFacade.getAppContext(), key, null, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue, String spName) {
        return PreferenceUtils.getBoolean(PassportFacade.getAppContext(), key, defValue, spName);
    }

    @Override
    public String readString(String key, String spName) {
        // Here the second argument is used as the file name, as in the other getters.
        return PreferenceUtils.getString(PassportFacade.getAppContext(), key, "", spName);
    }

    @Override
    public void remove(String key, String value) {
        // Only logs the key and value through ModuleDebugLog.error and changes no stored
        // preference.
        ModuleDebugLog.error(key,value);
    }
    @Override
    public void showMessage(Context context, int resId) {
        // The resource-id aliases below route to showToast(Context, int), and the text aliases
        // route to showMessage.
        showToast(context, resId);
    }

    @Override
    public void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    @Override
    public void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    @Override
    public void toastRes(Context context, int resId) {
        showToast(context, resId);
    }

    @Override
    public void showToast(Context context, String msg) {
        showMessage(context, msg);
    }

    @Override
    public void showToastText(Context context, String msg) {
        showMessage(context, msg);
    }

    @Override
    public void showTextToast(Context context, String msg) {
        showMessage(context, msg);
    }

    @Override
    public void showToastMessage(Context context, String msg) {
        showMessage(context, msg);
    }

    @Override
    public void toast(Context context, String msg) {
        showMessage(context, msg);
    }

    @Override
    public void showToastWithOffset(Context context, String msg, int yOffset) {
        // Shows a short toast at top centre, shifted down by yOffset.
        TipsToastUtils.makePositionedToast(context, msg, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.CENTER, yOffset).show();
    }

    @Override
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        // Runs the work off the main thread through JobManager, unlike post, which uses the main
        // looper.
        JobManager.runAsync(runnable);
    }

    @Override
    public boolean getBooleanValue(String key, boolean defValue, String spName) {
        return getBoolean(key, defValue, spName);
    }

    @Override
    public void saveBoolean(String key, boolean val, String spName) {
        putBoolean(key, val, spName);
    }

    @Override
    public void putValue(String key, String val, String spName) {
        putString(key, val, spName);
    }

    @Override
    public void putValue(String key, boolean val, String spName) {
        putBoolean(key, val, spName);
    }

    /**
     * The default's type picks the overload: a String default reads a string, and a boolean
     * default reads a boolean.
     */
    @Override
    public String getValue(String key, String defValue, String spName) {
        return getString(key, defValue, spName);
    }

    @Override
    public boolean getValue(String key, boolean defValue, String spName) {
        return getBoolean(key, defValue, spName);
    }

    @Override
    public void put(String key, String val, String spName) {
        putString(key, val, spName);
    }

    @Override
    public void put(String key, long val, String spName) {
        putLong(key, val, spName);
    }

    /**
     * As with getValue, a String default reads a string and a long default reads a long.
     */
    @Override
    public String get(String key, String defValue, String spName) {
        return getString(key, defValue, spName);
    }

    @Override
    public long get(String key, long defValue, String spName) {
        return getLong(key, defValue, spName);
    }

    @Override
    public void handleAction(Activity activity, String url) {
        // Hands url to the network module's clientAction in a bundle whose action is "webview";
        // the activity argument is not used.
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("url", url);
        PassportFacade.getNetworkModule().clientAction(bundle);
    }
}
