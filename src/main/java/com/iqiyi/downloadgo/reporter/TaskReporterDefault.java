/*
 * Stores each task's ReporterEntity as a JSON string in one SQLite table keyed by task key, so a
 * report is written whole and read back whole. Writing a key that already exists replaces its row.
 * Each database method is synchronized on this helper, and the list fetch takes the same lock on
 * its background thread, so all database access goes through one lock.
 */
package com.iqiyi.downloadgo.reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the task reports in a small database of the download process: one row a task, its key
 * and its report as JSON.
 */
public class TaskReporterDefault extends SQLiteOpenHelper implements TaskReporter {
    private static final String DB_NAME = "downloadgo_report.db";
    private static final String TABLE = "task_report";

    public TaskReporterDefault(Context context) {
        // This is schema version 1; onCreate builds the table the first time the database is
        // opened.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is the primary key, so there is at most one row per task.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ReporterDB.TASK_KEY + " TEXT PRIMARY KEY, "
                + ReporterDB.TASK_ENTITY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void addTaskReport(String key, ReporterEntity reporterEntity) {
        ContentValues values = new ContentValues();
        values.put(ReporterDB.TASK_KEY, key);
        values.put(ReporterDB.TASK_ENTITY, JSON.toJSONString(reporterEntity));
        // CONFLICT_REPLACE turns a second add for the same key into an overwrite, so updating a
        // report is just another add.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized ReporterEntity getTaskReport(String taskId) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{ReporterDB.TASK_ENTITY},
                ReporterDB.TASK_KEY + "=?", new String[]{taskId}, null, null, null);
        try {
            // A missing row for the id gives null.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), ReporterEntity.class) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized void deleteTaskReport(String taskId) {
        getWritableDatabase().delete(TABLE, ReporterDB.TASK_KEY + "=?", new String[]{taskId});
    }

    @Override
    public synchronized void clearTaskReport() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    @Override
    public File getDownloadDir(Context context, String dirName) {
        return FileStrategy.getDownloadGo(context, dirName);
    }

    @Override
    public void fetchTaskReportList(final OnFetchTaskReportListener listener) {
        // The query runs on a new thread, so the listener is called on that thread and not on the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ReporterEntity> entities = new ArrayList<>();
                // Takes the helper's lock so this read cannot overlap a synchronized write.
                synchronized (TaskReporterDefault.this) {
                    Cursor cursor = getReadableDatabase().query(TABLE, new String[]{ReporterDB.TASK_ENTITY},
                            null, null, null, null, null);
                    try {
                        while (cursor.moveToNext()) {
                            entities.add(JSON.parseObject(cursor.getString(0), ReporterEntity.class));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // The listener is called after the lock is released; with no rows it gets an empty
                // list, never null.
                listener.onFetchTaskReport(entities);
            }
        }).start();
    }
}
