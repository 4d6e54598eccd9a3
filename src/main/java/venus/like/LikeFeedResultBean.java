/*
 * Response wrapper whose data is a LikeFeedResultDataEntity, printed as JSON by toString.
 */
package venus.like;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;

import venus.BaseDataBean;

@Keep
public class LikeFeedResultBean extends BaseDataBean<LikeFeedResultDataEntity> {

    @Override
    public String toString() {
        try {
            // Any serialization failure falls back to the inherited toString.
            return JSON.toJSONString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
