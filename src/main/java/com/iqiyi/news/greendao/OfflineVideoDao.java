/*
 * Stores OfflineVideo entities, whose whole state is a Long id, in the OFFLINE_VIDEO table through
 * greenDAO. createTable must have run on the database before the DAO's inserts and queries can
 * find the table, and dropTable removes it. Conversion between entity and row uses statement
 * parameter 1 and cursor column offset + 0 for the id. After an insert, the generated row id comes
 * back through updateKeyAfterInsert.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "OFFLINE_VIDEO" table, keyed by id. */
public class OfflineVideoDao extends AbstractDao<OfflineVideo, Long> {

    public static final String TABLENAME = "OFFLINE_VIDEO";

    public OfflineVideoDao(DaoConfig config) {
        super(config);
    }

    public OfflineVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_VIDEO\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineVideo entity) {
        // Clearing first matters because a reused statement keeps its bindings. Without it,
        // inserting an entity with a null id after one with id 3 would send 3 again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(OfflineVideo entity) {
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
    public OfflineVideo readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor row; with
        // offset 2, the id is read from column 2.
        OfflineVideo entity = new OfflineVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(OfflineVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
