package com.iqiyi.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.ui.activity.NewsArticleActivity;

/**
 * The older version's article page: the live article page, started with the older extras, which
 * carry the news id as a long ("id", or "gallery_news_id" for a gallery).
 */
public class FeedActivity extends NewsArticleActivity {
    /** The page's rpage in pingbacks, as the live page reports it. */
    public static final String pageName = "rich_media_detail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && TextUtils.isEmpty(intent.getStringExtra(NEWS_ID_KEY))) {
            long newsId = intent.getLongExtra("id", intent.getLongExtra("gallery_news_id", 0L));
            if (newsId != 0L) {
                intent.putExtra(NEWS_ID_KEY, String.valueOf(newsId));
            }
        }
        super.onCreate(savedInstanceState);
    }
}
