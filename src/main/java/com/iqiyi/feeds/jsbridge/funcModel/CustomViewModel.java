package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;
import com.iqiyi.feeds.JsonUtils2;

/**
 * Converts any JSON-shaped argument into this model by serializing it and parsing it back; keys
 * with no matching JsonField name have no field to land in.
 */
@Keep
public class CustomViewModel {
    @JsonField(name = "url") public String url;
    @JsonField(name = "type") public String type;
    @JsonField(name = "shareType") public String shareType;
    @JsonField(name = "shareTitle") public String shareTitle;
    @JsonField(name = "shareContent") public String shareContent;
    @JsonField(name = "shareIcon") public String shareIcon;
    @JsonField(name = "shareUrl") public String shareUrl;
    @JsonField(name = "display") public boolean display;
    @JsonField(name = "tipName") public String tipName;

    public static CustomViewModel getCustomViewModel(Object paramObj){

        return JsonUtils2.parseAs(JsonUtils2.toJson(paramObj), CustomViewModel.class);

    }

}
