package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * icon_type is a free string; no set of values is checked here.
 */
public class Message$ToastParams {
    @JsonField(name = "icon_type")
    public String icon_type;

    @JsonField(name = "text")
    public String text;
}
