/*
 * Reads and writes home-screen score task flags. App stay time, bubble and red point state go
 * through ScoreTaskProvider URIs, the sign-in red point uses a timestamp in shared prefs, and
 * isRedPointIndex is just a static field in memory. Setters and getters for the same flag must use
 * the same path, for example "/home/bubble" for both.
 */
package com.iqiyi.news.plugin.score;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.provider.ScoreTaskProvider;
import com.iqiyi.spkit.SPKit;

import java.util.Calendar;

@Keep
public final class ScoreTaskData {

    /**
     * Kept in memory only, so it is not written to the provider or to prefs and starts as false
     * again in each new process.
     */
    public static boolean isRedPointIndex = false;

    /**
     * 首页应用时长
     */
    public static long getAppStayTime() {
        // Only column 0 of the first row is read, and a null or empty cursor gives 0.
        Cursor cursor = App.get().getContentResolver().query(ScoreTaskProvider.URI.
                buildUpon().
                path("/app_stay").
                build(), null, null, null, null);

        if (cursor != null) {
            try {
                // The finally closes the cursor even when the value is returned from inside the
                // try.
                if (cursor.moveToFirst() == true) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * 设置Bubble显示状态
     *
     * @param showBubble 是否显示Bubble
     */
    public static void setShowBubble(boolean showBubble) {

        ContentValues values = new ContentValues(1);
        // The key "showBubble" must match the key ScoreTaskProvider expects for the "/home/bubble"
        // path.
        values.put("showBubble", showBubble);
        App.get().getContentResolver().update(ScoreTaskProvider.URI.
                buildUpon().
                path("/home/bubble").
                build(), values, null, null);
    }

    /**
     * 主页Bubble显示状态
     *
     * @return 是否显示Bubble
     */
    public static boolean showBubble() {
        Cursor cursor = App.get().getContentResolver().query(ScoreTaskProvider.URI.
                buildUpon().
                path("/home/bubble").
                build(), null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst() == true) {
                    // Only a stored 1 counts as true, so 0 or any other number gives false.
                    return cursor.getInt(0) == 1 ? true : false;
                }
            } finally {
                cursor.close();
            }
        }

        return false;

    }

    /**
     * 设置进入任务或头像的红点状态
     *
     * @param showRedPoint 是否显示红点
     */
    public static void setShowRedPoint(boolean showRedPoint) {
        ContentValues values = new ContentValues(1);
        values.put("showRedPoint", showRedPoint);
        App.get().getContentResolver().update(ScoreTaskProvider.URI.
                buildUpon().
                path("/home/red_point").
                build(), values, null, null);
    }

    /**
     * 获取进入任务或头像的红点状态
     *
     * @return 是否显示红点
     */
    public static boolean showRedPoint() {

        Cursor cursor = App.get().getContentResolver().query(ScoreTaskProvider.URI.
                buildUpon().
                path("/home/red_point").
                build(), null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst() == true) {
                    // Same rule as showBubble: a row value of 1 means show, and anything else,
                    // including no row, means hide.
                    return cursor.getInt(0) == 1 ? true : false;
                }
            } finally {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * 记录签到红点隐藏的时间
     */
    public static void hideSignInRedPoint() {
        // Saves the moment of hiding, and showSignInRedPoint compares that moment against the
        // current calendar day.
        SPKit.getInstance().getSettingSharedPrefs()
                .putLong("LONG_SCORE_SET_SIGN_IN_RED_POINT", System.currentTimeMillis());
    }

    public static void setRedPointIndex(boolean flag) {
        isRedPointIndex = flag;
    }

    /**
     * 是否显示签到红点
     */
    public static boolean showSignInRedPoint() {
        // Both timestamps are split into year and day-of-year by a Calendar in the default time
        // zone.
        long time = SPKit.getInstance().getSettingSharedPrefs().getLong("LONG_SCORE_SET_SIGN_IN_RED_POINT");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Example: if the point is hidden at 23:50 on day 100, the method returns false until
        // midnight and true from day 101. A stored time from the same day number in a different
        // year also returns true.
        if (year != calendar.get(Calendar.YEAR) ||
                day != calendar.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }
}
