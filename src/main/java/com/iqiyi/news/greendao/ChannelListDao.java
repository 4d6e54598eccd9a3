/*
 * Keeps ChannelList rows, which hold only an auto-incremented id, in the CHANNEL_LIST table and
 * converts them for greenDAO. Writes go through bindValues, reads go through readEntity and
 * readKey at a cursor offset, and each insert ends in updateKeyAfterInsert, which writes the new
 * row id into the entity.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "CHANNEL_LIST" table, keyed by id. */
public class ChannelListDao extends AbstractDao<ChannelList, Long> {

    public static final String TABLENAME = "CHANNEL_LIST";

    public ChannelListDao(DaoConfig config) {
        super(config);
    }

    public ChannelListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With IF NOT EXISTS the call does nothing when the table is already there; without it, a
        // second create fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_LIST\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists likewise prevents an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChannelList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(ChannelList entity) {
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
    public ChannelList readEntity(Cursor cursor, int offset) {
        ChannelList entity = new ChannelList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ChannelList entity, long rowId) {
        // The row id SQLite returned is written into the entity, so the caller's object carries
        // its key after insert without a reload.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column is read, so a key is found without building an entity; a NULL id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
