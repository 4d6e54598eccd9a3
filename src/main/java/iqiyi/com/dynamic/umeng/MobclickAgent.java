/*
 * Provides a static facade over an IUmeng plugin loaded on demand through DynamicManager.
 * ensureLoaded loads the plugin and initialises it. It then stores it in a shared WeakReference,
 * using double-checked locking on the class. Every forwarder except init only checks isLoaded and
 * silently does nothing when the plugin is absent, so events are dropped until ensureLoaded or
 * init has run. Once onClearOldVerCache clears the reference, calls are dropped again until the
 * next ensureLoaded.
 */
package iqiyi.com.dynamic.umeng;

import android.content.Context;
import android.support.annotation.Keep;

import com.iqiyi.feeds.DynamicManager;
import com.iqiyi.libraries.utils.Utils;

import iqiyi.com.dyinterfaces.IUmeng;

import java.lang.ref.WeakReference;

@Keep
public class MobclickAgent {

    /**
     * Weak, so the plugin can be garbage-collected when nothing else holds it; isLoaded then turns
     * false.
     */
    public static WeakReference<IUmeng> umengRef;
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static boolean isLoaded() {
        return umengRef != null && umengRef.get() != null;
    }

    public static void onClearOldVerCache() {
        if (umengRef != null) {
            umengRef.clear();
        }
    }

    public static boolean ensureLoaded() {
        // Lock-free fast path for the common already-loaded case.
        if (umengRef != null && umengRef.get() != null) return true;
        try {
            synchronized (MobclickAgent.class) {
                // Checked again under the lock so that two racing threads do not both load and
                // initialise the plugin.
                if (umengRef == null || umengRef.get() == null) {
                    IUmeng umeng = (IUmeng) DynamicManager.loadPlugin("umeng");
                    if (umeng != null) {
                        // Initialised with debug off before it becomes visible through umengRef.
                        umeng.init(Utils.getApp(), APP_KEY, false);
                        umengRef = new WeakReference<>(umeng);
                        // Sent after umengRef is set, so the isLoaded check inside onEvent passes
                        // and the event reaches the plugin.
                        onEvent(Utils.getApp(), "umok");
                    }
                }
            }
        } catch (Exception e) {
            // Load, cast or init failures are printed, and umengRef stays unset, so the method
            // returns false.
            e.printStackTrace();
        }
        return umengRef != null && umengRef.get() != null;
    }

    public static void init(Context context, boolean debug) {
        if (ensureLoaded()) {
            // On a first load the plugin is initialised twice: once inside ensureLoaded with debug
            // false, then here with the caller's context and debug flag.
            umengRef.get().init(context, APP_KEY, debug);
        }
    }

    public static void onPageStart(Context context, String pageName) {
        if (isLoaded()) {
            umengRef.get().onPageStart(context.getApplicationContext(), pageName);
        }
    }

    public static void onPageStart(String pageName) {
        if (isLoaded()) {
            umengRef.get().onPageStart(pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (isLoaded()) {
            umengRef.get().onPageEnd(context.getApplicationContext(), pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (isLoaded()) {
            umengRef.get().onPageEnd(pageName);
        }
    }

    public static void onPause(Context context) {
        if (isLoaded()) {
            // Unlike most forwarders, onPause and onResume pass the caller's context unchanged
            // rather than its application context.
            umengRef.get().onPause(context);
        }
    }

    public static void onResume(Context context) {
        if (isLoaded()) {
            umengRef.get().onResume(context);
        }
    }

    public static void onKillProcess(Context context) {
        if (isLoaded()) {
            umengRef.get().onKillProcess(context.getApplicationContext());
        }
    }

    public static void openActivityDurationTrack(boolean track) {
        if (isLoaded()) {
            umengRef.get().openActivityDurationTrack(track);
        }
    }

    public static void setDebugMode(boolean debug) {
        if (isLoaded()) {
            umengRef.get().setDebugMode(debug);
        }
    }

    public static void reportError(Context context, String error) {
        if (isLoaded()) {
            umengRef.get().reportError(context.getApplicationContext(), error);
        }
    }

    public static void reportError(Context context, Throwable e) {
        if (isLoaded()) {
            umengRef.get().reportError(context.getApplicationContext(), e);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (isLoaded()) {
            umengRef.get().onEvent(context.getApplicationContext(), eventId, label);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (isLoaded()) {
            umengRef.get().onEvent(context.getApplicationContext(), eventId);
        }
    }
}
