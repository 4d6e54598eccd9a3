/*
 * Base for caches that keep a per-id state row in ObjectBox and overlay it on feed items.
 * Subclasses supply how an id comes from a stored row and from a feed, how a fresh row is made,
 * the entity class, and how a row is applied to a feed. fetch loads or creates one row, lets a
 * consumer edit it and stores it back. fetchByFeeds runs a reactive chain that maps feeds to ids,
 * drops zeros, loads the matching rows and indexes them by id. It then applies them to every feed
 * before calling the consumer. An id of 0 means no id throughout.
 */
package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import venus.FeedsInfo;

public abstract class StateCache<T> {
    final String cacheName = "LocalStateCache";
    /**
     * Stored follow values, next to stateDefault (0), which means no local choice is recorded.
     * These statics are not final, so any code can reassign them.
     */
    public static int STATE_FOLLOWED = 1;
    public static int STATE_UNFOLLOWED = 2;
    protected int stateDefault = 0;
    Box<T> boxStore;
    /**
     * Serializes fetch calls only; fetchByFeeds does not take it.
     */
    private Object lock = new Object();

    /**
     * Must return the same id for a row that keyOf(FeedsInfo) returns for its feed, or
     * fetchByFeeds cannot match them.
     */
    protected abstract long keyOf(T t);

    protected abstract long keyOf(FeedsInfo entity);

    /**
     * Does nothing when id is 0 or consumer is null, so no row is created in either case.
     */
    public void fetch(long id, FeedConsumer<T> consumer) {
        if (id == 0) return;
        if (consumer != null) {
            // load, accept and put run under one lock so concurrent updates through this cache do
            // not interleave. If accept throws, put is skipped and the exception is only printed.
            synchronized (lock) {
                // A missing row is created in memory but only stored if the consumer returns
                // normally; if accept throws, nothing is written.
                T t = getBox().get(id);
                if (t == null) {
                    t = createEntity(id);
                }
                try {
                    consumer.accept(t);
                    getBox().put(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The consumer receives the same list instance after every feed has been passed to applyState.
     */
    public void fetchByFeeds(List<FeedsInfo> infos, FeedConsumer<List<FeedsInfo>> consumer) {
        ApiCall.of(infos.toArray(new FeedsInfo[0]))
                .map(new RxFunction() {
                    public Long keyOf(FeedsInfo feeds) throws Exception {
                        return StateCache.this.keyOf(feeds);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return keyOf((FeedsInfo) o);
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long id) {
                        // Zero ids are dropped so that feeds without an id cause no lookup.
                        return id != 0;
                    }
                })
                .toList()
                .map(new RxFunction() {
                    public List<T> loadByIds(List<Long> ids) throws Exception {
                        // Rows are read through ObjectBoxHolder directly rather than through the
                        // cached box from getBox.
                        return ObjectBoxHolder.boxFor(StateCache.this.getEntityClass()).getAllByIds(ids);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return loadByIds((List) o);
                    }
                })
                .map(new RxFunction() {
                    public Map<Long, T> indexById(List<T> entities) throws Exception {
                        Map<Long, T> map = new HashMap<>();
                        for (T t : entities) {
                            // Rows that share a key overwrite earlier ones, so the last one for an
                            // id wins.
                            map.put(StateCache.this.keyOf(t), t);
                        }
                        return map;
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return indexById((List) o);
                    }
                })
                .subscribe(new SingleObserver<Map<Long, T>>() {

                    public void applyResults(Map<Long, T> map) {
                        // Every feed in the original list is visited, including those whose id was
                        // 0, so applyState must handle an id with no map entry.
                        for (FeedsInfo feeds : infos) {
                            applyState(feeds, map);
                        }
                        if (consumer != null) {
                            try {
                                consumer.accept(infos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Map<Long, T> map) {
                        applyResults(map);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the consumer is never called and the feeds keep their state;
                        // only a log line records it.
                        LevelLogger.error(cacheName, "onError " + throwable.getMessage());
                    }
                });
    }

    protected abstract void applyState(FeedsInfo feeds, Map<Long, T> map);

    protected abstract Class<T> getEntityClass();

    protected abstract T createEntity(long id);

    /**
     * 获取Box
     *
     * @return Box对象
     */
    Box<T> getBox() {
        // Resolved once on first use and then reused.
        if (boxStore == null) {
            boxStore = ObjectBoxHolder.boxFor(getEntityClass());
        }
        return boxStore;
    }
}
