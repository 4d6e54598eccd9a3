/*
 * Stores NewsFeedInfoState objects, made up of just an id, in a single-column table with
 * greenDAO's AbstractDao. bindValues passes the id to a statement, readEntity and readKey recover
 * it from the cursor column at a given offset, and updateKeyAfterInsert records SQLite's new row
 * id in the entity. The schema comes from createTable and goes with dropTable.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "NEWS_FEED_INFO_STATE" table, keyed by id. */
public class NewsFeedInfoStateDao extends AbstractDao<NewsFeedInfoState, Long> {

    public static final String TABLENAME = "NEWS_FEED_INFO_STATE";

    public NewsFeedInfoStateDao(DaoConfig config) {
        super(config);
    }

    public NewsFeedInfoStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from handing out an id it has used before in this table, even
        // after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_FEED_INFO_STATE\" (" +
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing true skips the error for a missing table; passing false makes execSQL throw. All
        // rows are gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_FEED_INFO_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsFeedInfoState entity) {
        // A null id is not bound below, so this clear keeps the reused statement from holding the
        // old one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(NewsFeedInfoState entity) {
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
    public NewsFeedInfoState readEntity(Cursor cursor, int offset) {
        // Offset 0 means column 0; the isNull test keeps a NULL id as null.
        NewsFeedInfoState entity = new NewsFeedInfoState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsFeedInfoState entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(NewsFeedInfoState entity, long rowId) {
        // As ID is INTEGER PRIMARY KEY, the rowid is the id; a row given rowid 3 gets id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
