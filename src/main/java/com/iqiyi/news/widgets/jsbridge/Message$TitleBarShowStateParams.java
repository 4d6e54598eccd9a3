/*
 * Holds one show flag from the JSON key show; it stays false when the key is absent.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$TitleBarShowStateParams {
    @JSONField(name = "show")
    public boolean show;
}
