/*
 * Static helpers for the passport login screens: converting dp to pixels, reading Intent extras
 * without throwing, URL, MD5 and validation checks on strings, reading a file under a per-path
 * read lock, probing the device, ROM and network, and turning HTML into link text whose clicks go
 * to the network module. Shared state is the two public callback fields and the sLocks map, which
 * readFileWithCharset fills through lockFor and trims through releaseLock after each read. Many
 * methods fall back to a default, null, an empty string or -1 instead of throwing, and many later
 * methods forward to the helpers above under other names.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PassportSdkUtils {
    /**
     * Public and mutable, so any class may replace it; nothing in this class reads or writes it.
     */
    public static PsdkCallback callback;

    /** Shows a server message as a tip dialog of the host app. */
    public static final PsdkCallback messenger = new PsdkCallback() {
        @Override
        public void show(Activity activity, String message, DialogInterface.OnDismissListener listener) {
            // Only the activity and the message are forwarded; the dismiss listener is dropped and
            // a fixed 0 goes as the last argument.
            PassportFacade.getNetworkModule().showTipsDialog(activity, message, 0);
        }
    };

    /**
     * One read-write lock per absolute file path, created on demand by lockFor and removed by
     * releaseLock once it is idle, so the map holds entries only for files in use.
     */
    private static final ConcurrentMap<String, ReentrantReadWriteLock>
            sLocks = new ConcurrentHashMap<>();

    /**
     * Convert 'dp' units to 'px' units
     */
    public static int dpToPx(float dp) {
        // Uses the app context's resources when PassportFacade has one, else the system resources,
        // so a conversion still works before the app context is set.
        Resources res = PassportFacade.getAppContext() != null ? PassportFacade.getAppContext().getResources()
                : Resources.getSystem();
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 rather than 27.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxWithContext(@Nullable Context context, float dp) {
        // A null context falls back to the app-wide conversion instead of failing.
        if (context == null) return dpToPx(dp);

        Resources res = context.getResources();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Get the Intent Extra Value safely (Do not throw Exception)
     */
    public static int getIntExtraSafe(Intent intent, String key, int defaultValue) {
        // Any exception while reading the extras, including from a null intent, is logged and the
        // default is returned.
        int result = defaultValue;
        try {
            result = intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            PassportLog.log("getIntExtra", e.getMessage());
        }
        return result;
    }

    /**
     * parse object to int safely
     */
    public static int parseIntOr(Object o, int defaultValue) {
        // Null returns the default at once, before String.valueOf could turn it into the text
        // "null".
        if (o == null) return defaultValue;
        int result = defaultValue;
        try {
            // Any object is turned into text first, so Integer 5 and "5" both give 5; "5.0", " 5"
            // or "abc" throw, are logged and leave the default.
            result = Integer.parseInt(String.valueOf(o));
        } catch (Exception e) {
            PassportLog.log("PsdkUtils", e.getMessage());
        }
        return result;
    }

    /**
     * Parse color safely
     */
    public static int parseColorOr(String str, int defaultColor) {
        int color = defaultColor;
        try {
            // A null or empty string skips parsing; a malformed value such as "#12" makes
            // Color.parseColor throw, which is swallowed, so the default stays.
            if (!TextUtils.isEmpty(str)) {
                color = Color.parseColor(str);
            }
        } catch (Exception localException) {
        }
        return color;
    }

    /**
     * Parse color safely
     */
    public static int parseColorOrZero(String str) {
        // Zero is the ARGB value of fully transparent black, returned when no valid color is
        // given.
        return parseColorOr(str, 0);
    }

    /**
     * Get the Intent Extra Value safely (Do not throw Exception)
     */
    public static long getLongExtraSafe(Intent intent, String key, long defaultValue) {
        long result = defaultValue;
        try {
            result = intent.getLongExtra(key, defaultValue);
        } catch (Exception e) {
            PassportLog.log("getLongExtra", e.getMessage());
        }
        return result;
    }

    /**
     * Capture screen
     */
    public static Bitmap captureScreen(@NonNull Activity activity, boolean fullscreen) {
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache holds the whole window as drawn, so building it gives the
        // bitmap that is cropped below.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (fullscreen) {
            Resources resources = activity.getResources();
            // The status bar height comes from the system dimen resource, in pixels.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId);
            // Fullscreen mode cuts the status bar off the top: on a 1080x2340 display with a 72 px
            // status bar the result starts at y = 72 and is 1080x2268.
            bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels - statusBarHeight);
        } else {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        // The drawing cache is released after the cropped bitmap is made.
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Encode the param
     */
    public static String urlEncode(String str) {
        // isNullOrNullString treats null, "" and the text "null" in any case as empty, so those
        // all encode to "".
        if (isNullOrNullString(str)) {
            return "";
        }
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+', so "a b" becomes "a+b".
        return URLEncoder.encode(str);
    }

    /**
     * decode the param
     */
    public static String urlDecode(String str) {
        if (isNullOrNullString(str)) {
            return "";
        }
        // URLDecoder.decode turns '+' back into a space and throws IllegalArgumentException on a
        // malformed escape such as "%zz".
        return URLDecoder.decode(str);
    }

    /**
     * get arg string existing in the intent
     */
    public static String getStringExtraSafe(Intent intent, String str) {
        // Stays null when the key is missing or reading the extras throws.
        String result = null;
        try {
            result = intent.getStringExtra(str);
        } catch (Exception e) {
            PassportLog.log("getStringExtra", e.getMessage());
        }
        return result;
    }

    /**
     * Read the file content as UTF-8
     */
    public static String readFile(File file) {
        return readFileWithCharset(file, "UTF-8");
    }

    /**
     * Read the file content with the given character set
     */
    public static String readFileWithCharset(File file, String charset) {
        String result = "";
        // A null or missing file returns "" without taking any lock.
        if (null == file || !file.exists()) return result;

        StringWriter out = new StringWriter();
        FileInputStream inputStream = null;
        InputStreamReader in = null;
        ReentrantReadWriteLock lock;
        try {
            // The lock comes from the shared per-path map, so concurrent reads of the same file
            // proceed together while anyone holding that lock's write side is excluded.
            lock = lockFor(file.getAbsolutePath());
            lock.readLock().lock();
        } catch (Exception e) {
            // If the lock cannot be taken, nothing is read and "" is returned.
            return result;
        }
        try {
            inputStream = new FileInputStream(file);
            // An empty charset falls back to the platform default.
            if (TextUtils.isEmpty(charset)) {
                in = new InputStreamReader(inputStream);
            } else {
                in = new InputStreamReader(inputStream, charset);
            }
            char[] buffer = new char[4096];
            int length;
            // Reads up to 4096 chars at a time until read returns -1 at the end of the stream; a
            // 10,000-char file takes at least three reads, for example 4096, 4096 and 1808.
            while (-1 != (length = in.read(buffer))) {
                out.write(buffer, 0, length);
            }

            // Set only after the whole file is read, so any failure part-way leaves the result "".
            result = out.toString();
        } catch (Exception e) {
            // read failure yields an empty string
        } finally {
            if (in != null) {
                closeQuietly(in);
            }
            closeQuietly(out);
            if (inputStream != null) {
                closeQuietly(inputStream);
            }
            // Unlocking comes before releaseLock because getReadHoldCount counts only the current
            // thread's holds; releaseLock then sees zero for this thread and can drop the entry.
            lock.readLock().unlock();
            releaseLock(file.getAbsolutePath());
        }

        return result;
    }

    /**
     * Null is ignored and an IOException on close is swallowed; other runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static ReentrantReadWriteLock lockFor(String path) {
        // Holding the map's monitor makes the check and put one step, so two threads asking for
        // the same path get the same lock object; without it each could create its own lock and
        // the two would not exclude each other.
        synchronized (sLocks) {
            if (sLocks.containsKey(path)) {
                return sLocks.get(path);
            }

            if (!sLocks.containsKey(path)) {
                sLocks.put(path, new ReentrantReadWriteLock());
            }
            return sLocks.get(path);
        }
    }

    private static void releaseLock(String path) {
        synchronized (sLocks) {
            if (sLocks.containsKey(path)) {
                ReentrantReadWriteLock lock = sLocks.get(path);
                // The entry is removed only when no thread is queued on the lock and the calling
                // thread holds neither its read nor its write side; a later lockFor for that path
                // creates a fresh lock.
                if (!lock.hasQueuedThreads() && lock.getReadHoldCount() == 0 && lock.getWriteHoldCount() == 0) {
                    sLocks.remove(path);
                }
            }
        }
    }

    /**
     * Check whether process is main process
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // The process is the main one when its name equals the package name; a name that cannot be
        // found is also treated as main.
        return TextUtils.isEmpty(processName) || context.getPackageName().equals(processName);
    }

    /**
     * Get current application process name.
     *
     * @param context Context
     * @return Process name
     */
    private static String getProcessName(@NonNull Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks up this pid among the running app processes; any exception, for example from a
            // null list, falls through to reading /proc.
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
        }

        BufferedReader reader = null;
        FileReader fileReader = null;
        String ret = null;
        try {
            fileReader = new FileReader(String.format("/proc/%d/cmdline", android.os.Process.myPid()));
            reader = new BufferedReader(fileReader);
            // The cmdline file holds the process name ended by NUL bytes and has no newline, so
            // readLine returns it with the NULs, and trim strips them since they are below U+0020.
            ret = reader.readLine().trim();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }
        // Null when neither source gave a name.
        return ret;
    }

    /**
     * Check if Null
     */
    public static boolean isNullOrNullString(String str) {
        // "NULL" and "Null" count as empty too, because the comparison ignores case.
        if (str == null || "".equals(str) || "null".equalsIgnoreCase(str)) {
            return true;
        }
        return false;
    }

    /**
     * Check if Not Null
     */
    public static boolean isNotEmpty(String str) {
        // Unlike isNullOrNullString, the text "null" and whitespace such as " " count as not empty
        // here.
        if (str != null && !"".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * String value of the object, or the default when it is empty
     */
    public static String toStringOr(Object o, String defaultValue) {
        // String.valueOf(null) is the text "null", which is not empty, so a null object yields
        // "null"; only an object whose toString is empty yields the default.
        if (TextUtils.isEmpty(String.valueOf(o))) {
            return defaultValue;
        }
        return String.valueOf(o);
    }

    /**
     * Append Query String
     */
    public static String appendQuery(String url, String query) {
        StringBuilder builder;
        // With query "x=1": "a.com" gives "a.com?x=1", "a.com?y=2" gives "a.com?y=2&x=1", and
        // "a.com?" or "a.com?y=2&" get the query appended directly.
        if (url.contains("?")) {
            if (url.endsWith("?") || url.endsWith("&")) {
                builder = new StringBuilder().append(url);
            } else {
                builder = new StringBuilder().append(url).append("&");
            }
        } else {
            builder = new StringBuilder().append(url).append("?");
        }
        builder.append(query);
        return builder.toString();
    }

    /**
     * Get String of MD5
     */
    public static String md5(String str) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.reset();
            // The digest covers the UTF-8 bytes of the string, so the same text hashes alike on
            // every device.
            digest.update(str.getBytes("UTF-8"));
            byte[] bytes = digest.digest();
            StringBuilder md5StrBuff = new StringBuilder();

            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps each signed byte to 0-255, and one-digit hex values get a
                // leading zero, so byte 0x0A becomes "0a" and the output is always 32 lowercase
                // hex chars.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
            }

            return md5StrBuff.toString();
        } catch (Exception e) {
            PassportLog.logFormatted("PsdkUtils", "md5:%s", e.getMessage());
            // On failure the input string itself is returned, unhashed, after logging.
            return str;
        }
    }

    /**
     * Verify Email
     */
    public static boolean isEmail(String email) {
        Pattern pattern = Pattern.compile(
                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return pattern.matcher(email).matches();
    }

    /**
     * Validate mobile phone number
     */
    public static boolean isValidPhone(String registIsoCode, String phone) {
        if (TextUtils.isEmpty(registIsoCode) || TextUtils.isEmpty(phone)) {
            return false;
        }
        // Any non-digit fails the check, so "+86 138" or "138-0013" are rejected.
        if (!isDigitsOnly(phone)) {
            return false;
        }
        // Area code "86" needs exactly 11 digits ("13800138000" passes), "886" exactly 10
        // ("0912345678" passes), and any other code accepts a digit string of any length.
        if ("86".equals(registIsoCode)) {
            if (phone.length() != 11) return false;
        } else if ("886".equals(registIsoCode)) {
            if (phone.length() != 10) return false;
        } else {
            if (phone.length() == 0) return false;
        }
        return true;
    }

    /**
     * Verify if is digits only
     */
    private static boolean isDigitsOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() must cover the whole string, so "12a" fails although "[0-9]*" could match its
        // start; the empty string was rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Set Html text with the default link color
     */
    @SuppressWarnings("deprecation")
    public static void setHtmlText(TextView view, String text) {
        ThemeColors feedsTheme = ThemeManager.getInstance().getTheme();
        String defaultColor = feedsTheme.linkTextColor;
        // The data module's link color wins when it is non-empty; otherwise the current theme's
        // linkTextColor is used.
        setHtmlTextWithColor(view, text,
                Color.parseColor(!TextUtils.isEmpty(PassportFacade.getDataModule().getLinkColor()) ? PassportFacade.getDataModule().getLinkColor() : defaultColor));
    }

    /**
     * Set colored Html text
     */
    @SuppressWarnings("deprecation")
    public static void setHtmlTextWithColor(TextView view, String text, @ColorInt int color) {
        if (view == null) return;

        // Html.fromHtml turns each anchor into a URLSpan, which the loop below replaces.
        Spanned html = Html.fromHtml(text);
        SpannableString spannable = new SpannableString(html);
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urls != null) {
            for (URLSpan span : urls) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                String url = span.getURL();
                // Removing the URLSpan first means a click reaches only the WebLinkSpan set on the
                // same range, not the URLSpan's own handling.
                spannable.removeSpan(span);
                spannable.setSpan(new WebLinkSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The color span is separate because WebLinkSpan.updateDrawState does not set a
                // link color.
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
        // A transparent highlight hides the background that LinkMovementMethod would draw behind a
        // pressed link.
        view.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not deliver clicks to the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Get interal version name
     *
     * @param context Context
     * @return App version name
     */
    public static String getVersionName(Context context) {
        try {
            // Returns "" when the package lookup fails.
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageinfo.versionName;
        } catch (Exception e) {
            PassportLog.logFormatted("PsdkUtils", "getVersionName:%s", e.getMessage());
            return "";
        }
    }

    /**
     * Check whether a package is installed
     *
     * @param context     Context
     * @param packageName App package name
     * @return Install or not
     */
    public static boolean isPackageInstalled(@NonNull Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not found, which leaves packageInfo null
            // and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            PassportLog.log("PsdkUtils", e.getMessage());
        }
        return packageInfo != null;
    }

    /**
     * Get App's updated time
     *
     * @param context Context
     */
    public static long getLastUpdateTime(@NonNull Context context) {
        // Stays -1 when the package lookup fails.
        long time = -1L;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            time = packageinfo.lastUpdateTime;
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Gets a boolean value safety
     */
    public static boolean getBooleanExtraSafe(Intent intent, String key, boolean def) {
        boolean result = def;
        try {
            // A null intent or unreadable extras give the default.
            result = intent.getBooleanExtra(key, def);
        } catch (Exception e) {
            PassportLog.log("getBooleanExtra", e.getMessage());
        }
        return result;
    }

    /**
     * Gets a bundle value safety
     */
    public static Bundle getBundleExtraSafe(Intent intent, String key) {
        Bundle result = null;
        try {
            // Stays null when the key is missing or reading the extras throws.
            result = intent.getBundleExtra(key);
        } catch (Exception e) {
            PassportLog.log("getBooleanExtra", e.getMessage());
        }
        return result;
    }

    /**
     * Gets parcelable value safety
     */
    public static Parcelable getParcelableExtraSafe(Intent intent, String key) {
        Parcelable result = null;
        try {
            // Stays null when the key is missing, the value is not Parcelable, or reading throws.
            result = intent.getParcelableExtra(key);
        } catch (Exception e) {
            PassportLog.log("getParcelableExtra", e.getMessage());
        }
        return result;
    }

    /**
     * Get the activity calling this activity
     *
     * @param activity the activity
     * @return Calling activity's package name
     */
    public static String getCallingPackage(Activity activity) {
        // getCallingActivity is non-null only when this activity was started for a result, so a
        // plain start returns null here.
        ComponentName componentName = activity.getCallingActivity();
        if (componentName == null) {
            return null;
        }
        String callingActivity = componentName.getPackageName();
        // An empty package name is only logged; it is still returned to the caller.
        if (TextUtils.isEmpty(callingActivity)) {
            PassportLog.log(activity.getPackageName(), "Received blank Panic Intent! The Intent must be sent " +
                    "using startActivityForResult() and received without launchMode singleTask or singleInstance!");
        }
        return callingActivity;
    }

    /**
     * get mobile app id
     */
    public static String getAppPlatform() {
        // The platform code depends only on whether the app's own package is the one named by
        // mobilePackage.
        if (isMobilePackage(PassportFacade.getAppContext())) {
            return "35";
        }
        return "21";
    }

    /**
     * Build the device description
     */
    public static String getDeviceInfo() {
        // Yields text such as "Android10-maker-product(model)", built from the Build fields below.
        return "Android" + getAndroidRelease() + "-" + getManufacturerProduct() + "(" + getModel() + ")"; //$NON-NLS-1$
    }

    public static String getAndroidRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getManufacturerProduct() {
        return android.os.Build.MANUFACTURER + "-" + android.os.Build.PRODUCT; //$NON-NLS-1$
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Get device name, falling back to the encoded device model
     */
    public static String getDeviceName() {
        String name;
        try {
            // getDefaultAdapter returns null on a device without Bluetooth, so getName throws;
            // that and any permission error are logged and give null.
            name = BluetoothAdapter.getDefaultAdapter().getName();
        } catch (Exception e) {
            PassportLog.logFormatted("PsdkUtils", "getDeviceName:%s", e.getMessage());
            name = null;
        }
        // A null, empty or "null" name falls back to the URL-encoded model.
        return isNullOrNullString(name) ? getDeviceModel() : name;
    }

    /**
     * Get device model
     */
    public static String getDeviceModel() {
        // The model is URL-encoded, so "Model X" becomes "Model+X".
        return urlEncode(android.os.Build.MODEL);
    }

    /**
     * Is the mobile package
     *
     * @param context Context
     * @return is the mobile package
     */
    public static boolean isMobilePackage(@NonNull Context context) {
        String packageName = context.getPackageName();
        // The package name must equal the constant exactly.
        return mobilePackage.equals(packageName);
    }

    /**
     * Built by replacing each '|' with '.'; reading this static field inside a method declared
     * above it is legal.
     */
    public static final String mobilePackage = "tv|pps|mobile".replace('|', '.');

    public static String getRomName() {
        // The checks run in order isMiui, isEmui, isFlyme, and the first match picks the version
        // source; with none the Android release is used.
        if (isMiui()) {
            return getMiuiVersion();
        } else if (isEmui()) {
            return getEmuiVersion();
        } else if (isFlyme()) {
            return getFlymeDisplayId();
        } else {
            return getAndroidRelease();
        }
    }

    /**
     * Is MIUI
     */
    public static boolean isMiui() {
        // The ROM counts as present when the property is non-empty; an unset property reads as the
        // "" default.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    /**
     * Get MIUI version
     */
    public static String getMiuiVersion() {
        if (isMiui()) {
            return getSystemProperty("ro.miui.ui.version.name", "");
        }
        return "";
    }

    /**
     * Is Emui
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    /**
     * Get Emui Version
     */
    public static String getEmuiVersion() {
        if (isEmui()) {
            return getSystemProperty("ro.build.version.emui", "");
        }
        return "";
    }

    /**
     * Is Flyme
     */
    public static boolean isFlyme() {
        // Matches the display id case-insensitively, so any id containing that word in upper or
        // mixed case counts.
        return getDisplayId().toLowerCase().contains("flyme");
    }

    /**
     * Get Flyme Display Id
     */
    public static String getFlymeDisplayId() {
        if (isFlyme()) {
            return getSystemProperty("ro.build.display.id", "");
        }
        return "";
    }

    private static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Get System Property
     */
    private static String getSystemProperty(String key, String def) {
        try {
            // SystemProperties is not public API, so it is reached by reflection through its
            // two-argument get(key, default).
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", new Class<?>[]{String.class, String.class});
            // get is static, so the class object passed as receiver is ignored by invoke.
            return (String) get.invoke(clz, new Object[]{key, def});
        } catch (Exception e) {
            PassportLog.logFormatted("PsdkUtils", "getSystemProperty:%s", e.getMessage());
        }
        // Any reflection failure is logged and returns the caller's default.
        return def;
    }

    /**
     * Has Miui property
     */
    public static boolean hasMiuiProperty() {
        try {
            // This uses the one-argument get, which returns "" for an unset key, so an empty
            // result means no such property.
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            String str = (String) get.invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty(str);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Is device rooted
     */
    public static boolean isRooted() {
        // Looks for a file named su in five common binary directories; the first one found returns
        // true, and its permissions are not checked.
        String[] paths = {"/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the network type code
     */
    public static String getNetworkType2(Context context) {
        // "-1000" stays when the active network is of a type not handled below, such as ethernet.
        String networkType = "-1000";
        if (context != null) {
            NetworkInfo networkInfo = getActiveNetwork(context);
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "1";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Maps TelephonyManager network subtypes to fixed string codes; unknown
                    // subtypes give "-1".
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            networkType = "2";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            networkType = "3";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = "4";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            networkType = "8";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            networkType = "9";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkType = "10";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = "11";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkType = "5";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            networkType = "6";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            networkType = "7";
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "16";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkType = "13";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = "14";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkType = "15";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = "12";
                            break;
                        // Raw subtype values 16, 17 and 18, which have no named constant here, map
                        // to "17", "18" and "19".
                        case 16:
                            networkType = "17";
                            break;
                        case 17:
                            networkType = "18";
                            break;
                        case 18:
                            networkType = "19";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            networkType = "-1";
                            break;
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                    networkType = "25";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    networkType = "26";
                }
            } else {
                // "-1" also covers having no active or available network.
                networkType = "-1";
            }
        } else {
            // "-999" is returned only for a null context.
            networkType = "-999";
        }
        return networkType;
    }

    public static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
            // getActiveNetworkInfo is null when offline, and a network that is not available is
            // treated the same; exceptions such as a missing permission also give null.
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                return activeNetwork;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Verify the string is not numeric
     */
    public static boolean isNotNumeric(String str) {
        // Null or empty strings count as not numeric, since isDigitsOnly rejects them.
        return !isDigitsOnly(str);
    }

    /**
     * A clickable span that sends its URL to the host's client action instead of opening it
     * directly.
     */
    static class WebLinkSpan extends ClickableSpan {

        private String url;

        public WebLinkSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The superclass is not called, so neither the underline nor the default link color is
            // applied; the color comes from the separate ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The bundle asks the network module for a "webview" action with the span's URL and a
            // null title.
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", url);
            PassportFacade.getNetworkModule().clientAction(bundle);
        }
    }

    // The passport code calls these helpers by the names below.
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, whitespace-only text counts as blank: "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static String encode(String str) {
        return urlEncode(str);
    }

    public static String getStringExtra(Intent intent, String key) {
        return getStringExtraSafe(intent, key);
    }

    public static String getExtra(Intent intent, String key) {
        return getStringExtraSafe(intent, key);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        return getIntExtraSafe(intent, key, defaultValue);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        return getBooleanExtraSafe(intent, key, defaultValue);
    }

    public static Bundle getBundleExtra(Intent intent, String key) {
        return getBundleExtraSafe(intent, key);
    }

    public static int parseColor(String str) {
        return parseColorOrZero(str);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        return getActiveNetwork(context);
    }

    public static String toStr(Object o, String defaultValue) {
        return toStringOr(o, defaultValue);
    }

    public static int parseIntOrDefault(Object o, int defaultValue) {
        return parseIntOr(o, defaultValue);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isDeviceRooted() {
        return isRooted();
    }

    public static String getOsVersion() {
        return getAndroidRelease();
    }

    public static String getDeviceType() {
        return getDeviceModel();
    }

    public static String getNetworkType(Context context) {
        return getNetworkType2(context);
    }

    /** Mainland unless the device is set to the traditional-Chinese area (zh-TW, zh-HK). */
    public static boolean isMainlandRegion(Context context) {
        // The context is unused; the answer comes only from AreaLanguage.
        return !AreaLanguage.isTraditionalArea();
    }

    /** The client description the user-info requests carry: version name and device info. */
    public static String getClientInfo(Context context) {
        // A failed version lookup gives "", so the result then starts with ";".
        return getVersionName(context) + ";" + getDeviceInfo();
    }

    /** The system's HTTP user agent, or null where there is none. */
    public static String getUserAgentOrNull(Context context) {
        // The context is unused; this reads the JVM system property, which is null when unset.
        return System.getProperty("http.agent");
    }

    // The account pages call these helpers by their own names.
    /** Set by PassportModule: how a tip dialog is shown over an activity. */
    public static DialogShower dialogShower;

    public static void setTextWithColor(TextView view, String text, @ColorInt int color) {
        setHtmlTextWithColor(view, text, color);
    }

    public static void setLinkText(TextView view, String text, @ColorInt int color) {
        setHtmlTextWithColor(view, text, color);
    }

    public static void setProtocolText(TextView view, String text) {
        setHtmlText(view, text);
    }

    public static String encodeParam(String str) {
        return urlEncode(str);
    }

    public static boolean isPhoneValid(String areaCode, String phone) {
        return isValidPhone(areaCode, phone);
    }

    /** A mainland number, the default region of the account pages. */
    public static boolean isPhoneValid(String phone) {
        // The area code is fixed at "86", so exactly 11 digits are required.
        return isValidPhone("86", phone);
    }

    public static boolean isInvalidPhone(String phone) {
        return !isPhoneValid(phone);
    }

    /** A phone number or an email address. */
    public static boolean isValidAccount(String account) {
        return isPhoneValid(account) || isEmail(account);
    }

    /** A rooted device: the account pages refuse to make it the main device. */
    public static boolean isAccountEmpty() {
        // Returns the root check result; no account data is read.
        return isRooted();
    }

    /** No SIM card ready, so no SMS can be sent from this device. */
    public static boolean isUnavailable(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager or any SIM state other than READY, such as absent or PIN-locked, counts
        // as unavailable.
        return manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    public static long getInstallTime(Context context) {
        try {
            // firstInstallTime is in milliseconds since the epoch; failure gives 0, unlike
            // getLastUpdateTime's -1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The WebView's user agent, or null where no WebView can be made. */
    public static String getWebViewInfo(Context context) {
        try {
            // getDefaultUserAgent can throw when no WebView provider can be loaded, which gives
            // null.
            return android.webkit.WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isHuawei() {
        // Either the ROM property check or a case-insensitive manufacturer match is enough.
        return isEmui() || "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isHuaweiPhone() {
        return isHuawei();
    }

    public static boolean isXiaomiDevice() {
        // Either the ROM property check or a case-insensitive manufacturer match is enough.
        return isMiui() || "Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    /** Whether this is the PPS build of the app (the web pages name the client "pps"). */
    public static boolean isPpsApp(Context context) {
        return isMobilePackage(context);
    }
}
