/*
 * Shares score task display flags and the app stay time through a ContentProvider keyed by three
 * paths. Each query reads the current value at call time: two boolean flags from setting
 * preferences, both defaulting to true and returned as 1 or 0, and the stay time from
 * AppStayTracker. Update writes only the two flags. Insert and delete throw, and the provider
 * holds no state of its own.
 */
package com.iqiyi.news.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.news.AppStayTracker;
import com.iqiyi.news.plugin.score.ScoreTaskData;
import com.iqiyi.spkit.SPKit;

public class ScoreTaskProvider extends ContentProvider {

    public static final String AUTH = "com.iqiyi.news.provider.ScoreTaskProvider";

    public static final String PATH_RED_POINT = "/home/red_point";
    public static final String PATH_BUBBLE = "/home/bubble";
    public static final String PATH_APP_STAY = "/app_stay";

    public static final String COLUMNS_BUBBLE_SHOW_RED_POINT = "showRedPoint";
    public static final String COLUMNS_BUBBLE_SHOW_BUBBLE = "showBubble";

    /**
     * Base content URI with the authority only; append one of the PATH constants so the matcher
     * below can recognize it.
     */
    public static final Uri URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(AUTH)
            .build();
    /**
     * Codes 1, 2 and 3 map to red point, bubble and app stay, and the switch blocks in query and
     * update rely on these numbers, so any change must be made in both.
     */
    static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTH, PATH_RED_POINT, 1);
        uriMatcher.addURI(AUTH, PATH_BUBBLE, 2);
        uriMatcher.addURI(AUTH, PATH_APP_STAY, 3);
    }


    @Override
    public boolean onCreate() {
        // Returns true without loading anything, because each query reads its value when it is
        // called.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Stays null for any URI the matcher does not know, so unmatched paths give the caller a
        // null cursor.
        MatrixCursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case 1: {
                boolean showRedPointProp = SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SCORE_SHOW_RED_POINT", true);
                cursor = new MatrixCursor(new String[] {COLUMNS_BUBBLE_SHOW_RED_POINT});
                // The flag is stored as an int cell, 1 for true and 0 for false; with nothing
                // saved yet, the default true gives 1.
                cursor.addRow(new Object[] {showRedPointProp ? 1 : 0});
                break;
            }
            case 2: {
                boolean showBubble = SPKit.getInstance().getSettingSharedPrefs().getBoolean("SCORE_SHOW_BUBBLE", true);
                cursor = new MatrixCursor(new String[] {COLUMNS_BUBBLE_SHOW_BUBBLE});
                cursor.addRow(new Object[] {showBubble ? 1 : 0});
                break;
            }
            case 3:
                // One row and one cell, holding the long stay time rather than a 1 or 0 flag.
                long stay = AppStayTracker.getInstance().getStayTime();
                cursor = new MatrixCursor(new String[] {COLUMNS_BUBBLE_SHOW_BUBBLE});
                cursor.addRow(new Object[] {stay});
                break;
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any path.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("No external insert");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("No external delete");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        // Returns 1 when a flag was written, and 0 for the app stay path, for unmatched URIs or
        // when values is null.
        int ret = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                if (values != null) {
                    Boolean showRedPoint = values.getAsBoolean(COLUMNS_BUBBLE_SHOW_RED_POINT);
                    // The saved flag is true only when the caller asks for true and
                    // ScoreTaskData.isRedPointIndex is false. For example, passing true while
                    // isRedPointIndex is true saves false, so the next red point query returns 0.
                    showRedPoint = showRedPoint && !ScoreTaskData.isRedPointIndex;
                    SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_SCORE_SHOW_RED_POINT", showRedPoint);
                    ret = 1;
                }
                break;
            case 2:
                if (values != null) {
                    Boolean showBubble = values.getAsBoolean(COLUMNS_BUBBLE_SHOW_BUBBLE);
                    // Written as given, without the ScoreTaskData check that the red point path
                    // applies.
                    SPKit.getInstance().getSettingSharedPrefs().putBoolean("SCORE_SHOW_BUBBLE", showBubble);
                    ret = 1;
                }
                break;
        }
        return ret;
    }
}
