/*
 * Builds one greenDAO session over a single SQLiteDatabase and holds one DAO for each of its 27
 * entity tables. The constructor takes a shared map of per-DAO configurations and, for each table,
 * clones the entry and gives the clone an identity scope of the requested type. It then builds the
 * DAO from that clone and this session, and registers the DAO under its entity class. Entities
 * attached to the session can reach other DAOs through it; FavoriteNews uses this to resolve its
 * NewsDetail. clear() empties every identity scope, and the getters return the same DAO instances
 * for the whole life of the session.
 */
package com.iqiyi.news.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Each instance is tied to the database passed to its constructor; building a second session from
 * the same map gives separate DAOs and separate identity scopes.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are the session's own copies of the 27 DAO configurations. Each holds the identity
     * scope that clear() empties, so it must be the same object that is passed to the matching
     * DAO.
     */
    private final DaoConfig feedsDaoConfig;
    private final DaoConfig newsDetailDaoConfig;
    private final DaoConfig channelListDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig favoriteNewsDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig followWeMediaDBModelDaoConfig;
    private final DaoConfig weMediaDBModelDaoConfig;
    private final DaoConfig weMediaFeedsDBModelDaoConfig;
    private final DaoConfig weMediaUpdateFeedsDBModelDaoConfig;
    private final DaoConfig weMediaRecommendDBModelDaoConfig;
    private final DaoConfig followedMediaUpdateItemDBModelDaoConfig;
    private final DaoConfig entryCardDBModelDaoConfig;
    private final DaoConfig apiCommonDBModelDaoConfig;
    private final DaoConfig weMediaIdsDBModelDaoConfig;
    private final DaoConfig simpleCacheDBModelDaoConfig;
    private final DaoConfig pushMessageModelDaoConfig;
    private final DaoConfig iMMessageModelDaoConfig;
    private final DaoConfig pagerDataModelDaoConfig;
    private final DaoConfig newsFeedInfoStateDaoConfig;
    private final DaoConfig newsHistoryDaoConfig;
    private final DaoConfig cardUniqueStateDaoConfig;
    private final DaoConfig newsHostQosModelDaoConfig;
    private final DaoConfig offlineImageDaoConfig;
    private final DaoConfig offlineVideoDaoConfig;
    private final DaoConfig offlineFeedsDaoConfig;
    private final DaoConfig offlineNewsDetailDaoConfig;

    /**
     * One DAO per entity table, created once in the constructor and never replaced because the
     * fields are final. Each is built with this session, so entities it attaches can reach the
     * other DAOs.
     */
    private final FeedsDao feedsDao;
    private final NewsDetailDao newsDetailDao;
    private final ChannelListDao channelListDao;
    private final ChannelDao channelDao;
    private final FavoriteNewsDao favoriteNewsDao;
    private final TopicDao topicDao;
    private final FollowWeMediaDBModelDao followWeMediaDBModelDao;
    private final WeMediaDBModelDao weMediaDBModelDao;
    private final WeMediaFeedsDBModelDao weMediaFeedsDBModelDao;
    private final WeMediaUpdateFeedsDBModelDao weMediaUpdateFeedsDBModelDao;
    private final WeMediaRecommendDBModelDao weMediaRecommendDBModelDao;
    private final FollowedMediaUpdateItemDBModelDao followedMediaUpdateItemDBModelDao;
    private final EntryCardDBModelDao entryCardDBModelDao;
    private final ApiCommonDBModelDao apiCommonDBModelDao;
    private final WeMediaIdsDBModelDao weMediaIdsDBModelDao;
    private final SimpleCacheDBModelDao simpleCacheDBModelDao;
    private final PushMessageModelDao pushMessageModelDao;
    private final IMMessageModelDao iMMessageModelDao;
    private final PagerDataModelDao pagerDataModelDao;
    private final NewsFeedInfoStateDao newsFeedInfoStateDao;
    private final NewsHistoryDao newsHistoryDao;
    private final CardUniqueStateDao cardUniqueStateDao;
    private final NewsHostQosModelDao newsHostQosModelDao;
    private final OfflineImageDao offlineImageDao;
    private final OfflineVideoDao offlineVideoDao;
    private final OfflineFeedsDao offlineFeedsDao;
    private final OfflineNewsDetailDao offlineNewsDetailDao;

    /**
     * The map must hold an entry for every DAO class used below. A missing entry makes get return
     * null and the clone call throw NullPointerException, so the session is never built.
     * identityType applies alike to all 27 tables.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType identityType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database and the registry of entity classes to DAOs, which
        // registerDao fills at the end of this constructor.
        super(db);

        // Working on a clone leaves the map's entry untouched. The identity scope created on the
        // next line then belongs to this session alone, and the map can be reused to build more
        // sessions.
        feedsDaoConfig = daoConfigMap.get(FeedsDao.class).clone();
        // The scope this creates depends on identityType; when present, it caches loaded entities
        // by key for this session. This pair of clone and initIdentityScope repeats for every
        // table below.
        feedsDaoConfig.initIdentityScope(identityType);

        // FavoriteNews.getNewsDetail loads through the DAO built on this config, so NewsDetail
        // objects it resolves share this session's NewsDetail scope.
        newsDetailDaoConfig = daoConfigMap.get(NewsDetailDao.class).clone();
        newsDetailDaoConfig.initIdentityScope(identityType);

        channelListDaoConfig = daoConfigMap.get(ChannelListDao.class).clone();
        channelListDaoConfig.initIdentityScope(identityType);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(identityType);

        favoriteNewsDaoConfig = daoConfigMap.get(FavoriteNewsDao.class).clone();
        favoriteNewsDaoConfig.initIdentityScope(identityType);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(identityType);

        followWeMediaDBModelDaoConfig = daoConfigMap.get(FollowWeMediaDBModelDao.class).clone();
        followWeMediaDBModelDaoConfig.initIdentityScope(identityType);

        weMediaDBModelDaoConfig = daoConfigMap.get(WeMediaDBModelDao.class).clone();
        weMediaDBModelDaoConfig.initIdentityScope(identityType);

        weMediaFeedsDBModelDaoConfig = daoConfigMap.get(WeMediaFeedsDBModelDao.class).clone();
        weMediaFeedsDBModelDaoConfig.initIdentityScope(identityType);

        weMediaUpdateFeedsDBModelDaoConfig = daoConfigMap.get(WeMediaUpdateFeedsDBModelDao.class).clone();
        weMediaUpdateFeedsDBModelDaoConfig.initIdentityScope(identityType);

        weMediaRecommendDBModelDaoConfig = daoConfigMap.get(WeMediaRecommendDBModelDao.class).clone();
        weMediaRecommendDBModelDaoConfig.initIdentityScope(identityType);

        followedMediaUpdateItemDBModelDaoConfig = daoConfigMap.get(FollowedMediaUpdateItemDBModelDao.class).clone();
        followedMediaUpdateItemDBModelDaoConfig.initIdentityScope(identityType);

        entryCardDBModelDaoConfig = daoConfigMap.get(EntryCardDBModelDao.class).clone();
        entryCardDBModelDaoConfig.initIdentityScope(identityType);

        apiCommonDBModelDaoConfig = daoConfigMap.get(ApiCommonDBModelDao.class).clone();
        apiCommonDBModelDaoConfig.initIdentityScope(identityType);

        weMediaIdsDBModelDaoConfig = daoConfigMap.get(WeMediaIdsDBModelDao.class).clone();
        weMediaIdsDBModelDaoConfig.initIdentityScope(identityType);

        simpleCacheDBModelDaoConfig = daoConfigMap.get(SimpleCacheDBModelDao.class).clone();
        simpleCacheDBModelDaoConfig.initIdentityScope(identityType);

        pushMessageModelDaoConfig = daoConfigMap.get(PushMessageModelDao.class).clone();
        pushMessageModelDaoConfig.initIdentityScope(identityType);

        iMMessageModelDaoConfig = daoConfigMap.get(IMMessageModelDao.class).clone();
        iMMessageModelDaoConfig.initIdentityScope(identityType);

        pagerDataModelDaoConfig = daoConfigMap.get(PagerDataModelDao.class).clone();
        pagerDataModelDaoConfig.initIdentityScope(identityType);

        newsFeedInfoStateDaoConfig = daoConfigMap.get(NewsFeedInfoStateDao.class).clone();
        newsFeedInfoStateDaoConfig.initIdentityScope(identityType);

        newsHistoryDaoConfig = daoConfigMap.get(NewsHistoryDao.class).clone();
        newsHistoryDaoConfig.initIdentityScope(identityType);

        cardUniqueStateDaoConfig = daoConfigMap.get(CardUniqueStateDao.class).clone();
        cardUniqueStateDaoConfig.initIdentityScope(identityType);

        newsHostQosModelDaoConfig = daoConfigMap.get(NewsHostQosModelDao.class).clone();
        newsHostQosModelDaoConfig.initIdentityScope(identityType);

        offlineImageDaoConfig = daoConfigMap.get(OfflineImageDao.class).clone();
        offlineImageDaoConfig.initIdentityScope(identityType);

        offlineVideoDaoConfig = daoConfigMap.get(OfflineVideoDao.class).clone();
        offlineVideoDaoConfig.initIdentityScope(identityType);

        offlineFeedsDaoConfig = daoConfigMap.get(OfflineFeedsDao.class).clone();
        offlineFeedsDaoConfig.initIdentityScope(identityType);

        offlineNewsDetailDaoConfig = daoConfigMap.get(OfflineNewsDetailDao.class).clone();
        offlineNewsDetailDaoConfig.initIdentityScope(identityType);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its scope from the config it receives. Passing this lets the DAO hand the session to the
        // entities it attaches.
        feedsDao = new FeedsDao(feedsDaoConfig, this);
        newsDetailDao = new NewsDetailDao(newsDetailDaoConfig, this);
        channelListDao = new ChannelListDao(channelListDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        // FavoriteNews entities attached through this DAO's session get both this DAO and the
        // NewsDetail DAO from it.
        favoriteNewsDao = new FavoriteNewsDao(favoriteNewsDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        followWeMediaDBModelDao = new FollowWeMediaDBModelDao(followWeMediaDBModelDaoConfig, this);
        weMediaDBModelDao = new WeMediaDBModelDao(weMediaDBModelDaoConfig, this);
        weMediaFeedsDBModelDao = new WeMediaFeedsDBModelDao(weMediaFeedsDBModelDaoConfig, this);
        weMediaUpdateFeedsDBModelDao = new WeMediaUpdateFeedsDBModelDao(weMediaUpdateFeedsDBModelDaoConfig, this);
        weMediaRecommendDBModelDao = new WeMediaRecommendDBModelDao(weMediaRecommendDBModelDaoConfig, this);
        followedMediaUpdateItemDBModelDao = new FollowedMediaUpdateItemDBModelDao(followedMediaUpdateItemDBModelDaoConfig, this);
        entryCardDBModelDao = new EntryCardDBModelDao(entryCardDBModelDaoConfig, this);
        apiCommonDBModelDao = new ApiCommonDBModelDao(apiCommonDBModelDaoConfig, this);
        weMediaIdsDBModelDao = new WeMediaIdsDBModelDao(weMediaIdsDBModelDaoConfig, this);
        simpleCacheDBModelDao = new SimpleCacheDBModelDao(simpleCacheDBModelDaoConfig, this);
        pushMessageModelDao = new PushMessageModelDao(pushMessageModelDaoConfig, this);
        iMMessageModelDao = new IMMessageModelDao(iMMessageModelDaoConfig, this);
        pagerDataModelDao = new PagerDataModelDao(pagerDataModelDaoConfig, this);
        newsFeedInfoStateDao = new NewsFeedInfoStateDao(newsFeedInfoStateDaoConfig, this);
        newsHistoryDao = new NewsHistoryDao(newsHistoryDaoConfig, this);
        cardUniqueStateDao = new CardUniqueStateDao(cardUniqueStateDaoConfig, this);
        newsHostQosModelDao = new NewsHostQosModelDao(newsHostQosModelDaoConfig, this);
        offlineImageDao = new OfflineImageDao(offlineImageDaoConfig, this);
        offlineVideoDao = new OfflineVideoDao(offlineVideoDaoConfig, this);
        offlineFeedsDao = new OfflineFeedsDao(offlineFeedsDaoConfig, this);
        offlineNewsDetailDao = new OfflineNewsDetailDao(offlineNewsDetailDaoConfig, this);

        // Registration maps each entity class to its DAO, so the inherited generic operations can
        // pick the right DAO from just an entity object or its class.
        registerDao(Feeds.class, feedsDao);
        registerDao(NewsDetail.class, newsDetailDao);
        registerDao(ChannelList.class, channelListDao);
        registerDao(Channel.class, channelDao);
        registerDao(FavoriteNews.class, favoriteNewsDao);
        registerDao(Topic.class, topicDao);
        registerDao(FollowWeMediaDBModel.class, followWeMediaDBModelDao);
        registerDao(WeMediaDBModel.class, weMediaDBModelDao);
        registerDao(WeMediaFeedsDBModel.class, weMediaFeedsDBModelDao);
        registerDao(WeMediaUpdateFeedsDBModel.class, weMediaUpdateFeedsDBModelDao);
        registerDao(WeMediaRecommendDBModel.class, weMediaRecommendDBModelDao);
        registerDao(FollowedMediaUpdateItemDBModel.class, followedMediaUpdateItemDBModelDao);
        registerDao(EntryCardDBModel.class, entryCardDBModelDao);
        registerDao(ApiCommonDBModel.class, apiCommonDBModelDao);
        registerDao(WeMediaIdsDBModel.class, weMediaIdsDBModelDao);
        registerDao(SimpleCacheDBModel.class, simpleCacheDBModelDao);
        registerDao(PushMessageModel.class, pushMessageModelDao);
        registerDao(IMMessageModel.class, iMMessageModelDao);
        registerDao(PagerDataModel.class, pagerDataModelDao);
        registerDao(NewsFeedInfoState.class, newsFeedInfoStateDao);
        registerDao(NewsHistory.class, newsHistoryDao);
        registerDao(CardUniqueState.class, cardUniqueStateDao);
        registerDao(NewsHostQosModel.class, newsHostQosModelDao);
        registerDao(OfflineImage.class, offlineImageDao);
        registerDao(OfflineVideo.class, offlineVideoDao);
        registerDao(OfflineFeeds.class, offlineFeedsDao);
        registerDao(OfflineNewsDetail.class, offlineNewsDetailDao);
    }
    
    /**
     * Empties the identity scope of every table, so later loads in this session read rows from the
     * database again instead of returning cached objects. Objects already handed out keep their
     * current field values but are no longer tracked by the session.
     */
    public void clear() {
        feedsDaoConfig.getIdentityScope().clear();
        newsDetailDaoConfig.getIdentityScope().clear();
        channelListDaoConfig.getIdentityScope().clear();
        channelDaoConfig.getIdentityScope().clear();
        favoriteNewsDaoConfig.getIdentityScope().clear();
        topicDaoConfig.getIdentityScope().clear();
        followWeMediaDBModelDaoConfig.getIdentityScope().clear();
        weMediaDBModelDaoConfig.getIdentityScope().clear();
        weMediaFeedsDBModelDaoConfig.getIdentityScope().clear();
        weMediaUpdateFeedsDBModelDaoConfig.getIdentityScope().clear();
        weMediaRecommendDBModelDaoConfig.getIdentityScope().clear();
        followedMediaUpdateItemDBModelDaoConfig.getIdentityScope().clear();
        entryCardDBModelDaoConfig.getIdentityScope().clear();
        apiCommonDBModelDaoConfig.getIdentityScope().clear();
        weMediaIdsDBModelDaoConfig.getIdentityScope().clear();
        simpleCacheDBModelDaoConfig.getIdentityScope().clear();
        pushMessageModelDaoConfig.getIdentityScope().clear();
        iMMessageModelDaoConfig.getIdentityScope().clear();
        pagerDataModelDaoConfig.getIdentityScope().clear();
        newsFeedInfoStateDaoConfig.getIdentityScope().clear();
        newsHistoryDaoConfig.getIdentityScope().clear();
        cardUniqueStateDaoConfig.getIdentityScope().clear();
        newsHostQosModelDaoConfig.getIdentityScope().clear();
        offlineImageDaoConfig.getIdentityScope().clear();
        offlineVideoDaoConfig.getIdentityScope().clear();
        offlineFeedsDaoConfig.getIdentityScope().clear();
        // Last of the 27 scopes. A table added to the session needs a line here as well as its
        // config, DAO, registration and getter.
        offlineNewsDetailDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so every caller of this session
     * shares that table's DAO and identity scope.
     */
    public FeedsDao getFeedsDao() {
        return feedsDao;
    }

    /**
     * FavoriteNews.getNewsDetail calls this to load its linked row by key.
     */
    public NewsDetailDao getNewsDetailDao() {
        return newsDetailDao;
    }

    public ChannelListDao getChannelListDao() {
        return channelListDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    /**
     * FavoriteNews.__setDaoSession takes this DAO for the entity's own delete, refresh and update
     * calls.
     */
    public FavoriteNewsDao getFavoriteNewsDao() {
        return favoriteNewsDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public FollowWeMediaDBModelDao getFollowWeMediaDBModelDao() {
        return followWeMediaDBModelDao;
    }

    public WeMediaDBModelDao getWeMediaDBModelDao() {
        return weMediaDBModelDao;
    }

    public WeMediaFeedsDBModelDao getWeMediaFeedsDBModelDao() {
        return weMediaFeedsDBModelDao;
    }

    public WeMediaUpdateFeedsDBModelDao getWeMediaUpdateFeedsDBModelDao() {
        return weMediaUpdateFeedsDBModelDao;
    }

    public WeMediaRecommendDBModelDao getWeMediaRecommendDBModelDao() {
        return weMediaRecommendDBModelDao;
    }

    public FollowedMediaUpdateItemDBModelDao getFollowedMediaUpdateItemDBModelDao() {
        return followedMediaUpdateItemDBModelDao;
    }

    public EntryCardDBModelDao getEntryCardDBModelDao() {
        return entryCardDBModelDao;
    }

    public ApiCommonDBModelDao getApiCommonDBModelDao() {
        return apiCommonDBModelDao;
    }

    public WeMediaIdsDBModelDao getWeMediaIdsDBModelDao() {
        return weMediaIdsDBModelDao;
    }

    public SimpleCacheDBModelDao getSimpleCacheDBModelDao() {
        return simpleCacheDBModelDao;
    }

    public PushMessageModelDao getPushMessageModelDao() {
        return pushMessageModelDao;
    }

    public IMMessageModelDao getIMMessageModelDao() {
        return iMMessageModelDao;
    }

    public PagerDataModelDao getPagerDataModelDao() {
        return pagerDataModelDao;
    }

    public NewsFeedInfoStateDao getNewsFeedInfoStateDao() {
        return newsFeedInfoStateDao;
    }

    public NewsHistoryDao getNewsHistoryDao() {
        return newsHistoryDao;
    }

    public CardUniqueStateDao getCardUniqueStateDao() {
        return cardUniqueStateDao;
    }

    public NewsHostQosModelDao getNewsHostQosModelDao() {
        return newsHostQosModelDao;
    }

    public OfflineImageDao getOfflineImageDao() {
        return offlineImageDao;
    }

    public OfflineVideoDao getOfflineVideoDao() {
        return offlineVideoDao;
    }

    public OfflineFeedsDao getOfflineFeedsDao() {
        return offlineFeedsDao;
    }

    /**
     * Like the other getters, nothing is created lazily; the DAO exists from construction on.
     */
    public OfflineNewsDetailDao getOfflineNewsDetailDao() {
        return offlineNewsDetailDao;
    }

}
