/*
 * Gets the device fingerprint and caches it in a static field. getFingerprint first asks the
 * DfpStore that init leaves behind, and if that gives nothing it starts init, whose request fills
 * the field only when its callback succeeds. A call can therefore return null, and later calls
 * return the value once it has arrived. Separately, ensureInitialized sets up DeviceInfoCollector
 * once, and getDeviceImei returns an empty string until that setup has succeeded.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFingerprintUtils {
    static String fingerprint;
    static DfpStore dfpStore;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final Object lock = new Object();

    public static String getFingerprint() {
        if (fingerprint == null && dfpStore != null) {
            fingerprint = dfpStore.getFingerprint();
        }
        if (fingerprint == null) {
            // Nothing here waits for the request; the field is set only if and when onSuccess
            // runs.
            init(AppContextHolder.getAppContext());
        }
        return fingerprint;

    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(final Context context, final SignCallback callback) {

        try {
            if (context == null) {
                LevelLogger.debug("FingerPringProvider", "Error context is null");
                // Returns without calling the callback, so a caller waiting on it is not told.
                return;
            }
            dfpStore = new DfpStore(context);
            DeviceInfoCollector.getInstance().requestFingerprint(context, new SignCallback() {


                @Override public void onSuccess(String fingerprint) {
                    DeviceFingerprintUtils.fingerprint = fingerprint;
                    if (callback != null) {
                        callback.onSuccess(fingerprint);
                    }
                }


                // A failure leaves any earlier fingerprint in place.
                @Override public void onFailure(String errorMsg) {
                    if (callback != null) {
                        callback.onFailure(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("");
            }
        }


    }

    public static boolean ensureInitialized(Context context) {
        if (context == null) {
            return false;
        }
        // Fast path that skips the lock once setup is done; the second check inside the lock stops
        // two threads from both running DeviceInfoCollector.init.
        if (initialized.get()){
            return true;
        }
        synchronized (lock){
            if (initialized.get()){
                return true;
            }
            // A thrown setup error is swallowed and leaves the flag false, so the next call tries
            // again.
            try {
                DeviceInfoCollector.init(context);
                initialized.set(true);
                return true;
            } catch (Throwable t) {
                // do nothing
            }
        }
        return false;
    }

    public static String getDeviceImei(Context context){
        if (initialized.get()){
            return DeviceInfoCollector.getImei(context);
        }
        return "";
    }

    /**
     * The device id that signed requests and web pages carry: the device fingerprint.
     */
    public static String getSDeviceId(Context context) {
        // The context argument is not used.
        return getFingerprint();
    }

}
