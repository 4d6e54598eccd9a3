package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;
import android.util.Log;

import com.iqiyi.feeds.JsonField;
import com.iqiyi.feeds.JsonUtils4;

@Keep
public class ShareResponse {
    @JsonField(name = "title") public String title;
    @JsonField(name = "desc") public String desc;
    @JsonField(name = "imgUrl") public String imageUrl;
    @JsonField(name = "link") public String link;
    @JsonField(name = "shareType") public String shareType;

    /**
     * rpage and rseat carry no JsonField name, unlike the fields above.
     */
    public String rpage;
    public String rseat;

    public static ShareResponse generateModel(Object paramObj){

        // Serialized once, so the logged text is exactly what gets parsed below.
        String jsonData = JsonUtils4.toJSONString(paramObj);
        Log.d("shareDebug" , "ShareResponse #"+ jsonData);
        return JsonUtils4.parseObject(jsonData, ShareResponse.class);

    }

    @Override
    public String toString() {
        return "ShareResponse{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", link='" + link + '\'' +
                ", shareType='" + shareType + '\'' +
                ", rpage='" + rpage + '\'' +
                ", rseat='" + rseat + '\'' +
                '}';
    }
}
