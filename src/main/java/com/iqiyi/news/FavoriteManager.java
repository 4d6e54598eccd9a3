package com.iqiyi.news;

import com.iqiyi.feeds.FavoriteFeedEvent;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The feeds that the user added to the favorites while the app runs, as the favorite requests
 * (com.iqiyi.feeds.FavoriteManager) confirm them.
 */
public class FavoriteManager {
    final Set<Long> favorites = new HashSet<>();

    public FavoriteManager() {
        EventBus.getDefault().register(this);
    }

    public synchronized boolean isFavorite(long newsId) {
        return favorites.contains(newsId);
    }

    @Subscribe
    public synchronized void onFavoriteFeedEvent(FavoriteFeedEvent event) {
        if (!event.isSuccess()) {
            return;
        }
        for (Long id : event.ids) {
            if (event.isFavorite) {
                favorites.add(id);
            } else {
                favorites.remove(id);
            }
        }
    }
}
