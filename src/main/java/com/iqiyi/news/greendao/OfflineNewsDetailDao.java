/*
 * Connects OfflineNewsDetail entities, holding one nullable Long id, to the OFFLINE_NEWS_DETAIL
 * table through greenDAO's AbstractDao. The table has a single AUTOINCREMENT integer key, built by
 * createTable and removed by dropTable, which callers invoke on the database before and after
 * using the DAO. Between those calls, values move one way through bindValues into a statement and
 * the other way through readEntity and readKey out of a cursor, each touching only the id.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "OFFLINE_NEWS_DETAIL" table, keyed by id. */
public class OfflineNewsDetailDao extends AbstractDao<OfflineNewsDetail, Long> {

    public static final String TABLENAME = "OFFLINE_NEWS_DETAIL";

    public OfflineNewsDetailDao(DaoConfig config) {
        super(config);
    }

    public OfflineNewsDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_NEWS_DETAIL\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_NEWS_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineNewsDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(OfflineNewsDetail entity) {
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
    public OfflineNewsDetail readEntity(Cursor cursor, int offset) {
        OfflineNewsDetail entity = new OfflineNewsDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineNewsDetail entity, int offset) {
        // Fills an existing entity in place from the same column that the other readEntity
        // overload passes to the constructor, so both must change together if columns are added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(OfflineNewsDetail entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 leaves here with
        // id 7, and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
