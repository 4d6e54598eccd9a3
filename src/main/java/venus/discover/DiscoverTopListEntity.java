/*
 * Discover top-list response: code and msg strings plus the data block, bound by JSONField names.
 */
package venus.discover;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class DiscoverTopListEntity {

    @JSONField(name = "code")
    public String code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public DiscoverTopListEntity$DataEntity data;

}
