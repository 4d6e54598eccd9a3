/*
 * Maps PagerDataModel to the PAGER_DATA_MODEL SQLite table through greenDAO's AbstractDao, which
 * calls these overrides. createTable and dropTable manage the schema, bindValues turns an entity
 * into statement parameters, the readEntity and readKey methods turn a cursor row back into
 * values, and getKey and updateKeyAfterInsert supply the string key. Column position is shared by
 * all of them: ordinal n in createTable is parameter n+1 in bindValues and cursor column offset+n
 * when reading. Changing the column order therefore means changing every method and
 * PagerDataModelDao$Properties together.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "PAGER_DATA_MODEL" table, keyed by type_page_key. */
public class PagerDataModelDao extends AbstractDao<PagerDataModel, String> {

    public static final String TABLENAME = "PAGER_DATA_MODEL";

    public PagerDataModelDao(DaoConfig config) {
        super(config);
    }

    public PagerDataModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause separate from the quoted table name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE_PAGE_KEY is the primary key; ID is an ordinary nullable INTEGER here, not a rowid
        // alias.
        db.execSQL("CREATE TABLE " + constraint + "\"PAGER_DATA_MODEL\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"TYPE_PAGE_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: type_page_key
                "\"TYPE\" TEXT," + // 2: type
                "\"DATA\" TEXT," + // 3: data
                "\"PAGE_INDEX\" INTEGER," + // 4: pageIndex
                "\"CREATE_TIMESTAMP\" INTEGER," + // 5: createTimestamp
                "\"UPDATE_TIMESTAMP\" INTEGER);"); // 6: updateTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGER_DATA_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PagerDataModel entity) {
        // Clearing first means any field skipped below for being null is sent as NULL, rather than
        // as a value left from an earlier binding of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null key is left unbound, so the insert meets the NOT NULL constraint on
        // TYPE_PAGE_KEY.
        String type_page_key = entity.getType_page_key();
        if (type_page_key != null) {
            stmt.bindString(2, type_page_key);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
 
        Long pageIndex = entity.getPageIndex();
        if (pageIndex != null) {
            stmt.bindLong(5, pageIndex);
        }
 
        Long createTimestamp = entity.getCreateTimestamp();
        if (createTimestamp != null) {
            stmt.bindLong(6, createTimestamp);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(7, updateTimestamp);
        }
    }

    @Override
    public String getKey(PagerDataModel entity) {
        if(entity != null) {
            return entity.getType_page_key();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public PagerDataModel readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; each column is read as
        // null when it is SQL NULL, and otherwise as a Long or a String.
        PagerDataModel entity = new PagerDataModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type_page_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // pageIndex
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTimestamp
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // updateTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PagerDataModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType_page_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageIndex(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdateTimestamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /**
     * The key is the entity's own string, so the SQLite rowid passed in is ignored and the entity
     * is left unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(PagerDataModel entity, long rowId) {
        return entity.getType_page_key();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is ordinal 1, so it is read from offset + 1; with offset 0 that is the second
        // cursor column.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }
}
