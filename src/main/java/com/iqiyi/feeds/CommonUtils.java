/*
 * Static helpers for the pay pages: empty checks that also treat the text "null" as empty,
 * dp-to-pixel conversion through UiUtils under four names, screen size, network and keyboard
 * checks that accept a null context or activity, intent reads, and a circular bitmap crop. The
 * methods keep no state and need no call order.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Collection;
import java.util.Map;

/**
 * Shared helpers of the pay pages: empty checks, sizes, network state, keyboard and intents.
 */
public class CommonUtils {

    /**
     * Empty means null, zero length, or exactly the text "null" (case-sensitive), so a server
     * value written as "null" counts as missing while "NULL" does not.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0 || "null".equals(s.toString());
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** A null string or the text "null" becomes "". */
    public static String normalize(String s) {
        return isEmpty(s) ? "" : s;
    }

    /**
     * dip2px, dipToPx, dp2px and dpToPx all pass the same arguments to UiUtils.dip2px, so a change
     * to the conversion belongs in UiUtils.
     */
    public static int dip2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    /**
     * Both sizes come in pixels from the context's resource display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline, and so does a
        // network that exists but is not yet connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden without a focused view, because the window token comes from it.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /** Pay pages run after their content is set: the window resizes for the keyboard. */
    public static void setupWindow(Activity activity) {
        // Unlike hideSoftKeyboard there is no null check, so the activity must be non-null.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static Uri getUriFromIntent(Intent intent) {
        return intent == null ? null : intent.getData();
    }

    /** The extra under key, parcelable or serializable; null without one. */
    public static Object getIntentExtra(Intent intent, String key) {
        // A null intent, an intent without extras and a missing key all give null.
        return intent == null || intent.getExtras() == null ? null : intent.getExtras().get(key);
    }

    /** A circle cut from the middle of the bitmap. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The output side is the shorter edge. For example, a 200x100 bitmap gives size 100, and
        // the shader is shifted left by (200-100)/2 = 50 and up by 0, so the circle covers the
        // centred square.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Centre and radius are all size/2, so the circle touches all four edges, and the corners
        // stay transparent in the new ARGB_8888 bitmap.
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
