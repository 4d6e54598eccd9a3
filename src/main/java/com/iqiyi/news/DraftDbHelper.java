package com.iqiyi.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The draft database: one "entry" row per draft of a user, keyed by uid and draft_key, with the
 * draft's source type, status, last change time and the draft itself as JSON.
 */
public class DraftDbHelper extends SQLiteOpenHelper {
    public DraftDbHelper(Context context) {
        super(context, "ugc_draft.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,"
                + " draft_key TEXT, source_type INTEGER, status INTEGER, update_time INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
