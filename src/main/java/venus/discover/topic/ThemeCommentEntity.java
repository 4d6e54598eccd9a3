/*
 * Holds the two long ids read for a topic's THEME_COMMENT entry. Either id stays 0 when its key is
 * missing.
 */
package venus.discover.topic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class ThemeCommentEntity implements Serializable {
    @JSONField(name = "qipuId")
    public long qipuId;
    @JSONField(name = "qitanId")
    public long qitanId;
}
