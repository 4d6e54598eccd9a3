/*
 * Maps EntryCardDBModel objects to rows of the ENTRY_CARD_DBMODEL table for greenDAO. bindValues
 * writes an entity into a prepared statement, and readKey and both readEntity forms read a cursor
 * row back. updateKeyAfterInsert stores the row id that SQLite assigns into channelId. Statement
 * indices are the Property ordinal plus one, and cursor columns are offset plus ordinal.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

public class EntryCardDBModelDao extends AbstractDao<EntryCardDBModel, Long> {

    public static final String TABLENAME = "ENTRY_CARD_DBMODEL";


    public EntryCardDBModelDao(DaoConfig config) {
        super(config);
    }
    
    public EntryCardDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes CHANNEL_ID an alias of SQLite's rowid, so an insert with a
        // null channelId gets a generated id.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTRY_CARD_DBMODEL\" (" + //
                "\"CHANNEL_ID\" INTEGER PRIMARY KEY ," + // 0: channelId
                "\"JSON_DATA\" TEXT," + // 1: jsonData
                "\"LAST_UPDATE_TIME\" INTEGER," + // 2: lastUpdateTime
                "\"UPDATE_TIMESTAMP\" INTEGER," + // 3: updateTimestamp
                "\"CREATE_TIMESTAMP\" INTEGER);"); // 4: createTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTRY_CARD_DBMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EntryCardDBModel entity) {
        // Clearing first stops a field that is null now from keeping the value bound for the
        // previous entity, because unbound parameters become NULL.
        stmt.clearBindings();
 
        Long channelId = entity.getChannelId();
        if (channelId != null) {
            // Bind indices are one-based: channelId (ordinal 0) goes to 1 and createTimestamp
            // (ordinal 4) goes to 5.
            stmt.bindLong(1, channelId);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(2, jsonData);
        }
 
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(3, lastUpdateTime);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(4, updateTimestamp);
        }
 
        Long createTimestamp = entity.getCreateTimestamp();
        if (createTimestamp != null) {
            stmt.bindLong(5, createTimestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL column yields a null Long rather than whatever getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntryCardDBModel readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the row; with offset 3, jsonData is read
        // from column 4.
        EntryCardDBModel entity = new EntryCardDBModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // channelId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jsonData
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // lastUpdateTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updateTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // createTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntryCardDBModel entity, int offset) {
        // Overwrites every field of an existing object in place, including fields that become
        // null.
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJsonData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreateTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(EntryCardDBModel entity, long rowId) {
        // The id returned by the insert is the key because CHANNEL_ID is the rowid. For example,
        // an entity inserted with a null channelId that gets row 42 now holds 42.
        entity.setChannelId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntryCardDBModel entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
