/*
 * Maps recommend entities to a SQLite table keyed by a text unique ID, on top of greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and bindValues fills insert and update
 * statements from an entity. readKey and the two readEntity overloads rebuild keys and entities
 * from cursor rows. All of them share one column layout: a column's cursor position is offset plus
 * its ordinal, and its bind index is its ordinal plus one, so the SQL, the binding and the reading
 * must change together.
 */
package com.iqiyi.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WE_MEDIA_RECOMMEND_DBMODEL".
*/
public class WeMediaRecommendDBModelDao extends AbstractDao<WeMediaRecommendDBModel, String> {

    public static final String TABLENAME = "WE_MEDIA_RECOMMEND_DBMODEL";

    public WeMediaRecommendDBModelDao(DaoConfig config) {
        super(config);
    }

    public WeMediaRecommendDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

/**
 * Creates the underlying database table.
 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the statement does nothing when the table already exists, instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WE_MEDIA_RECOMMEND_DBMODEL\" (" +
                "\"UPLOADER_ID\" INTEGER," + // 0: uploaderId
                "\"JSON_DATA\" TEXT," + // 1: jsonData
                "\"UPDATE_TIMESTAMP\" INTEGER," + // 2: updateTimestamp
                "\"CREATE_TIMESTAMP\" INTEGER," + // 3: createTimestamp
                "\"TYPE\" TEXT," + // 4: type
                "\"UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL );"); // 5: uniqueId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WE_MEDIA_RECOMMEND_DBMODEL\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeMediaRecommendDBModel entity) {
        // The statement is reused, and null fields are skipped below, so clearing first makes a
        // null field bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindLong(1, uploaderId);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(2, jsonData);
        }
 
        Long updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindLong(3, updateTimestamp);
        }
 
        Long createTimestamp = entity.getCreateTimestamp();
        if (createTimestamp != null) {
            stmt.bindLong(4, createTimestamp);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        // UNIQUE_ID is NOT NULL, so an entity whose uniqueId is null leaves this parameter NULL
        // and SQLite rejects the row.
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(6, uniqueId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 5, so with offset 2 it is read from cursor column 7.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public WeMediaRecommendDBModel readEntity(Cursor cursor, int offset) {
        // The offset lets these columns follow other columns in the same cursor row, and each NULL
        // column becomes a null field rather than 0 or an empty string.
        WeMediaRecommendDBModel entity = new WeMediaRecommendDBModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uploaderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jsonData
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updateTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uniqueId
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WeMediaRecommendDBModel entity, int offset) {
        entity.setUploaderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJsonData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUniqueId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(WeMediaRecommendDBModel entity, long rowId) {
        // The key is the entity's own text ID, so the SQLite row ID is ignored and the entity is
        // left unchanged.
        return entity.getUniqueId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WeMediaRecommendDBModel entity) {
        if(entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
