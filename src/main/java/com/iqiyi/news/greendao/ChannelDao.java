/*
 * Maps Channel rows (id, name, maxOrder, minOrder) to and from the CHANNEL table. The column order
 * in createTable, the ordinals in ChannelDao$Properties, the parameter indexes in bindValues and
 * the cursor offsets in both readEntity methods follow one order, so a column added or moved must
 * change in each.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "CHANNEL" table, keyed by id. */
public class ChannelDao extends AbstractDao<Channel, Long> {

    public static final String TABLENAME = "CHANNEL";

    public ChannelDao(DaoConfig config) {
        super(config);
    }

    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike the one-column tables, ID is a plain INTEGER PRIMARY KEY with no AUTOINCREMENT,
        // so SQLite may give the id of a deleted last row out again; a channel inserted with an id
        // set keeps that id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" +
            "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
            "\"NAME\" TEXT," + // 1: name
            "\"MAX_ORDER\" INTEGER," + // 2: maxOrder
            "\"MIN_ORDER\" INTEGER);"); // 3: minOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Channel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based while property ordinals are 0-based, so the id at ordinal 0
            // binds to index 1 and minOrder at ordinal 3 binds to index 4.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        // Each null field is skipped, leaving that parameter NULL after clearBindings, so a null
        // name is stored as NULL rather than as text.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long maxOrder = entity.getMaxOrder();
        if (maxOrder != null) {
            stmt.bindLong(3, maxOrder);
        }
 
        Long minOrder = entity.getMinOrder();
        if (minOrder != null) {
            stmt.bindLong(4, minOrder);
        }
    }

    @Override
    public Long getKey(Channel entity) {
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
    public Channel readEntity(Cursor cursor, int offset) {
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // maxOrder
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // minOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Refills an existing entity in place: every field is overwritten, and a NULL column sets
        // its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxOrder(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMinOrder(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Channel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
