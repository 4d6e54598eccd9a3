/*
 * Hot ranking response envelope: code and msg strings with the ranking data.
 */
package venus.discover;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class HotRankingEntity {

    @JSONField(name = "code")
    public String code;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public HotRankingEntity$Data data;

}
