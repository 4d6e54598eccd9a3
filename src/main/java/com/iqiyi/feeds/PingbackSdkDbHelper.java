/*
 * One SQLite helper per process for "pingback.db" at version 1, with a single table,
 * pingback_storage, holding an id, a type, a target timestamp and a blob. openDatabase must be
 * called before update, delete, insert or query. Until then, or after close, those methods return
 * 0, -1 or null without touching the database. SQLite errors are logged and turned into the same
 * values, so a failure looks like zero affected rows.
 */
package com.iqiyi.feeds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class PingbackSdkDbHelper extends SQLiteOpenHelper {

    /**
     * Set by openDatabase; every operation goes through this handle, and it is null after a failed
     * open.
     */
    private SQLiteDatabase database;
    private static volatile PingbackSdkDbHelper instance;

    private PingbackSdkDbHelper(Context context) {
        super(context, "pingback.db", null, 1);
    }

    /**
     * The context from the first call creates the single helper; contexts passed later are
     * ignored.
     */
    public static synchronized PingbackSdkDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PingbackSdkDbHelper.class) {
                if (instance == null) {
                    instance = new PingbackSdkDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the number of rows changed. It returns 0 when the database is not open, the table is
     * null, or the values are null or empty.
     */
    public int update(String tableName, ContentValues contentValues, String where, String[] whereArgs) {
        if (!isDatabaseOpen()) {
            return 0;
        }
        if (tableName == null || contentValues == null
                || contentValues.size() <= 0) {
            return 0;
        }

        int result = 0;
        try {
            result = database.update(tableName, contentValues, where, whereArgs);
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }
        return result;
    }

    public int delete(String tableName, String where, String[] whereArgs) {
        if (!isDatabaseOpen()) {
            return 0;
        }
        if (tableName == null) {
            return 0;
        }
        int result = 0;
        try {
            result = database.delete(tableName, where, whereArgs);
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }
        return result;
    }

    /**
     * With CONFLICT_REPLACE, a row whose _id already exists is replaced instead of failing.
     * Returns the new row id, or -1.
     */
    public long insert(String tableName, ContentValues contentValues) {
        if (!isDatabaseOpen()) {
            return -1;
        }
        long result = -1;
        try {
            result = database.insertWithOnConflict(tableName, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }
        return result;
    }

    /**
     * Queries with distinct set, so identical result rows collapse into one. Returns null when the
     * database is closed or the query fails; otherwise the caller owns the cursor and must close
     * it.
     */
    @Nullable
    public Cursor query(String tableName, String[] columns, String where, String[] whereArgs, String orderBy,
            String limit) {
        if (!isDatabaseOpen()) {
            return null;
        }

        Cursor cursor = null;

        try {
            //distinct 是否去重
            cursor = database.query(true, tableName, columns, where,
                    whereArgs, null, null, orderBy, limit);
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }
        return cursor;
    }

    /**
     * readOnly picks getReadableDatabase. On failure the handle is set to null, so isDatabaseOpen
     * reports false.
     */
    public void openDatabase(boolean readOnly) {
        try {
            database = (readOnly ? getReadableDatabase() : getWritableDatabase());
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
            database = null;
        }
    }

    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Closes the handle but keeps the field. Its isOpen then reports false, so every operation
     * returns its default until openDatabase runs again.
     */
    @Override
    public void close() {
        if (!isDatabaseOpen()) {
            return;
        }
        try {
            database.close();
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS pingback_storage (_id INTEGER PRIMARY KEY,type INTEGER,target_timestamp INTEGER,object BLOB)");
    }

    /**
     * Left empty because version 1 is the only schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * On a downgrade, all stored rows are discarded and the table is recreated. Each step has its
     * own try, so a failed drop still attempts the create.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS pingback_storage");
        } catch (Exception e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS pingback_storage (_id INTEGER PRIMARY KEY,type INTEGER,target_timestamp INTEGER,object BLOB)");
        } catch (SQLException e) {
            PingbackLogger.error("PingbackManager.SQLiteHelper", e);
        }
    }
}
