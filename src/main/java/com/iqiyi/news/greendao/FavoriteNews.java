/*
 * Holds one favorited news entry keyed by newsId, with a to-one link to the NewsDetail that has
 * the same id. Once a DaoSession is attached through __setDaoSession, delete, refresh and update
 * go through that session's FavoriteNewsDao. getNewsDetail loads the linked row through the
 * NewsDetailDao on first access and keeps it until newsId changes.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.DaoException;

public class FavoriteNews {

    private Long newsId;
    private String feedInfo;
    private Long userId;
    private Long updateTimestamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FavoriteNewsDao myDao;

    private NewsDetail newsDetail;
    /**
     * Records which newsId the cached newsDetail was loaded for; the cache is valid only while
     * this equals newsId.
     */
    private Long newsDetail__resolvedKey;


    public FavoriteNews() {
    }

    public FavoriteNews(Long newsId) {
        this.newsId = newsId;
    }

    public FavoriteNews(Long newsId, String feedInfo, Long userId, Long updateTimestamp) {
        this.newsId = newsId;
        this.feedInfo = feedInfo;
        this.userId = userId;
        this.updateTimestamp = updateTimestamp;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getFavoriteNewsDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    public String getFeedInfo() {
        return feedInfo;
    }

    /** To-one relationship, resolved on first access. */
    public NewsDetail getNewsDetail() {
        Long __key = this.newsId;
        // Reloads when nothing is cached or newsId has changed since the last load, for example
        // after setNewsId(7) replaces 5. A null newsId stores a null resolved key, so this check
        // repeats on every call.
        if (newsDetail__resolvedKey == null || !newsDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NewsDetailDao targetDao = daoSession.getNewsDetailDao();
            NewsDetail newsDetailNew = targetDao.load(__key);
            // The database load runs outside the lock; only the cached object and its key are
            // updated together.
            synchronized (this) {
                newsDetail = newsDetailNew;
            	newsDetail__resolvedKey = __key;
            }
        }
        return newsDetail;
    }

    public Long getNewsId() {
        return newsId;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public Long getUserId() {
        return userId;
    }

    /** Convenient call for {@link com.iqiyi.news.AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.refresh(this);
    }

    public void setFeedInfo(String feedInfo) {
        this.feedInfo = feedInfo;
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        synchronized (this) {
            this.newsDetail = newsDetail;
            // Setting the object also sets newsId and the resolved key, so the next getNewsDetail
            // returns it without a load; a null argument clears newsId.
            newsId = newsDetail == null ? null : newsDetail.getNewsId();
            newsDetail__resolvedKey = newsId;
        }
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** Convenient call for {@link com.iqiyi.news.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.update(this);
    }

}
