/*
 * Finds, generates and caches the device fingerprint values. Readers check the in-memory
 * FingerPrintState first, then the preference and file copies in FingerPrintStore. An empty result
 * either starts a request on a new thread (getDfpAsync) or schedules a tagged background
 * regeneration (getDeviceDim). buildDfpJson combines both values into a signed JSON object and
 * caches it in FingerPrintState. The single shared instance is created lazily through the holder
 * class.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.security.fingerprint.exception.FingerPrintExpiredException;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintManager {

    private static class InstanceHolder {
        static FingerPrintManager instance = new FingerPrintManager();
    }
    private FingerPrintManager() {}
    static class DfpRefreshTask implements Runnable {

        private DfpRefreshTask() {}

        @Override
        public void run() {
            // Passing false makes generateAndStoreDfp persist the new value to both preferences
            // and file.
            generateAndStoreDfp(false);
        }
    }
    class DfpRequestThread extends Thread {
        private Context context;
        private StringCallback callback;
        public DfpRequestThread(Context context, StringCallback callback) {
            super("RequestDFPThread");
            this.context = context;
            this.callback = callback;
        }
        @Override
        public void run() {
            // fetch runs on this dedicated thread rather than on the caller's thread.
            new FingerPrintFetcher().fetch(this.context, this.callback);
        }
    }
    public static FingerPrintManager getInstance() {
        return InstanceHolder.instance;
    }

    private void scheduleRefreshTask() {
        JobManager.runTagged(new DfpRefreshTask(),
                "FingerPrint");
    }

    private void requestDfpAsync(Context context, StringCallback callback) {
        DfpRequestThread thread = new DfpRequestThread(context, callback);
        thread.start();
    }

    private static String generateAndStoreDfp(boolean allRec) {
        DevInfoCollector co = new DevInfoCollector(QyContext.appContext);
        co.collect(allRec);
        // The collected info's JSON text is encoded through CipherUtils with the argument 2, and
        // the result is wrapped in a String using the platform default charset.
        String dfBytes = new String(CipherUtils.encode(co.toJson(allRec).getBytes(), 2));
        FingerPrintStore store = new FingerPrintStore(QyContext.appContext);
        // With allRec true, the value is only returned and the stored copies are left untouched.
        if (!allRec) {
            store.saveDevEnv(dfBytes);
            store.saveDevEnvToFile(dfBytes);
        }
        return dfBytes;
    }
    private String readPrimaryDfp(Context context)
            throws FingerPrintExpiredException {
        FingerPrintStore store = new FingerPrintStore(context);
        return store.loadFromPrefs();
    }
    private String readFallbackDfp(Context context)
            throws FingerPrintExpiredException {
        FingerPrintStore store = new FingerPrintStore(context);
        return store.readFromFile();
    }
    public String getDfp(Context context) {
        String fingerPrint = FingerPrintState.getValidDfp();
        if (!DeviceIdStringUtils.isEmpty(fingerPrint)) {
            return fingerPrint;
        }
        try {
            // The file copy is read only when preferences give null or empty. An expired exception
            // from preferences skips the file read and leaves the result empty.
            fingerPrint = readPrimaryDfp(context);
            if (TextUtils.isEmpty(fingerPrint)) {
                fingerPrint = readFallbackDfp(context);
            }
        } catch (FingerPrintExpiredException e) {
            ModuleDebugLog.log("FingerPrintManager : ", (Object) e);
        }
        return fingerPrint != null ? fingerPrint : "";
    }

    public String getDfpAsync(Context context, StringCallback callback) {
        try {
            String dfp = getDfp(context);
            // When empty, the request thread takes over the callback and this returns "" at once,
            // without calling the callback here.
            if (TextUtils.isEmpty(dfp)) {
                requestDfpAsync(context, callback);
                return "";
            }
            if (callback != null) {
                // A local hit calls onSuccess synchronously on the caller's thread before
                // returning.
                callback.onSuccess(dfp);
            }
            return dfp;
        } catch (Exception e) {
            // After an exception the request thread still starts with the same callback, and
            // onFailure is also called right away.
            requestDfpAsync(context, callback);
            if (callback != null) {
                callback.onFailure("local dfp get exception : " + e.getMessage());
                ModuleDebugLog.log("FingerPrintManager : ", (Object) e);
            }
            return "";
        }
    }
    public String generateDfp(boolean allRec) {
        return generateAndStoreDfp(allRec);
    }
    public String getStoredDfp(Context context) {
        String fingerPrint = FingerPrintState.getValidDfp();
        if (!DeviceIdStringUtils.isEmpty(fingerPrint)) {
            return fingerPrint;
        }
        FingerPrintStore store = new FingerPrintStore(context);
        try {
            fingerPrint = store.loadFromPrefs();
            return fingerPrint != null ? fingerPrint : "";
        } catch (FingerPrintExpiredException e) {
            ModuleDebugLog.log("FingerPrintManager : ", (Object) e);
            return "";
        }
    }
    public String getDeviceDim(Context context) {
        String dim = FingerPrintState.getDevEnv();
        if (!DeviceIdStringUtils.isEmpty(dim)) {
            return dim;
        }
        FingerPrintStore store = new FingerPrintStore(context);
        dim = store.loadDevEnv();
        // Only a null preference value falls back to the file; an empty string is kept as it is.
        if (dim == null) {
            dim = store.readDevEnvFromFile();
        }
        // If the value is still empty after both reads, a DfpRefreshTask is queued to regenerate
        // and store it, but this call still returns "".
        if (TextUtils.isEmpty(dim)) {
            scheduleRefreshTask();
        }
        return dim != null ? dim : "";
    }
    public JSONObject buildDfpJson(Context context) {
        // Any cached object is returned as it is, even one built while dfp or dim were empty.
        if (FingerPrintState.cachedJson != null) {
            return FingerPrintState.cachedJson;
        }
        JSONObject dfpInfo = new JSONObject();

        try {
            String dfp = getDfp(context);
            String dim = getDeviceDim(context);
            // Example: dfp "ab" and dim "cd" give the signed text "abcdANDROID6.0".
            String signStr = new StringBuilder()
                    .append(dfp)
                    .append(dim)
                    .append("ANDROID")
                    .append("6.0")
                    .toString();
            String sig = FingerPrintUtils.hmacSha1Sign(signStr);
            dfpInfo.put("dfp", dfp);
            dfpInfo.put("dim", dim);
            dfpInfo.put("ver", "6.0");
            dfpInfo.put("plat", "ANDROID");
            dfpInfo.put("sig", sig);
        } catch (JSONException e) {
            ModuleDebugLog.log("FingerPrintManager : ", (Object) e);
        }
        // The object is cached even after a JSONException, so a partly filled object can be reused
        // on later calls.
        FingerPrintState.cachedJson = dfpInfo;
        return dfpInfo;
    }

}
