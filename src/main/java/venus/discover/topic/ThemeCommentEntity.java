package venus.discover.topic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

/**
 * Both ids are long, so values too large for int still fit.
 */
@Keep
public class ThemeCommentEntity implements Serializable {
    @JsonField(name = "qipuId")
    public long qipuId;
    @JsonField(name = "qitanId")
    public long qitanId;
}
