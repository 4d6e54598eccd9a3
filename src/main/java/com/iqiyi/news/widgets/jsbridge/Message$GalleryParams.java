package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * Only the news id is carried; if never set it stays null.
 */
public class Message$GalleryParams {
    @JsonField(name = "newsid")
    public String newsid;
}
