/*
 * Wraps FavoriteApi: a list load left to a plain RxEventSubscriber, plus add and remove calls
 * whose subscribers read the response body themselves. Add and remove serialize the caller's
 * BrowseFeed list to JSON before the request. When the call finishes, they need code "A00000" and
 * data.result true before posting a success event, which is built from the caller's list rather
 * than the server reply. A confirmed add also writes each feed's stored state into
 * FeedLocalStateSync, so this code changes local state only after the server agrees.
 */
package com.iqiyi.feeds;

import static com.iqiyi.feeds.StateCache.STATE_FOLLOWED;
import static com.iqiyi.feeds.StateCache.STATE_UNFOLLOWED;

import com.iqiyi.datasource.network.reqapi.FavoriteApi;

import java.util.ArrayList;
import java.util.List;

import venus.favorite.CommonBean;
import venus.history.BrowseFeed;

/**
 * Static helpers that call FavoriteApi and report each outcome as a FavoriteFeedEvent or
 * DeleteFavoriteFeedEvent tagged with the caller's taskId.
 */
public class FavoriteManager {

    public static void loadFavoriteFeeds(int taskId, long index) {

        // Passes index through unchanged with a fixed second argument of 20, and adds no handling
        // beyond the base subscriber.
        ApiFactory.create(FavoriteApi.class).getFavoriteFeedList(index, 20).subscribe(new RxEventSubscriber(taskId));
    }

    /**
     * Wraps one feed in a one-element list for addFavorites, so its success event has multiple set
     * to false; feedId 42 with tagId 7 goes out as a single BrowseFeed(42, 7).
     */
    public static void addFavoriteFeed(final int taskId, long feedId, final long tagId, final boolean favorite) {
        List<BrowseFeed> ids = new ArrayList<>();
        ids.add(new BrowseFeed(feedId, tagId));
        addFavorites(taskId, ids, favorite);
    }

    /**
     * Sends ids as JSON, with deleteAll encoded as 1 or 0. Exactly one DeleteFavoriteFeedEvent is
     * posted for each result or error.
     */
    public static void removeFavorites(final int taskId, final List<BrowseFeed> ids, final boolean deleteAll) {

        // The ids reference is read again when the result arrives, so the event lists what the
        // list holds then, not when the JSON was built.
        final String idString = FastJsonUtils.toJson(ids);
        ApiFactory.create(FavoriteApi.class).deleteFavoriteFeed(idString, deleteAll ? 1 : 0)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        // super.setResult is not called in this override. A missing body, null
                        // data, a code other than "A00000" or a false result falls through to the
                        // failure event below.
                        if (response != null && response.getResponse() != null
                                && response.getResponse().body() != null &&
                                ((FavoriteResult)response.getResponse().body()).data != null) {
                            CommonBean deleteFeeds = ((FavoriteResult)response.getResponse().body()).data;

                            if (deleteFeeds != null && deleteFeeds.code.equals("A00000")
                                    && deleteFeeds.data.result) {
                                DeleteFavoriteFeedEvent deleteEvent = new DeleteFavoriteFeedEvent();
                                deleteEvent.setTaskId(taskId);
                                deleteEvent.setIsSuccess(true);
                                // deleteAll is echoed as passed, and newsIds gets every
                                // BrowseFeed's newsId in list order.
                                deleteEvent.deleteAll = deleteAll;
                                for (BrowseFeed browseFeed : ids) {
                                    deleteEvent.newsIds.add(browseFeed.newsId);
                                }
                                EventBusUtils.post(deleteEvent);
                                return;
                            }
                        }
                        // Failure events set only taskId and the false flag; deleteAll and newsIds
                        // keep the event's defaults.
                        DeleteFavoriteFeedEvent deleteEvent = new DeleteFavoriteFeedEvent();
                        deleteEvent.setTaskId(taskId);
                        deleteEvent.setIsSuccess(false);
                        EventBusUtils.post(deleteEvent);
                    }

                    @Override
                    public void onError(Throwable t) {
                        DeleteFavoriteFeedEvent deleteEvent = new DeleteFavoriteFeedEvent();
                        deleteEvent.setTaskId(taskId);
                        deleteEvent.setIsSuccess(false);
                        EventBusUtils.post(deleteEvent);
                    }
                });
    }

    public static void addFavorites(final int taskId, final List<BrowseFeed> ids, final boolean favorite) {

        final String idString = FastJsonUtils.toJson(ids);
        ApiFactory.create(FavoriteApi.class).favorite(idString, favorite ? 1 : 0)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        // Unlike removeFavorites, the base handling runs before the checks below.
                        super.setResult(response);
                        if (response != null && response.getResponse() != null
                                && response.getResponse().body() != null &&
                                ((FavoriteResult)response.getResponse().body()).data != null) {
                            CommonBean favoredFeeds = ((FavoriteResult)response.getResponse().body()).data;

                            if (favoredFeeds != null && favoredFeeds.code.equals("A00000")
                                    && favoredFeeds.data.result) {
                                FavoriteFeedEvent favoriteEvent = new FavoriteFeedEvent();
                                favoriteEvent.setTaskId(taskId);
                                favoriteEvent.setIsSuccess(true);
                                favoriteEvent.isFavorite = favorite;
                                for (BrowseFeed browseFeed : ids) {
                                    favoriteEvent.ids.add(browseFeed.newsId);
                                    // Keyed by newsId, the stored state becomes STATE_FOLLOWED
                                    // when favoriting and STATE_UNFOLLOWED when unfavoriting.
                                    FeedLocalStateSync.getInstance().updateState(browseFeed.newsId, localState -> {
                                        localState.stored = favorite ? STATE_FOLLOWED : STATE_UNFOLLOWED;
                                    });
                                }
                                // Three ids give true, while one id or an empty list gives false.
                                if (ids.size() > 1) {
                                    favoriteEvent.multiple = true;
                                } else {
                                    favoriteEvent.multiple = false;
                                }
                                EventBusUtils.post(favoriteEvent);
                                return;
                            }
                        }

                        // A rejected reply leaves isFavorite, ids and multiple at their defaults
                        // and makes no FeedLocalStateSync change.
                        FavoriteFeedEvent favoriteEvent = new FavoriteFeedEvent();
                        favoriteEvent.setTaskId(taskId);
                        favoriteEvent.setIsSuccess(false);
                        EventBusUtils.post(favoriteEvent);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request posts the same event as a rejected reply, so the event
                        // alone does not show which one happened.
                        FavoriteFeedEvent favoriteEvent = new FavoriteFeedEvent();
                        favoriteEvent.setTaskId(taskId);
                        favoriteEvent.setIsSuccess(false);
                        EventBusUtils.post(favoriteEvent);
                    }
                });
    }

}
