/*
 * Persists FollowWeMediaDBModel objects, which hold just an id, in a single-column table via
 * greenDAO's AbstractDao. Values go out through bindValues and come back through readEntity or
 * readKey, which read the cursor column at the given offset. After an insert, updateKeyAfterInsert
 * copies SQLite's new row id into the entity, so a row saved with a null id ends up holding its
 * assigned key.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "FOLLOW_WE_MEDIA_DBMODEL" table, keyed by id. */
public class FollowWeMediaDBModelDao extends AbstractDao<FollowWeMediaDBModel, Long> {

    public static final String TABLENAME = "FOLLOW_WE_MEDIA_DBMODEL";

    public FollowWeMediaDBModelDao(DaoConfig config) {
        super(config);
    }

    public FollowWeMediaDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, ids only grow and are not reused after deletes; an insert with a
        // null ID takes the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_WE_MEDIA_DBMODEL\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_WE_MEDIA_DBMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowWeMediaDBModel entity) {
        // Without the clear, a null id would leave slot 1 holding the previous entity's binding
        // from this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(FollowWeMediaDBModel entity) {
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
    public FollowWeMediaDBModel readEntity(Cursor cursor, int offset) {
        // Reading with offset 0 takes column 0; the isNull check yields a null id where getLong
        // would give 0.
        FollowWeMediaDBModel entity = new FollowWeMediaDBModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FollowWeMediaDBModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FollowWeMediaDBModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
