/*
 * Share request model filled from an arbitrary argument by a fastjson round trip, with the
 * intermediate JSON logged along the way.
 */
package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;
import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;

@Keep
public class ShareResponse {
    @JSONField(name = "title") public String title;
    @JSONField(name = "desc") public String desc;
    @JSONField(name = "imgUrl") public String imageUrl;
    @JSONField(name = "link") public String link;
    @JSONField(name = "shareType") public String shareType;

    /**
     * rpage and rseat carry no JSONField name, unlike the fields above.
     */
    public String rpage;
    /**
     * Without a JSONField name, fastjson binds this field by its own name, "rseat".
     */
    public String rseat;

    /**
     * The argument is serialized first, so a map, a JSON object or a bean with matching property
     * names all parse the same way; keys that match no field are dropped.
     */
    public static ShareResponse generateModel(Object paramObj){

        String jsonData = JSON.toJSONString(paramObj);
        // Writes the full share payload to the debug log under the tag "shareDebug" on every call.
        Log.d("shareDebug" , "ShareResponse #"+ jsonData);
        return JSON.parseObject(jsonData, ShareResponse.class);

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
