/*
 * Holds a single newsid string, bound by fastjson to the newsid key.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$GalleryParams {
    @JSONField(name = "newsid")
    public String newsid;
}
