package com.iqiyi.news;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;

/**
 * Turns the older version's feed beans into live feed items (ClickTypeHelper), under each name its
 * callers use.
 */
public class FeedItemFactory {
    private static final FeedItemFactory instance = new FeedItemFactory();

    public static FeedItemFactory getInstance() {
        return instance;
    }

    /** A null list gives an empty one; null beans are left out. */
    public <T> List<ClickTypeHelper> convert(List<T> feeds) {
        List<ClickTypeHelper> items = new ArrayList<>();
        if (feeds != null) {
            for (T feed : feeds) {
                if (feed != null) {
                    items.add(new ClickTypeHelper(feed));
                }
            }
        }
        return items;
    }

    public <T> List<ClickTypeHelper> createFeeds(List<T> feeds) {
        return convert(feeds);
    }

    /** Null for a null bean. */
    public ClickTypeHelper convert(Object feed) {
        return feed == null ? null : new ClickTypeHelper(feed);
    }

    public ClickTypeHelper create(Object feed) {
        return convert(feed);
    }

    public FeedsInfo toFeedsInfo(Object feed) {
        return convert(feed);
    }
}
