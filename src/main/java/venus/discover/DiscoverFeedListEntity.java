package venus.discover;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

/**
 * Response envelope: code and msg are strings, and the payload is in data.
 */
@Keep
public class DiscoverFeedListEntity implements Serializable {
    @JsonField(value = "code")
    public String code;
    @JsonField(value = "msg")
    public String msg;
    @JsonField(value = "data")
    public DiscoverFeedListEntity$DataEntity data;
}
