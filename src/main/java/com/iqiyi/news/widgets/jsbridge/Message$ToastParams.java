/*
 * Carries a toast's icon_type and text strings, mapped by fastjson to keys of the same names.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$ToastParams {
    @JSONField(name = "icon_type")
    public String icon_type;

    @JSONField(name = "text")
    public String text;
}
