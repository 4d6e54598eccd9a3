/*
 * Persists NewsHistory objects, which hold only an id, in a single-column SQLite table via
 * greenDAO's AbstractDao. bindValues hands the id to a statement, readEntity and readKey pull it
 * back from the cursor column at a given offset, and updateKeyAfterInsert writes SQLite's new row
 * id into the entity. createTable must have run first.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "NEWS_HISTORY" table, keyed by id. */
public class NewsHistoryDao extends AbstractDao<NewsHistory, Long> {

    public static final String TABLENAME = "NEWS_HISTORY";

    public NewsHistoryDao(DaoConfig config) {
        super(config);
    }

    public NewsHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes ids strictly increasing, so deleting the newest history row does not
        // free its id for reuse.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_HISTORY\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsHistory entity) {
        // Needed since a null id skips binding; the clear leaves slot 1 NULL, so SQLite picks the
        // key rather than reusing the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(NewsHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public NewsHistory readEntity(Cursor cursor, int offset) {
        // Reads column offset + 0; with offset 2 the id comes from column 2, and NULL stays null.
        NewsHistory entity = new NewsHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(NewsHistory entity, long rowId) {
        // The rowid equals ID because ID is declared INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
