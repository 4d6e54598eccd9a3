/*
 * Maps SimpleCacheDBModel entities to the SIMPLE_CACHE_DBMODEL table for greenDAO's AbstractDao,
 * as a string KEY with a text DATA payload and two timestamps. bindValues writes the fields as
 * parameters 1 to 4, and readEntity and readKey read cursor columns offset to offset+3 in the same
 * order. The key comes from the entity itself rather than from SQLite. UPDATE_TIMESTAMP precedes
 * CREATE_TIMESTAMP in this table, unlike the other tables here, and every method follows that
 * order.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "SIMPLE_CACHE_DBMODEL" table, keyed by key. */
public class SimpleCacheDBModelDao extends AbstractDao<SimpleCacheDBModel, String> {

    public static final String TABLENAME = "SIMPLE_CACHE_DBMODEL";

    public SimpleCacheDBModelDao(DaoConfig config) {
        super(config);
    }

    public SimpleCacheDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space separates the clause from the quoted table name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIMPLE_CACHE_DBMODEL\" (" +
            "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
            "\"DATA\" TEXT," + // 1: data
            "\"UPDATE_TIMESTAMP\" INTEGER," + // 2: updateTimestamp
            "\"CREATE_TIMESTAMP\" INTEGER);"); // 3: createTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIMPLE_CACHE_DBMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SimpleCacheDBModel entity) {
        // Clearing first turns each field skipped below for being null into NULL, rather than a
        // value left from an earlier binding.
        stmt.clearBindings();
 
        String key = entity.getKey();
        // A null key leaves parameter 1 NULL, which the NOT NULL constraint on KEY rejects.
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(3, updateTimestamp);
        }
 
        Long createTimestamp = entity.getCreateTimestamp();
        if (createTimestamp != null) {
            stmt.bindLong(4, createTimestamp);
        }
    }

    @Override
    public String getKey(SimpleCacheDBModel entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public SimpleCacheDBModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the constructor receives updateTimestamp before
        // createTimestamp.
        SimpleCacheDBModel entity = new SimpleCacheDBModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updateTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // createTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SimpleCacheDBModel entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /**
     * The key is the caller-supplied string; the SQLite rowid passed in is unused and the entity
     * is not changed.
     */
    @Override
    protected String updateKeyAfterInsert(SimpleCacheDBModel entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is ordinal 0, read from offset, and is null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
