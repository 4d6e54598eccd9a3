package com.iqiyi.news;

import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.feeds.FeedsInfoAccessor;

import venus.FeedsInfo;

/**
 * The older version's gallery page and its entry. The live app has no gallery page by news id: a
 * gallery news opens on the article page, which loads the news by id; its pictures open in the
 * live picture viewer from there.
 */
public class AtlasNavigator extends FeedActivity {

    public static void open(FeedsInfo feed, int position, boolean fromArticle, boolean fromComment,
                            boolean showSave, String s2, String s3, String s4) {
        open(FeedsInfoAccessor.getNewsId(feed), position, fromArticle, s2, s3, s4);
    }

    public static void open(long newsId, int position, boolean fromArticle, String s2, String s3, String s4) {
        Intent intent = new Intent(App.get(), AtlasNavigator.class);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("s4", s4);
        intent.putExtra("is_gallery", true);
        intent.putExtra("gallery_news_id", newsId);
        // Started from the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
