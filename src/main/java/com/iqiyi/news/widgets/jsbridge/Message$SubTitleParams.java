/*
 * Wraps the DataEntity payload under a data key, bound by fastjson.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$SubTitleParams {
    @JSONField(name = "data")
    public Message$SubTitleParams$DataEntity data;
}
