package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

public class Message$TitleBarShowStateParams {
    /**
     * If never set, show keeps the boolean default, false.
     */
    @JsonField(name = "show")
    public boolean show;
}
