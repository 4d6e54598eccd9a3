/*
 * Stores pingback records per plugin in PingBackTable through the shared PingbackDbHelper. insert
 * writes one record's name, timestamp and kind; queryByPlugin rebuilds PingBackData from a
 * plugin's rows; deleteByIds and deleteByPlugin remove rows. Rows are matched for deletion by
 * creation timestamp, not by row id. getSql supplies the create statement that the helper runs.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iqiyi.qiyipingback.base.PingBackData;

import java.util.LinkedList;

public class PingbackTable implements SqlProvider {

    public long insert(String plugin, PingBackData data) {
        SQLiteDatabase db = PingbackDbHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        // Name goes to pingback_url, timestamp to pingback_create_time and kind to
        // pingback_extend3; queryByPlugin reads them back from those positions.
        values.put("pingback_plugin", plugin);
        values.put("pingback_url", data.getName());
        values.put("pingback_create_time", data.getTimestamp());
        values.put("pingback_extend3", data.getKind());

        try {
            // Returns the new row id, or -1 when insert reports an error or throws. Opening the
            // database above is outside the try, so a failure there propagates.
            return db.insert("PingBackTable", "_id", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long deleteByIds(String plugin, LinkedList<PingBackData> ids) {
        int deleteCount;
        SQLiteDatabase db = PingbackDbHelper.getInstance().getWritableDatabase();

        try {
            // Deletes every row of the plugin whose create time matches any given timestamp, so
            // rows that share a timestamp are deleted together. Example: timestamps 100 and 205
            // give IN(100,205). A null or empty list gives IN(null), which matches no row in SQL,
            // so 0 is returned.
            deleteCount = db.delete("PingBackTable",
                    "pingback_plugin=? AND pingback_create_time IN(" + joinCreateTimes(ids) + ")",
                    new String[]{String.valueOf(plugin)});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return deleteCount;
    }

    @Override
    public String getSql() {
        return "CREATE TABLE IF NOT EXISTS PingBackTable ("
                + "_id INTEGER PRIMARY KEY,"
                + "pingback_plugin INTEGER,"
                + "pingback_url TEXT,"
                + "pingback_create_time TEXT,"
                + "pingback_extend1 TEXT,"
                + "pingback_extend2 TEXT,"
                + "pingback_extend3 INTEGER)";
    }

    String joinCreateTimes(LinkedList<PingBackData> data) {
        String sqlWhere = null;

        if (data != null && data.size() > 0) {
            LinkedList<Long> list = new LinkedList<>();

            for (PingBackData unit : data) {
                list.add(unit.getTimestamp());
            }
            sqlWhere = TextUtils.join(",", list);
        }

        return sqlWhere;
    }

    @SuppressLint("DigitDetector")
    public LinkedList<PingBackData> queryByPlugin(String plugin) {//查询插件的PingBackData
        SQLiteDatabase db = PingbackDbHelper.getInstance().getReadableDatabase();
        PingBackData data = null;
        LinkedList<PingBackData> list = new LinkedList<>();

        // With a null projection, columns come in CREATE TABLE order, so indexes 2, 3 and 6 are
        // url, create time and extend3; reordering getSql breaks these reads.
        Cursor cursor = db.query("PingBackTable", null, "pingback_plugin=?", new String[]{String.valueOf(plugin)},
                null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Rows with an empty or non-digit create time are skipped. A digits-only value
                    // too long for a long fails parseLong and adds a null entry, so callers must
                    // allow null items.
                    if (!TextUtils.isEmpty(cursor.getString(3)) && TextUtils.isDigitsOnly(cursor.getString(3))) {
                        try {
                            data = new PingBackData.Builder().setName(cursor.getString(2))
                                    .setTimestamp(Long.parseLong(cursor.getString(3))).setKind(cursor.getInt(6)).build();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            data = null;
                        }
                        list.add(data);
                    }
                }
                // Returns the list, which may be empty; null is returned only when the cursor is
                // null or reading throws.
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return null;
    }

    public void deleteByPlugin(String plugin) {
        SQLiteDatabase db = PingbackDbHelper.getInstance().getWritableDatabase();
        db.delete("PingBackTable", "pingback_plugin=?", new String[]{String.valueOf(plugin)});
    }

}
