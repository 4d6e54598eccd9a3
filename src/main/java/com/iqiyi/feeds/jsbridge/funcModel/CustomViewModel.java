package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.feeds.FastJsonUtils;

/**
 * Converts any JSON-shaped argument into this model by serializing it and parsing it back; keys
 * with no matching JSONField name have no field to land in.
 */
@Keep
public class CustomViewModel {
    @JSONField(name = "url") public String url;
    @JSONField(name = "type") public String type;
    @JSONField(name = "shareType") public String shareType;
    @JSONField(name = "shareTitle") public String shareTitle;
    @JSONField(name = "shareContent") public String shareContent;
    @JSONField(name = "shareIcon") public String shareIcon;
    @JSONField(name = "shareUrl") public String shareUrl;
    @JSONField(name = "display") public boolean display;
    @JSONField(name = "tipName") public String tipName;

    public static CustomViewModel getCustomViewModel(Object paramObj){

        return FastJsonUtils.parseAs(FastJsonUtils.toJson(paramObj), CustomViewModel.class);

    }

}
