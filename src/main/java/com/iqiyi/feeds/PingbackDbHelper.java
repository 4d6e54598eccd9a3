/*
 * Lazily created, process-wide SQLiteOpenHelper for the pingback database; its schema comes from
 * PingbackTable's create statement.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PingbackDbHelper extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "appfw_news.db";
    private final static int DATABASE_VERSION = 1;

    static volatile PingbackDbHelper instance;

    public static PingbackDbHelper getInstance() {
        // Double-checked locking over a volatile field creates one helper. It is built from
        // AppContextHolder.getAppContext, which must be available on the first call.
        PingbackDbHelper inst = instance;
        if (inst == null) {
            synchronized (PingbackDbHelper.class) {
                inst = PingbackDbHelper.instance;
                if (inst == null) {
                    instance = new PingbackDbHelper(AppContextHolder.getAppContext());
                    inst = instance;

                }
            }
        }
        return inst;
    }

    PingbackDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file is first created.
        createTables(db);
    }

    void createTables(SQLiteDatabase db){
        execSql(db, new PingbackTable());
    }

    public void execSql(SQLiteDatabase db, SqlProvider provider){
        db.execSQL(provider.getSql());
    }

    /**
     * Empty at version 1; raising DATABASE_VERSION triggers this call, and existing tables are
     * then left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
