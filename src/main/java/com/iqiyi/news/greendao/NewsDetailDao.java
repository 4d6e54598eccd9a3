/*
 * Maps NewsDetail objects, which carry only a news id, to a one-column SQLite table through
 * greenDAO's AbstractDao. bindValues writes the id into a statement, readEntity and readKey read
 * it from the cursor column at an offset, and updateKeyAfterInsert writes back the row id SQLite
 * used. createTable has to run before any row is saved.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "NEWS_DETAIL" table, keyed by newsId. */
public class NewsDetailDao extends AbstractDao<NewsDetail, Long> {

    public static final String TABLENAME = "NEWS_DETAIL";

    public NewsDetailDao(DaoConfig config) {
        super(config);
    }

    public NewsDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, NEWS_ID still aliases the rowid, but a key left null gets the
        // current largest id plus one, so a deleted top id can be issued again.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_DETAIL\" (" +
            "\"NEWS_ID\" INTEGER PRIMARY KEY );"); // 0: newsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsDetail entity) {
        // Wipes the reused statement's old bindings so a null newsId binds as NULL instead of the
        // previous value.
        stmt.clearBindings();
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(1, newsId);
        }
    }

    @Override
    public Long getKey(NewsDetail entity) {
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public NewsDetail readEntity(Cursor cursor, int offset) {
        // The newsId is read from column offset + 0; a NULL value stays null instead of becoming
        // 0.
        NewsDetail entity = new NewsDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // newsId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsDetail entity, int offset) {
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(NewsDetail entity, long rowId) {
        // rowId is the NEWS_ID value, given or assigned, since that column is the rowid.
        entity.setNewsId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
