/*
 * Wraps a topic detail payload, exposing the object under the topDetail key as a TopDetailEntity.
 */
package venus.discover.topic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class DetailDataEntity implements Serializable {
    @JSONField(name = "topDetail")
    public TopDetailEntity topDetail;
}
