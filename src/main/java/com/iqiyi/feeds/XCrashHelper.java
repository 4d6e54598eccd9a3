/*
 * Gates and lazily loads the xcrash plugin through DynamicManager. applyConfig sets the switch
 * from a JSON string's isSwitch key, ensureLoaded loads and inits the plugin only while the switch
 * is on, and openCrash opens it once loaded. The plugin is held only through a WeakReference, so
 * it may be loaded again after collection or clearRef.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import iqiyi.com.dyinterfaces.IXCrash;

import java.lang.ref.WeakReference;

public class XCrashHelper {

    public static WeakReference<IXCrash> xCrashRef;
    public static boolean switchEnabled = false;

    public static void clearRef() {
        if (xCrashRef != null) {
            xCrashRef.clear();
        }
    }

    public static void applyConfig(String fields) {
        if (TextUtils.isEmpty(fields))
            return;

        try {
            JSONObject json = JSON.parseObject(fields);
            if (json == null) return;
            // Empty input, unparsable JSON or a missing key leaves the current switch value
            // unchanged.
            if (!json.containsKey("isSwitch")) return;
            switchEnabled = json.getBooleanValue("isSwitch");
        } catch (Exception ignored) {
        }
    }

    /**
     * 懒加载
     */
    public static boolean ensureLoaded(Context context) {
        if (xCrashRef == null || xCrashRef.get() == null) {
            if (!switchEnabled) {
                return false;
            }
            LevelLogger.logObject("IXCrash", "start ensureloaded");

            try {
                synchronized (XCrashHelper.class) {
                    // Rechecked inside the lock so that two callers who both saw no plugin do not
                    // both load and init it.
                    if (xCrashRef == null || xCrashRef.get() == null) {
                        IXCrash xCrash = (IXCrash) DynamicManager.loadPlugin("xcrash");
                        if (xCrash == null) return false;
                        xCrashRef = new WeakReference<>(xCrash);
                        xCrashRef.get().init(context);
                        LevelLogger.logObject("IXCrash", "after ensureloaded");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return xCrashRef != null && xCrashRef.get() != null;
    }

    public static void openCrash(Context context) {
        IXCrash xCrash;
        if (ensureLoaded(context) && (xCrash = xCrashRef.get()) != null) xCrash.open(context);
    }
}
