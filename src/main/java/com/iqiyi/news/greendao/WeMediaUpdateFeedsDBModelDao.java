/*
 * Maps update-feed entities to a SQLite table keyed by a numeric news ID, on top of greenDAO's
 * AbstractDao. It uses the same layout rules as the recommend DAO, but with four columns. Its key
 * is the integer primary key, which lets SQLite assign a key when an entity is inserted without
 * one and then writes that key back to the entity.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WE_MEDIA_UPDATE_FEEDS_DBMODEL".
*/
public class WeMediaUpdateFeedsDBModelDao extends AbstractDao<WeMediaUpdateFeedsDBModel, Long> {

    public static final String TABLENAME = "WE_MEDIA_UPDATE_FEEDS_DBMODEL";

    public WeMediaUpdateFeedsDBModelDao(DaoConfig config) {
        super(config);
    }

    public WeMediaUpdateFeedsDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

/**
 * Creates the underlying database table.
 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WE_MEDIA_UPDATE_FEEDS_DBMODEL\" (" +
                "\"NEWS_ID\" INTEGER PRIMARY KEY ," + // 0: newsId
                "\"UPLOADER_ID\" INTEGER," + // 1: uploaderId
                "\"UPDATE_COUNT_STRING\" TEXT," + // 2: updateCountString
                "\"UPDATE_TIMESTAMP\" INTEGER);"); // 3: updateTimestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WE_MEDIA_UPDATE_FEEDS_DBMODEL\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeMediaUpdateFeedsDBModel entity) {
        // Clearing keeps a null field from carrying over the previous entity's value on this
        // reused statement.
        stmt.clearBindings();
 
        Long newsId = entity.getNewsId();
        // A null newsId stays unbound as NULL, which on insert makes SQLite choose the row ID
        // itself.
        if (newsId != null) {
            stmt.bindLong(1, newsId);
        }
 
        Long uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindLong(2, uploaderId);
        }
 
        String updateCountString = entity.getUpdateCountString();
        if (updateCountString != null) {
            stmt.bindString(3, updateCountString);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(4, updateTimestamp);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at ordinal 0, so it is read straight from the offset column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public WeMediaUpdateFeedsDBModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and NULL database values become null
        // fields rather than 0.
        WeMediaUpdateFeedsDBModel entity = new WeMediaUpdateFeedsDBModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // newsId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uploaderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // updateCountString
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // updateTimestamp
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WeMediaUpdateFeedsDBModel entity, int offset) {
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUploaderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdateCountString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(WeMediaUpdateFeedsDBModel entity, long rowId) {
        // Because NEWS_ID is the rowid, the row ID of the insert is the key. For example,
        // inserting with newsId null into a table whose largest ID is 41 may give 42, which is
        // written back to the entity.
        entity.setNewsId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeMediaUpdateFeedsDBModel entity) {
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
