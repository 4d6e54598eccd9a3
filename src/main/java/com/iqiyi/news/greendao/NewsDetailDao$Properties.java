package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match NewsDetailDao columns. Only NewsId carries true. */
public class NewsDetailDao$Properties {
    public static final Property NewsId = new Property(0, Long.class, "newsId", true, "NEWS_ID");
    public NewsDetailDao$Properties() {
    }
}
