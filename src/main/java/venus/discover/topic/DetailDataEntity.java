package venus.discover.topic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

/**
 * Wrapper for the "topDetail" key; topDetail stays null unless set.
 */
@Keep
public class DetailDataEntity implements Serializable {
    @JsonField(name = "topDetail")
    public TopDetailEntity topDetail;
}
