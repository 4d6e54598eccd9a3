/*
 * Exposes one SQLite table, "entry", through a ContentProvider under the authority
 * "com.iqiyi.news.videougc.draft". Each CRUD method resolves the table from the Uri through the
 * static matcher, opens a writable database from the helper created in onCreate, and runs the
 * matching SQLiteDatabase call. Failures are absorbed rather than thrown: an unknown Uri, an
 * unopenable database or an SQLException yields -1 from delete and update and null from insert and
 * query. The four CRUD methods are synchronized on the provider instance, so only one of them runs
 * at a time.
 */
package com.iqiyi.news.videougc.common.draft;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.iqiyi.news.DraftDbHelper;

public class DraftProvider extends ContentProvider {
    /**
     * Path "entry" maps to code 1; any other Uri gives NO_MATCH, which getTableName turns into a
     * null table name.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private DraftDbHelper dbHelper;

    static {
        URI_MATCHER.addURI("com.iqiyi.news.videougc.draft", "entry", 1);
    }

    /**
     * Returns null instead of throwing when the helper does not exist yet or opening fails, so
     * every caller checks for null before use.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            if (null != dbHelper) {
                db = dbHelper.getWritableDatabase();
            }
        } catch (SQLiteException e) {
            db = null;
        } catch (Exception e) {
            db = null;
        }
        return db;
    }

    private String getTableName(Uri uri) {
        String mTbName = null;
        if (null != uri) {
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    mTbName = "entry";
                    break;
                default:
                    break;
            }
        }
        return mTbName;
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] whereArgs) {
        // -1 separates "nothing attempted or the delete failed" from a real result of 0 deleted
        // rows.
        int count = -1;
        String mTbName = getTableName(uri);
        if (null != mTbName) {
            SQLiteDatabase db = openDatabase();
            if (null != db) {
                try {
                    count = db.delete(mTbName, where, whereArgs);
                } catch (SQLException e) {

                }
            }
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // The same MIME type is returned for every Uri, including ones the matcher rejects.
        return "vnd.android.cursor.dir/com.iqiyi.news.videougc.cache";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long rowID = -1;
        String mTbName = getTableName(uri);
        if (null != values && null != mTbName) {
            SQLiteDatabase db = openDatabase();
            if (null != db) {
                try {
                    rowID = db.insert(mTbName, null, values);
                } catch (SQLException e) {

                }
                // SQLiteDatabase.insert reports failure as -1, so a negative id gives null; on
                // success the caller gets back the same Uri it passed in, not one carrying the new
                // row id.
                return rowID < 0 ? null : uri;
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DraftDbHelper(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String where, String[] whereArgs,
            String sortOrder) {
        String mTbName = getTableName(uri);
        if (null != mTbName) {
            SQLiteDatabase db = openDatabase();
            if (null != db) {
                try {
                    // The open cursor goes straight to the caller, which must close it.
                    return db.query(mTbName, projection, where, whereArgs, null, null, sortOrder);
                } catch (SQLException e) {

                }
            }
        }
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // -1 marks an unmatched Uri, a missing database or a failed update, as opposed to 0
        // matched rows.
        int count = -1;
        String mTbName = getTableName(uri);
        if (null != mTbName) {
            SQLiteDatabase db = openDatabase();
            if (null != db) {
                try {
                    count = db.update(mTbName, values, where, whereArgs);
                } catch (SQLException e) {

                }
            }
        }
        return count;
    }

}
