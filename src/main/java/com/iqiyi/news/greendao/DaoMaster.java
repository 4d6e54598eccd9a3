/*
 * Ties together the DAOs of the news database. The static createAllTables and dropAllTables run
 * each DAO's table statement from one fixed list; OpenHelper builds the tables when the database
 * file is first created, and DevOpenHelper rebuilds them on any version change. The constructor
 * registers each DAO class with the master, and newSession passes the resulting config map to a
 * DaoSession, so a DAO class left out of the constructor has no config in any session.
 */
package com.iqiyi.news.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the news database: creates its tables and hands out DaoSessions whose config map
 * holds every DAO that DaoSession wires.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * onUpgrade run on existing databases, which for DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its statement throw and the
        // remaining tables are not created.
        FeedsDao.createTable(db, ifNotExists);
        NewsDetailDao.createTable(db, ifNotExists);
        ChannelListDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        FavoriteNewsDao.createTable(db, ifNotExists);
        TopicDao.createTable(db, ifNotExists);
        FollowWeMediaDBModelDao.createTable(db, ifNotExists);
        WeMediaDBModelDao.createTable(db, ifNotExists);
        WeMediaFeedsDBModelDao.createTable(db, ifNotExists);
        WeMediaUpdateFeedsDBModelDao.createTable(db, ifNotExists);
        WeMediaRecommendDBModelDao.createTable(db, ifNotExists);
        FollowedMediaUpdateItemDBModelDao.createTable(db, ifNotExists);
        EntryCardDBModelDao.createTable(db, ifNotExists);
        ApiCommonDBModelDao.createTable(db, ifNotExists);
        WeMediaIdsDBModelDao.createTable(db, ifNotExists);
        SimpleCacheDBModelDao.createTable(db, ifNotExists);
        PushMessageModelDao.createTable(db, ifNotExists);
        IMMessageModelDao.createTable(db, ifNotExists);
        PagerDataModelDao.createTable(db, ifNotExists);
        NewsFeedInfoStateDao.createTable(db, ifNotExists);
        NewsHistoryDao.createTable(db, ifNotExists);
        CardUniqueStateDao.createTable(db, ifNotExists);
        NewsHostQosModelDao.createTable(db, ifNotExists);
        OfflineImageDao.createTable(db, ifNotExists);
        OfflineVideoDao.createTable(db, ifNotExists);
        OfflineFeedsDao.createTable(db, ifNotExists);
        OfflineNewsDetailDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Each table in the create list has a drop here in the same order, so a table added to one
        // list must also be added to the other and to the constructor.
        FeedsDao.dropTable(db, ifExists);
        NewsDetailDao.dropTable(db, ifExists);
        ChannelListDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        FavoriteNewsDao.dropTable(db, ifExists);
        TopicDao.dropTable(db, ifExists);
        FollowWeMediaDBModelDao.dropTable(db, ifExists);
        WeMediaDBModelDao.dropTable(db, ifExists);
        WeMediaFeedsDBModelDao.dropTable(db, ifExists);
        WeMediaUpdateFeedsDBModelDao.dropTable(db, ifExists);
        WeMediaRecommendDBModelDao.dropTable(db, ifExists);
        FollowedMediaUpdateItemDBModelDao.dropTable(db, ifExists);
        EntryCardDBModelDao.dropTable(db, ifExists);
        ApiCommonDBModelDao.dropTable(db, ifExists);
        WeMediaIdsDBModelDao.dropTable(db, ifExists);
        SimpleCacheDBModelDao.dropTable(db, ifExists);
        PushMessageModelDao.dropTable(db, ifExists);
        IMMessageModelDao.dropTable(db, ifExists);
        PagerDataModelDao.dropTable(db, ifExists);
        NewsFeedInfoStateDao.dropTable(db, ifExists);
        NewsHistoryDao.dropTable(db, ifExists);
        CardUniqueStateDao.dropTable(db, ifExists);
        NewsHostQosModelDao.dropTable(db, ifExists);
        OfflineImageDao.dropTable(db, ifExists);
        OfflineVideoDao.dropTable(db, ifExists);
        OfflineFeedsDao.dropTable(db, ifExists);
        OfflineNewsDetailDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passing SCHEMA_VERSION lets SQLiteOpenHelper choose onCreate for a new file and
            // onUpgrade when the stored version is lower; subclasses must supply onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a fresh database, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // All tables are dropped, with IF EXISTS so tables missing from the old file do not
            // fail, and then rebuilt empty; every stored row is lost whatever oldVersion and
            // newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; a session can only create DAOs
        // for classes registered here.
        registerDaoClass(FeedsDao.class);
        registerDaoClass(NewsDetailDao.class);
        registerDaoClass(ChannelListDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(FavoriteNewsDao.class);
        registerDaoClass(TopicDao.class);
        registerDaoClass(FollowWeMediaDBModelDao.class);
        registerDaoClass(WeMediaDBModelDao.class);
        registerDaoClass(WeMediaFeedsDBModelDao.class);
        registerDaoClass(WeMediaUpdateFeedsDBModelDao.class);
        registerDaoClass(WeMediaRecommendDBModelDao.class);
        registerDaoClass(FollowedMediaUpdateItemDBModelDao.class);
        registerDaoClass(EntryCardDBModelDao.class);
        registerDaoClass(ApiCommonDBModelDao.class);
        registerDaoClass(WeMediaIdsDBModelDao.class);
        registerDaoClass(SimpleCacheDBModelDao.class);
        registerDaoClass(PushMessageModelDao.class);
        registerDaoClass(IMMessageModelDao.class);
        registerDaoClass(PagerDataModelDao.class);
        registerDaoClass(NewsFeedInfoStateDao.class);
        registerDaoClass(NewsHistoryDao.class);
        registerDaoClass(CardUniqueStateDao.class);
        registerDaoClass(NewsHostQosModelDao.class);
        registerDaoClass(OfflineImageDao.class);
        registerDaoClass(OfflineVideoDao.class);
        registerDaoClass(OfflineFeedsDao.class);
        registerDaoClass(OfflineNewsDetailDao.class);
    }

    public DaoSession newSession() {
        // The default session uses the Session identity scope, so within one session a key loaded
        // twice gives back the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the identity scope, for example IdentityScopeType.None to get a new
        // object on each load.
        return new DaoSession(db, type, daoConfigMap);
    }
}
