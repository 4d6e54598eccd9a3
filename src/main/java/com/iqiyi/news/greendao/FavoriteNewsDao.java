/*
 * Maps FavoriteNews objects to rows of a four-column SQLite table through greenDAO's AbstractDao.
 * bindValues writes an entity's fields into a statement, the readEntity and readKey methods
 * rebuild values from a cursor, and updateKeyAfterInsert writes the row id SQLite assigns back
 * into the entity. createTable has to have run before rows are stored. The session given to the
 * two-argument constructor is handed to each entity that attachEntity receives.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for the "FAVORITE_NEWS" table, keyed by newsId. */
public class FavoriteNewsDao extends AbstractDao<FavoriteNews, Long> {

    public static final String TABLENAME = "FAVORITE_NEWS";

    /**
     * Null when the one-argument constructor is used, and attachEntity then passes null on to
     * entities.
     */
    private DaoSession daoSession;

    public FavoriteNewsDao(DaoConfig config) {
        super(config);
    }

    public FavoriteNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NEWS_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid, and
        // a row inserted with a null key gets the largest id plus one, which can reuse the id of a
        // deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_NEWS\" (" +
            "\"NEWS_ID\" INTEGER PRIMARY KEY ," + // 0: newsId
            "\"FEED_INFO\" TEXT," + // 1: feedInfo
            "\"USER_ID\" INTEGER," + // 2: userId
            "\"UPDATE_TIMESTAMP\" INTEGER);"); // 3: updateTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FavoriteNews entity) {
        // The statement is reused and null fields are skipped below, so without this clear they
        // would keep the previous entity's values; cleared slots bind as NULL.
        stmt.clearBindings();
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            // Bind slots are 1-based, one above the Property ordinal.
            stmt.bindLong(1, newsId);
        }
 
        String feedInfo = entity.getFeedInfo();
        if (feedInfo != null) {
            stmt.bindString(2, feedInfo);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(4, updateTimestamp);
        }
    }

    @Override
    protected void attachEntity(FavoriteNews entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long getKey(FavoriteNews entity) {
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FavoriteNews readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i, so with offset 4 newsId comes from column 4 and
        // updateTimestamp from column 7; the isNull checks keep a NULL from turning into 0.
        FavoriteNews entity = new FavoriteNews( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // newsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedInfo
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // updateTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoriteNews entity, int offset) {
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FavoriteNews entity, long rowId) {
        // NEWS_ID aliases the rowid, so rowId is the key itself: an insert with a null newsId that
        // is given rowid 12 leaves newsId at 12.
        entity.setNewsId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
