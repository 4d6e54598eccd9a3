/*
 * Keeps a history of viewed feed entries in the ObjectBox store. A save stamps the entry with the
 * current time, puts it, then prunes entries older than seven days; a read fetches the history
 * newest first and delivers it through the event bus. Saving and reading are queued through
 * ObjectBoxHolder.runAsync, while removal and clearing run on the calling thread. Database errors
 * are caught and logged or ignored rather than passed to callers.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.events.history.NewsHistoryEvent;

import java.util.ArrayList;
import java.util.List;

import venus.history.SimpleFeedEntity;
import venus.history.SimpleFeedEntity_;

public class FeedHistoryManager {

    private static FeedHistoryManager instance;

    /**
     * Lazily creates the shared instance, checking again inside the lock so two racing threads do
     * not both construct one.
     */
    public static FeedHistoryManager getInstance() {
        if (instance == null) {
            synchronized (FeedHistoryManager.class) {
                if (instance == null) {
                    instance = new FeedHistoryManager();
                }
            }
        }
        return instance;
    }


    private void runAsync(Runnable runnable) {
        ObjectBoxHolder.runAsync(runnable);
    }

    /**
     * Reads the entries inside ObjectBoxHolder.runAsync and posts them with type. On any exception
     * an empty list is posted with type.
     */
    public void postNewsHistory(final int type) {

        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SimpleFeedEntity> simpleFeedEntities = ObjectBoxHolder.boxFor(SimpleFeedEntity.class)
                            .query()
                            .orderDesc(SimpleFeedEntity_.lastUpdateTime)
                            .build()
                            .find();
                    EventBusUtils.post(new NewsHistoryEvent(type, simpleFeedEntities));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBusUtils.post(new NewsHistoryEvent(type, new ArrayList<SimpleFeedEntity>()));
                }
            }
        });
    }

    /**
     * Deletes every entry whose newsId matches, on the calling thread; an unknown id removes
     * nothing.
     */
    public void removeNews(long newsId) {
        try {
            ObjectBoxHolder
                    .boxFor(SimpleFeedEntity.class)
                    .query()
                    .equal(SimpleFeedEntity_.newsId, newsId)
                    .build()
                    .remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveNews(final SimpleFeedEntity entity) {

        // A null entity or one with newsId 0 is rejected before any work is queued.
        if (entity != null && entity.newsId != 0) {
            runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stamping before the put makes this entry the newest in the history order
                        // and keeps it out of the prune that follows.
                        entity.lastUpdateTime = System.currentTimeMillis();
                        ObjectBoxHolder.boxFor(SimpleFeedEntity.class).put(entity);
                        deleteOldEntries();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    void deleteOldEntries() {
        try {
            ObjectBoxHolder.boxFor(SimpleFeedEntity.class)
                    .query()
                    .less(SimpleFeedEntity_.lastUpdateTime, System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000))
                    .build()
                    .remove();
            // 默认保留近七天的动态信息
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void clearAll() {
        try {
            // A query with no conditions matches all entries, so this empties the history.
            ObjectBoxHolder
                    .boxFor(SimpleFeedEntity.class)
                    .query()
                    .build()
                    .remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
