/*
 * Persists OfflineImage entities, which carry nothing but a nullable Long id, as rows of
 * OFFLINE_IMAGE using greenDAO. Static createTable and dropTable control when the table exists.
 * The instance methods only translate: they bind the id as statement parameter 1 on write and read
 * it from cursor column offset + 0 on read. A newly built entity has a null id until an insert
 * passes its row id to updateKeyAfterInsert.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "OFFLINE_IMAGE" table, keyed by id. */
public class OfflineImageDao extends AbstractDao<OfflineImage, Long> {

    public static final String TABLENAME = "OFFLINE_IMAGE";

    public OfflineImageDao(DaoConfig config) {
        super(config);
    }

    public OfflineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_IMAGE\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // If ifExists is false and the table does not exist, SQLite reports an error and execSQL
        // throws. With true, the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineImage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(OfflineImage entity) {
        // A null entity yields null rather than a NullPointerException. An entity not yet inserted
        // also yields null, since its id is still unset.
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
    public OfflineImage readEntity(Cursor cursor, int offset) {
        OfflineImage entity = new OfflineImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(OfflineImage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
