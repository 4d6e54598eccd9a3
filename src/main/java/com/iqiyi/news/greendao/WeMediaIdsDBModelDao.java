/*
 * Keeps WeMediaIdsDBModel entities, holding only a Long id that is null until saved, in the
 * WE_MEDIA_IDS_DBMODEL table through greenDAO. createTable must be called on the database before
 * the DAO can insert or query, and dropTable removes the table along with all its rows. Within the
 * DAO, bindValues and updateKeyAfterInsert handle writes by setting parameter 1 and then recording
 * the generated row id. readEntity and readKey rebuild values from cursor column offset + 0.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "WE_MEDIA_IDS_DBMODEL" table, keyed by id. */
public class WeMediaIdsDBModelDao extends AbstractDao<WeMediaIdsDBModel, Long> {

    public static final String TABLENAME = "WE_MEDIA_IDS_DBMODEL";

    public WeMediaIdsDBModelDao(DaoConfig config) {
        super(config);
    }

    public WeMediaIdsDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WE_MEDIA_IDS_DBMODEL\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WE_MEDIA_IDS_DBMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WeMediaIdsDBModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(WeMediaIdsDBModel entity) {
        if(entity != null) {
            // Returns the id as stored in the entity, so it is null before insert and the row id
            // afterwards.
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
    public WeMediaIdsDBModel readEntity(Cursor cursor, int offset) {
        WeMediaIdsDBModel entity = new WeMediaIdsDBModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeMediaIdsDBModel entity, int offset) {
        // Overwrites the id even when the column is NULL, so an entity passed in with id 4 comes
        // back with null if the row's ID is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(WeMediaIdsDBModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
