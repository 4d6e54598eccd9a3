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
 * Stand-in for the maker's base-core content database (org.velreren.basecore.cdb), which no
 * registry serves: one SQLite file behind a content provider, in which each registered table
 * creates and upgrades its own schema. An insert replaces the row that the table's selection
 * matches. Only the members the app calls.
 */
public class QiyiContentProvider extends ContentProvider {
    private static final Map<String, ITable> TABLES = new LinkedHashMap<>();
    private static String authority = "cdb";
    private DatabaseHelper helper;

    public interface ITable {
        String getSelection(ContentValues values);

        String[] getSelectionArgs(ContentValues values);

        void onCreateTable(SQLiteDatabase db, DatabaseHelper.SqlRunner runner);

        void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, DatabaseHelper.SqlRunner runner);

        boolean isEnabled();
    }

    public static void register(Context context, String table, ITable handler) {
        authority = context.getPackageName() + ".cdb";
        synchronized (TABLES) {
            TABLES.put(table, handler);
        }
    }

    public static Uri createUri(String table) {
        return Uri.parse("content://" + authority + "/" + table);
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static ITable table(Uri uri) {
        synchronized (TABLES) {
            ITable table = TABLES.get(uri.getLastPathSegment());
            if (table == null || !table.isEnabled()) {
                throw new IllegalArgumentException("no table " + uri);
            }
            return table;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        table(uri);
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ITable table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String selection = table.getSelection(values);
        if (selection != null) {
            db.delete(uri.getLastPathSegment(), selection, table.getSelectionArgs(values));
        }
        long id = db.insert(uri.getLastPathSegment(), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        table(uri);
        return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        table(uri);
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        public interface SqlRunner {
            void execSql(SQLiteDatabase db, String sql);
        }

        private final SqlRunner runner = new SqlRunner() {
            @Override
            public void execSql(SQLiteDatabase db, String sql) {
                db.execSQL(sql);
            }
        };

        DatabaseHelper(Context context) {
            super(context, "qiyi_cdb.db", null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            synchronized (TABLES) {
                for (ITable table : TABLES.values()) {
                    table.onCreateTable(db, runner);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            synchronized (TABLES) {
                for (ITable table : TABLES.values()) {
                    table.onUpgradeTable(db, oldVersion, newVersion, runner);
                }
            }
        }
    }
}
