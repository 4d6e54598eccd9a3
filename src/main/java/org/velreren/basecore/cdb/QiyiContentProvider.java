package org.velreren.basecore.cdb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's table store: each table registers itself by name with its handler, which creates and
 * upgrades it; rows are reached through content://&lt;package&gt;.qiyi.db/&lt;table&gt;. An insert
 * whose row the handler's selection already finds updates that row instead.
 */
public class QiyiContentProvider extends ContentProvider {
    static final String DB_NAME = "qiyi_content.db";
    /** Above every upgrade step the tables know. */
    static final int DB_VERSION = 90;

    static final Map<String, ITable> tables = new LinkedHashMap<>();
    static String authority;
    DatabaseHelper helper;

    public interface ITable {
        String getSelection(ContentValues values);

        String[] getSelectionArgs(ContentValues values);

        void onCreateTable(SQLiteDatabase db, DatabaseHelper.SqlRunner helper);

        void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, DatabaseHelper.SqlRunner helper);

        boolean isEnabled();
    }

    public static synchronized void register(Context context, String table, ITable handler) {
        authority = context.getPackageName() + ".qiyi.db";
        tables.put(table, handler);
    }

    public static Uri createUri(String table) {
        return Uri.parse("content://" + authority + "/" + table);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new DatabaseHelper(getContext());
        }
        return helper.getWritableDatabase();
    }

    static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        ITable handler = tables.get(table);
        if (handler == null || !handler.isEnabled()) {
            throw new IllegalArgumentException("no table for " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ITable handler = tables.get(table);
        String selection = handler.getSelection(values);
        SQLiteDatabase db = db();
        if (selection != null) {
            String[] args = handler.getSelectionArgs(values);
            try (Cursor c = db.query(table, new String[]{"rowid"}, selection, args, null, null, null)) {
                if (c.moveToFirst()) {
                    db.update(table, values, selection, args);
                    return ContentUris.withAppendedId(uri, c.getLong(0));
                }
            }
        }
        // A row with the same key is replaced.
        return ContentUris.withAppendedId(uri, db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(table(uri), values, selection, selectionArgs);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /** Runs the statements a table hands over while it is created or upgraded. */
        public static class SqlRunner {
            public void execSql(SQLiteDatabase db, String sql) {
                db.execSQL(sql);
            }
        }

        final SqlRunner runner = new SqlRunner();

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (ITable table : tables.values()) {
                table.onCreateTable(db, runner);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (ITable table : tables.values()) {
                table.onUpgradeTable(db, oldVersion, newVersion, runner);
            }
        }
    }
}
