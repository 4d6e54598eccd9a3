/*
 * Maps PushMessageModel to the PUSH_MESSAGE_MODEL SQLite table for greenDAO's AbstractDao, which
 * calls these overrides. createTable and dropTable manage the schema, and bindValues flattens an
 * entity into eleven statement parameters. readEntity and readKey rebuild it from a cursor row,
 * and updateKeyAfterInsert copies the database-assigned id back into the entity. All of these
 * share one column order, where ordinal n is parameter n+1 and cursor column offset+n, and
 * PushMessageModelDao$Properties must match it too. Boolean flags travel as 1 or 0 in INTEGER
 * columns.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "PUSH_MESSAGE_MODEL" table, keyed by the auto-increment id. */
public class PushMessageModelDao extends AbstractDao<PushMessageModel, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE_MODEL";

    public PushMessageModelDao(DaoConfig config) {
        super(config);
    }

    public PushMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space separates the clause from the quoted table name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so whenever the inserted id is NULL, SQLite
        // assigns a new value larger than any id the table has used.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_MODEL\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"MESSAGE_CONTENT\" TEXT," + // 1: messageContent
            "\"CREATE_TIMESTAMP\" INTEGER," + // 2: createTimestamp
            "\"UPDATE_TIMESTAMP\" INTEGER," + // 3: updateTimestamp
            "\"HAS_READ\" INTEGER," + // 4: hasRead
            "\"LIST_HAS_READ\" INTEGER," + // 5: listHasRead
            "\"ENTRY_HAS_READ\" INTEGER," + // 6: entryHasRead
            "\"APP_ENTRY_HAS_READ\" INTEGER," + // 7: appEntryHasRead
            "\"TYPE\" TEXT," + // 8: type
            "\"PAGE_SUB_TYPE\" TEXT," + // 9: page_sub_type
            "\"PUSH_TAG\" TEXT);"); // 10: push_tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushMessageModel entity) {
        // Clearing first makes every parameter skipped below for a null field go in as NULL,
        // instead of keeping a value from an earlier binding of the same statement. For the id,
        // this is what lets SQLite choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(2, messageContent);
        }
 
        Long createTimestamp = entity.getCreateTimestamp();
        if (createTimestamp != null) {
            stmt.bindLong(3, createTimestamp);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(4, updateTimestamp);
        }
 
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            // true is stored as 1 and false as 0; a null flag stays unbound and becomes NULL.
            stmt.bindLong(5, hasRead ? 1L: 0L);
        }
 
        Boolean listHasRead = entity.getListHasRead();
        if (listHasRead != null) {
            stmt.bindLong(6, listHasRead ? 1L: 0L);
        }
 
        Boolean entryHasRead = entity.getEntryHasRead();
        if (entryHasRead != null) {
            stmt.bindLong(7, entryHasRead ? 1L: 0L);
        }
 
        Boolean appEntryHasRead = entity.getAppEntryHasRead();
        if (appEntryHasRead != null) {
            stmt.bindLong(8, appEntryHasRead ? 1L: 0L);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String page_sub_type = entity.getPage_sub_type();
        if (page_sub_type != null) {
            stmt.bindString(10, page_sub_type);
        }
 
        String push_tag = entity.getPush_tag();
        if (push_tag != null) {
            stmt.bindString(11, push_tag);
        }
    }

    @Override
    public Long getKey(PushMessageModel entity) {
        if(entity != null) {
            // Returns null for an entity whose id is still unset, as before its first insert.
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
    public PushMessageModel readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. Flags are read as
        // getShort != 0, so 1 reads as true, 0 as false, any other non-zero value also as true,
        // and NULL as null.
        PushMessageModel entity = new PushMessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageContent
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updateTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // hasRead
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // listHasRead
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // entryHasRead
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // appEntryHasRead
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // page_sub_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // push_tag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushMessageModel entity, int offset) {
        // Uses the same column mapping as the constructing readEntity, but writes into an existing
        // instance through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setHasRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setListHasRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setEntryHasRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setAppEntryHasRead(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPage_sub_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPush_tag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * rowId is the rowid SQLite returned for the insert, and because ID is an INTEGER PRIMARY KEY
     * it is the same value. For example, inserting an entity with a null id into a table whose
     * largest id ever used was 41 sets the entity's id to 42 and returns 42 as its key.
     */
    @Override
    protected Long updateKeyAfterInsert(PushMessageModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column ordinal 0 and is read as null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
