package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

public class Message$SubTitleParams {
    /**
     * All subtitle values sit under the data key; may be null.
     */
    @JsonField(name = "data")
    public Message$SubTitleParams$DataEntity data;
}
