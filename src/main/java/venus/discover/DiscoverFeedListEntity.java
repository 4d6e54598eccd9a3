/*
 * Discover feed response envelope: code and msg strings plus the page data, each bound by its
 * JSONField name.
 */
package venus.discover;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class DiscoverFeedListEntity implements Serializable {
    @JSONField(name = "code")
    public String code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public DiscoverFeedListEntity$DataEntity data;
}
